package com.zalsalix.codetoknow.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /**
     * A new file for the camera to write a photo to, in the app's external Pictures folder
     * (shared through the FileProvider), named by the time so earlier photos stay.
     */
    public static File createFile(Context context) {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
    }
}
