package com.zalsalix.codetoknow.utils;

import android.app.Activity;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of the app's open screens, newest last. Screens are not removed when they finish on
 * their own, so finished and destroyed ones are dropped whenever the stack is read or grows.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        currentActivity();
        activities.add(activity);
    }

    /**
     * The newest screen still open, or null when there is none.
     */
    public Activity currentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (isOpen(activities.get(i))) {
                return activities.get(i);
            }
            activities.remove(i);
        }
        return null;
    }

    /** A screen recreated (e.g. turned) is destroyed without finishing; its new copy is added. */
    private static boolean isOpen(Activity activity) {
        return !activity.isFinishing() && !(Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }

    /**
     * Finishes the newest screen still open.
     */
    public void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
