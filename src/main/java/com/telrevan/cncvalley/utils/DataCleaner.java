/*
 * Measures and empties the app's internal and external cache directories. Size is summed
 * recursively over the files and formatted in binary units; clearing deletes everything below each
 * directory but keeps the directories themselves.
 */
package com.telrevan.cncvalley.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清除（内部与外部缓存目录）
 */
public class DataCleaner {

    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        // A plain file, or a directory that can't be listed, gives null children, which ends the
        // recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
                // Runs after the recursive call, since File.delete fails on a non-empty directory.
                child.delete();
            }
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles returns null for a plain file, so the file's own length is counted.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides while 1024 or more, stopping at GB; for example 1536 bytes gives 1.5 in KB,
        // printed as "1.50KB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        if (unit == 0) {
            // Below 1024 bytes the count is whole, for example "512B".
            return (long) size + units[0];
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
