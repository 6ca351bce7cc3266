/*
 * Opens one document in the engine and lets the user set its background picture. onCreate passes
 * the path from EXTRA_DOCUMENT to the command manager, treating a missing or empty path as a new
 * document. The options menu starts ImagePicker, and onActivityResult hands the picked file and
 * its pixel size to the engine and asks for a redraw.
 */
package com.evrinex.fbd.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.evrinex.fbd.services.AppManager;
import com.evrinex.fbd.services.ImagePicker;

import java.io.File;

/**
 * The diagram screen of one document. The engine's renderer is not rebuilt, so its content is a
 * plain view; its menu sets the diagram's background picture.
 */
public class SketchEditActivity extends Activity {
    /** The document's full path; none or "" opens a new document. */
    public static final String EXTRA_DOCUMENT = "DOCUMENT";

    private ImagePicker mImagePicker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImagePicker = new ImagePicker(this);
        String doc = getIntent().getStringExtra(EXTRA_DOCUMENT);
        // A missing extra is treated like the empty path, so new File(doc).getName() gives the
        // empty string and bNew is true.
        if (doc == null)
            doc = "";
        boolean bNew = doc.isEmpty();
        AppManager.getInstance().getCommandManager().CreateNewDocumentCmd(false, bNew, new File(doc).getName(), doc);
        setContentView(new View(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.SelectPictureFrom);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mImagePicker.PickImage();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker decides whether the result is its own, and only RESULT_OK leads to a
        // background change.
        if (mImagePicker.onActivityResult(requestCode, resultCode, data) == RESULT_OK) {
            String path = mImagePicker.GetFilePath();
            BitmapFactory.Options size = new BitmapFactory.Options();
            // Only the header is read, which gives the width and height without loading the
            // pixels.
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, size);
            // The origin 0, 0 comes first and the picture's pixel size is passed twice, so an 800
            // by 600 picture gives 0, 0, 800, 600, 800, 600.
            AppManager.getInstance().getCommandManager().SetBackgroundPicture(path, 0, 0,
                    size.outWidth, size.outHeight, size.outWidth, size.outHeight);
            AppManager.getInstance().requestRender();
        }
    }
}
