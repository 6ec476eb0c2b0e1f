package com.quateno.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Puts a downloaded 3D wallpaper package in place: the zip at from is unpacked into the folder to
 * (config.json and the layer images), which GLRenderer then reads.
 */
public class FileCopier {

    public static void copy(String from, String to) throws IOException {
        File dir = new File(to);
        dir.mkdirs();
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(from))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // An entry naming a path outside the folder is skipped.
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    AlbumUtil.copy(zip, os);
                }
            }
        }
    }
}
