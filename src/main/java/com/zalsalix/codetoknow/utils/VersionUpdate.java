/*
 * Offers an app update in a two-button dialog. On the download choice it hands the APK URL to the
 * system DownloadManager, which fetches it in the background into the app's external Downloads
 * folder and notifies when done.
 */
package com.zalsalix.codetoknow.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

/**
 * 版本更新：提示有新版本，"立即更新" 用系统下载管理器把安装包下到应用外部存储的 Download 目录，
 * 下载完成后点通知栏即可安装。
 */
public class VersionUpdate {

    /**
     * Every download asks for this same file name in the same folder.
     */
    private static final String APK_NAME = "update.apk";

    public static VersionUpdate newInstance() {
        return new VersionUpdate();
    }

    public void createDialogUpdate(final Activity activity, final String url) {
        new CommonDialog(activity, "以后再说", "立即更新", "发现新版本，是否立即更新？", "版本更新") {
            @Override
            public void clickCallBack() {
                dismiss();
            }

            @Override
            protected void cancle() {
                // The download is queued first, then the dialog's own cancle handling runs;
                // clickCallBack only dismisses.
                download(activity, url);
                super.cancle();
            }
        }.show();
    }

    private void download(Activity activity, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("版本更新");
        // The APK MIME type lets the finished download's notification open the file with the
        // package installer.
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The app-specific external folder, whose files are removed along with the app.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once with a download id, which is not kept; the toast only reports
        // that the download was queued.
        downloadManager.enqueue(request);
        Toast.makeText(activity, "正在后台下载新版本", Toast.LENGTH_SHORT).show();
    }
}
