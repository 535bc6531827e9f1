/*
 * Measures and clears the app's cache directories. The size path adds up file lengths recursively
 * over the internal cache directory and, when external storage is mounted, the external cache
 * directory, then formats the total as B, KB or MB. The clear path deletes the contents of the
 * same directories depth-first, so shared_prefs is left alone.
 */
package com.mirorix.dovepost.framework.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存大小统计和清除。只清缓存目录，不动shared_prefs，否则清缓存会把登录信息一起清掉
 */
public class DataClearUtils {

    /**
     * 内部和外部缓存目录的总大小，如 "1.25MB"
     */
    public static String getAllCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清除内部和外部缓存目录。传入的路径可能是应用根目录（含登录信息），不按路径删除
     */
    public static void cleanApplicationData(Context context, String... filePaths) {
        deleteFilesByDirectory(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 清除指定目录下的文件
     */
    public static void cleanCustomCache(String filePath) {
        deleteFilesByDirectory(new File(filePath));
    }

    private static void deleteFilesByDirectory(File directory) {
        // A null directory, or a listing that fails (listFiles returns null), ends quietly. The
        // directory passed in is kept; only its contents are deleted.
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null) {
            return;
        }
        for (File item : files) {
            if (item.isDirectory()) {
                // Children are emptied first because File.delete fails on a directory that is not
                // empty.
                deleteFilesByDirectory(item);
            }
            item.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A missing or null path counts as 0, for example when getExternalCacheDir returns null.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            return 0;
        }
        for (File item : files) {
            size += getFolderSize(item);
        }
        return size;
    }

    private static String getFormatSize(long size) {
        // Example: 1536 bytes gives 1536 / 1024.0 = 1.5, shown as "1.50KB", and 3 * 1024 * 1024
        // bytes gives "3.00MB". Anything under 1024 bytes is shown whole, such as "512B".
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return NumberUtils.keepPrecision(size / 1024.0, 2) + "KB";
        }
        return NumberUtils.keepPrecision(size / (1024.0 * 1024), 2) + "MB";
    }
}
