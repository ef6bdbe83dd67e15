/*
 * Measures and empties the app's internal and external cache trees. getTotalCacheSize sums both
 * trees through the recursive getFolderSize and formats the byte count as megabytes. clearAllCache
 * walks the same two trees through the recursive deleteContents. The two methods keep no state, so
 * a size read after clearing counts only what is left.
 */
package com.unicom.xdxf.unicomsdk.urils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存管理: size and clearing of the app's internal and external cache folders.
 */
public class DataCleanManager {

    /**
     * Total size of both cache folders in megabytes, e.g. "1.25M" (the same form as the "0.00M"
     * the settings screen shows after clearing).
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        // Bytes are divided by 1024 twice and rounded to two decimals: 1,310,720 bytes gives 1.25,
        // so the result is "1.25M".
        return new DecimalFormat("0.00").format(size / 1024.0 / 1024.0) + "M";
    }

    /**
     * Deletes everything inside both cache folders; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // getExternalCacheDir can return null when external storage is unavailable, so a missing
        // folder counts as zero.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the path cannot be listed, so such a folder adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Directories are emptied first because File.delete removes only empty directories. A
            // failed delete is not reported.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
