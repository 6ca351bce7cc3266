/*
 * Lists one cloud folder at a time and lets the user walk down into subfolders or pick a picture.
 * mFolder holds the current folder path, built by appending entries that end with a slash. open
 * copies a chosen picture into the cache directory under the entry's name and returns its file URI
 * to the caller, while a failed copy shows the error as a message and keeps the list open.
 */
package com.evrinex.fbd.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrinex.fbd.services.AppManager;
import com.evrinex.fbd.services.PlatformServices;
import com.evrinex.fbd.stubs.CloudStorage;

import java.io.File;
import java.io.IOException;

/**
 * Browses the cloud's folders and pictures. Tapping a folder opens it; tapping a picture copies it
 * into the cache and finishes with RESULT_OK and the copy's file: URI.
 */
public class CloudFolderBrowserActivity extends Activity {
    private CloudStorage mStorage = null;
    private ArrayAdapter<String> mEntries = null;
    private String mFolder = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStorage = new CloudStorage(new File(getFilesDir(), "cloud"));
        mEntries = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(mEntries);
        list.setOnItemClickListener((parent, view, position, id) -> open(mEntries.getItem(position)));
        setContentView(list);
        // Starts at the root, whose path is the empty string and whose title is a single slash.
        showFolder("");
    }

    private void showFolder(String folder) {
        mFolder = folder;
        setTitle("/" + folder);
        mEntries.clear();
        // Only folders and files ending in png, jpg, jpeg or bmp, in any letter case, are listed;
        // other files are left out.
        for (String entry : mStorage.list(folder))
            if (entry.endsWith("/") || entry.matches("(?i).+\\.(png|jpe?g|bmp)"))
                mEntries.add(entry);
    }

    private void open(String entry) {
        if (entry.endsWith("/")) {
            // Folder entries end with a slash, so appending one to mFolder gives a path such as
            // photos/trips/ for the next level.
            showFolder(mFolder + entry);
            return;
        }
        // The cache path already ends with a separator, so the copy is named by the entry alone;
        // the same name picked from two folders goes to the same file.
        File copy = new File(PlatformServices.GetInstance().GetFiles().getApplicationCacheDirPath() + entry);
        try {
            mStorage.download(mFolder + entry, copy);
        } catch (IOException e) {
            AppManager.getInstance().showMessage(e.getMessage());
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(copy)));
        finish();
    }
}
