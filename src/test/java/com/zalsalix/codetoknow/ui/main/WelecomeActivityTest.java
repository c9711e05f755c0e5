/*
 * Checks the splash screen for a logged-in user whose useStatus on the server is "1". It records
 * an open time on the server and copies the status into the preferences, along with changeTheme 1
 * and ISNEWYEAR true. After two seconds it finishes and starts the main activity.
 */
package com.zalsalix.codetoknow.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WelecomeActivityTest extends ServerTest {

    @Test
    public void openTimeIsRecordedThePrefsFollowTheStatusAndMainActivityOpens() {
        logIn();
        user("张小明").addProperty("useStatus", "1");
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(WelecomeActivity.class, new Intent(app, WelecomeActivity.class)).setup().get();

        // The ISNEWYEAR flag marks the server reply as handled, so the other preferences are read
        // only after it is set.
        waitFor(() -> PreferenceUtils.getPrefBoolean(app, Constant.ISNEWYEAR, false));
        assertTrue(stored(() -> user("张小明").has("openTime")));
        assertEquals("1", PreferenceUtils.getPrefString(app, "useStatus", "0"));
        assertEquals(1, PreferenceUtils.getPrefInt(app, "changeTheme", 0));

        // The splash delay runs on the main looper, and idling two seconds lets it fire.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        started(splash, MainActivity.class);
    }
}
