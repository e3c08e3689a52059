package com.cn.weltero.news.utils;

import java.io.File;
import java.util.Locale;

/**
 * Sizes of the app's cache directories, as shown in the settings.
 */
public class DataCleanManager {

    /**
     * The total size of the files under file, as text such as "0.0KB", "12.3KB", "4.5MB".
     */
    public static String getCacheSize(File file) throws Exception {
        double kiloByte = getFolderSize(file) / 1024.0;
        if (kiloByte < 1024) {
            return String.format(Locale.US, "%.1fKB", kiloByte);
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return String.format(Locale.US, "%.1fMB", megaByte);
        }
        return String.format(Locale.US, "%.1fGB", megaByte / 1024);
    }

    private static long getFolderSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }
}
