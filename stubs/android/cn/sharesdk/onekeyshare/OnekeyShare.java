// Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare), which no registry here serves:
// the share service the app hands a share to. There is no social platform in this build, so
// show(context) hands the share (title, text, link, local picture) to the system's share sheet; it
// becomes the last share (getLastShare reads it) and, on the main thread afterwards, the callback
// then set hears onComplete, or onError if nothing on the device can take a share (a callback set
// just after show() still hears it). The Platform passed is null.
package cn.sharesdk.onekeyshare;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import cn.sharesdk.framework.PlatformActionListener;

import java.io.File;
import java.util.HashMap;

public class OnekeyShare {

    /** The action code a finished share reports. */
    private static final int ACTION_SHARE = 9;

    private static volatile OnekeyShare lastShare;

    private String title;
    private String text;
    private String imagePath;
    private String url;
    private volatile PlatformActionListener callback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** A picture file on this device, under a folder the app's file provider shares. */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** The link the share opens. */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        lastShare = this;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        StringBuilder message = new StringBuilder();
        for (String part : new String[]{text, url}) {
            if (part != null) {
                message.append(message.length() > 0 ? "\n" : "").append(part);
            }
        }
        send.putExtra(Intent.EXTRA_TEXT, message.toString());
        Throwable failure = null;
        try {
            if (imagePath != null) {
                Uri picture = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(imagePath));
                send.setType("image/*").putExtra(Intent.EXTRA_STREAM, picture).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            failure = e;
        }
        final Throwable error = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener listener = callback;
                if (listener == null) {
                    return;
                }
                if (error == null) {
                    listener.onComplete(null, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    listener.onError(null, ACTION_SHARE, error);
                }
            }
        });
    }

    /** The share last handed over with show(), or null. */
    public static OnekeyShare getLastShare() {
        return lastShare;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getUrl() {
        return url;
    }
}
