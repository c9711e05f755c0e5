/*
 * Both cleaners walk their cache folder depth first and delete only files, so every folder, nested
 * ones included, stays in place but is emptied.
 */
package com.zalsalix.codetoknow.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清理缓存：删掉缓存目录下的文件，目录本身留着给正在用它的组件（如图片缓存）。
 */
public class DataCleanManager {

    /** /data/data/<包名>/cache */
    public static void cleanInternalCache(Context context) {
        deleteFiles(context.getCacheDir());
    }

    /** <外部存储>/Android/data/<包名>/cache，存储卡挂载时才清 */
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFiles(context.getExternalCacheDir());
        }
    }

    private static void deleteFiles(File directory) {
        // A null folder, or a path that is not a folder, means there is nothing to clean.
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        for (File file : directory.listFiles()) {
            if (file.isDirectory()) {
                deleteFiles(file);
            } else {
                file.delete();
            }
        }
    }
}
