/*
 * Thin wrappers that build an explicit Intent from the calling activity to the given activity
 * class and start it. Overloads can add a Bundle's entries as extras, or start the screen for a
 * result. That result comes back to the caller's onActivityResult together with requestCode.
 */
package com.zalsalix.codetoknow.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the app's screens; a Bundle goes in as the intent's extras.
 */
public class IntentUtils {

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivity(new Intent(activity, cls).putExtras(bundle));
    }

    /**
     * The request code returns with the result, so a caller that starts several screens for
     * results can tell the replies apart.
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls).putExtras(bundle), requestCode);
    }
}
