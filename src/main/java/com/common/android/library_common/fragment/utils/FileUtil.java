package com.common.android.library_common.fragment.utils;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /** Creates parentPath + name with its missing parents and returns its path. */
    public static String createDir(String parentPath, String name) {
        File dir = new File(parentPath + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Creates the file, and its parent folders, when it does not exist yet. */
    public static void createFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Deletes a file, or a folder with everything in it. A null or missing file is ignored. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) return;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** Size in bytes of a file, or of all files under a folder; 0 for null or missing. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) return 0;
        File[] children = file.listFiles();
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) {
            size += getFileSize(child);
        }
        return size;
    }
}
