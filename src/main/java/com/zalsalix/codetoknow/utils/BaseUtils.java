package com.zalsalix.codetoknow.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalsalix.codetoknow.Constant;

import java.io.File;
import java.io.FileOutputStream;

public class BaseUtils {

    /**
     * Logged in while a token is stored.
     */
    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(PreferenceUtils.getPrefString(context, Constant.TOKEN, ""));
    }

    /**
     * The number as shown on screen: an 11-digit mobile with its middle four digits hidden,
     * e.g. 138****5678. Anything else is shown as it is.
     */
    public static String getTel(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * Saves the picture as <name>.jpg in the app's Pictures folder and tells the user where.
     */
    public static void saveImage(Bitmap bitmap, String name, Activity activity) {
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Toast.makeText(activity, "图片已保存到" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
