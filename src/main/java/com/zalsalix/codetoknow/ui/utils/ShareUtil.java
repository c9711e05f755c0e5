package com.zalsalix.codetoknow.ui.utils;

import android.app.Activity;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享：分享的图片放在 assets 里，交给分享服务前先拷到缓存目录，分享服务读的是文件路径。
 */
public class ShareUtil {

    /** 新年图 */
    public static void shareNewYear(Activity activity) {
        shareOnlyImg(activity, "newyear_share.png", true);
    }

    /** 闯关证书：1 中考，2 高考 */
    public static void shareAdvanceWithPicture(Activity activity, int type) {
        shareOnlyImg(activity, type == 1 ? "zk_certificate.png" : "gk_certificate.png", true);
    }

    /**
     * A link share with a picture from assets. The share is handed over before this returns; its
     * result reaches the callback the caller then sets on the returned object.
     */
    public static OnekeyShare shareImgUrl(Activity activity, String imageName, String url, String title, String text) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setText(text);
        oks.setUrl(url);
        oks.setImagePath(copyAsset(activity, imageName));
        oks.show(activity);
        return oks;
    }

    /**
     * Shares a picture alone: fileName is an asset name when fromAssets is true, else a file path.
     */
    public static void shareOnlyImg(Activity activity, String fileName, boolean fromAssets) {
        String imagePath = fromAssets ? copyAsset(activity, fileName) : fileName;
        if (imagePath == null) {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setImagePath(imagePath);
        oks.show(activity);
    }

    /** 把 assets 里的图拷到缓存目录，返回文件路径；拷贝失败返回 null */
    private static String copyAsset(Activity activity, String name) {
        File file = new File(activity.getCacheDir(), name);
        try (InputStream in = activity.getAssets().open(name);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
