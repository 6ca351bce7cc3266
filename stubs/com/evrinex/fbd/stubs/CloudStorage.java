/*
 * Stand-in for the cloud storage service, which is not rebuilt here: it serves the folders and
 * files under one folder on this machine as the cloud serves a user's storage.
 */
package com.evrinex.fbd.stubs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CloudStorage {
    private final File mRoot;

    public CloudStorage(File root) {
        mRoot = root;
    }

    /** The entries of a folder ("" the top, "a/b/" below it) by name; a folder's ends with "/". */
    public List<String> list(String folder) {
        List<String> entries = new ArrayList<>();
        File[] files = new File(mRoot, folder).listFiles();
        if (files != null)
            for (File file : files)
                entries.add(file.getName() + (file.isDirectory() ? "/" : ""));
        Collections.sort(entries);
        return entries;
    }

    /** Copies the file at path into target. */
    public void download(String path, File target) throws IOException {
        Files.copy(new File(mRoot, path).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
