package com.zalsalix.codetoknow;

import android.app.Activity;
import android.content.Intent;

import com.zalsalix.codetoknow.receiver.BGMusicService;
import com.zalsalix.codetoknow.ui.main.Main2Activity;
import com.zalsalix.codetoknow.ui.main.WelcomeActivity;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.zalsalix.codetoknow.widget.FloatingLayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends ServerTest {

    @Test
    public void applicationStartsItsServicesAndTheSplashOpensTheMainScreen() {
        AppAplication app = (AppAplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getDrmServerPort() > 0);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse("no music ball on the splash", FloatingLayer.ISSHOW);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        started(splash, Main2Activity.class);
    }

    @Test
    public void musicBallShowsTogglesTheMusicAndIsRemovedOnPause() {
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(FloatingLayer.ISSHOW);

        FloatingLayer layer = FloatingLayer.getInstance(RuntimeEnvironment.getApplication());
        layer.onclick();
        assertEquals(BGMusicService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(PreferenceUtils.getPrefBoolean(RuntimeEnvironment.getApplication(), "isplaying", false));
        layer.onclick();
        assertEquals(BGMusicService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertFalse(PreferenceUtils.getPrefBoolean(RuntimeEnvironment.getApplication(), "isplaying", true));

        controller.pause();
        assertFalse(FloatingLayer.ISSHOW);
    }
}
