// Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare), which no registry here serves:
// the share service the app hands a share to. It holds what is shared (title, text, local image
// path, image address, link) and the callback. show(context) hands the share over: it becomes the
// last share (getLastShare reads it) and, on the main thread afterwards, the callback then set is
// told onComplete (so a callback set just after show() still hears it). There is no social
// platform in this build to pick, so the Platform passed is null.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {

    /** The action code a finished share reports. */
    private static final int ACTION_SHARE = 9;

    private static volatile OnekeyShare lastShare;

    private String title;
    private String text;
    private String imagePath;
    private String imageUrl;
    private String url;
    private volatile PlatformActionListener callback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** A picture file on this device. */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** A picture on the web. */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener listener = callback;
                if (listener != null) {
                    listener.onComplete(null, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    /** The share last handed over with show(), or null. */
    public static OnekeyShare getLastShare() {
        return lastShare;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
