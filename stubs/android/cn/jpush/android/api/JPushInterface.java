// Stand-in for JPush (cn.jpush.android.api), which no registry here serves: the push service
// client. There is no push server in this build, so init has no connection to open and no message
// ever arrives; the client part the app uses still works on this device: setDebugMode turns the
// log on or off, and setAlias keeps the alias (getAlias reads it) and reports success (0),
// with the alias and no tags, to the callback, posted on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;

public final class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final int SUCCESS = 0;

    private static boolean debugMode;
    private static volatile String alias;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init " + context.getPackageName() + ": no push server in this build");
        }
    }

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        alias = newAlias;
        if (debugMode) {
            Log.d(TAG, "alias set: " + newAlias);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(SUCCESS, newAlias, Collections.<String>emptySet());
                }
            });
        }
    }

    /** The alias last set with setAlias, or null. */
    public static String getAlias() {
        return alias;
    }
}
