package com.dorbevex.android.internal.utils;

import java.io.File;

public final class FileSystem {

    private FileSystem() {
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
