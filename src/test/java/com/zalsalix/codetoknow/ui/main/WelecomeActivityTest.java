package com.zalsalix.codetoknow.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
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
import static org.robolectric.Shadows.shadowOf;

public class WelecomeActivityTest extends ServerTest {

    @Test
    public void openTimeIsRecordedThePrefsFollowTheStatusAndMainActivityOpens() {
        logIn();
        JsonObject user = server.store.find("users", "userId", "u-1001");
        user.addProperty("useStatus", "1");
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(WelecomeActivity.class, new Intent(app, WelecomeActivity.class)).setup().get();

        waitFor(() -> PreferenceUtils.getPrefBoolean(app, Constant.ISNEWYEAR, false));
        assertTrue(user.has("openTime"));
        assertEquals("1", PreferenceUtils.getPrefString(app, "useStatus", "0"));
        assertEquals(1, PreferenceUtils.getPrefInt(app, "changeTheme", 0));

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
