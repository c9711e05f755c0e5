/*
 * Startup checks against the stub server. The first test takes the launcher intent, confirms it
 * names WelcomeActivity, and steps the splash on the paused clock. After one second no music ball
 * shows; after two the splash has finished and started Main2Activity. The second test works the
 * main screen's floating music ball. A drag must move it without starting music, and each onclick
 * toggles BGMusicService and the "isplaying" preference. Pausing the screen hides the ball and
 * resuming shows it again.
 */
package com.zalsalix.codetoknow;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends ServerTest {

    @Test
    public void applicationStartsItsServicesAndTheSplashOpensTheMainScreen() {
        AppAplication app = (AppAplication) RuntimeEnvironment.getApplication();
        // The application object exists before the test body runs, so a positive port means its
        // DRM server is already listening.
        assertTrue(app.getDrmServerPort() > 0);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Checked after one second, while the splash is still up.
        assertFalse("no music ball on the splash", FloatingLayer.ISSHOW);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After two seconds in all, the splash has finished itself and asked for the main screen.
        assertTrue(splash.isFinishing());
        started(splash, Main2Activity.class);
    }

    @Test
    public void musicBallShowsTogglesTheMusicAndIsRemovedOnPause() throws InterruptedException {
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The main screen shows the ball within a second of resuming.
        assertTrue(FloatingLayer.ISSHOW);

        // A quick drag up moves the ball and plays no music.
        View ball = musicBall();
        long now = SystemClock.uptimeMillis();
        // Down at y 300, move and up at y 250 within 100 ms: a 50-pixel drag that the ball must
        // treat as a move, not a click.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 300, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 20, 250, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 20, 250, 0));
        Thread.sleep(200); // the release's snap to the side runs on a timer thread
        ShadowLooper.idleMainLooper();
        // getNextStartedService takes the oldest recorded start; null means the drag started no
        // service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        FloatingLayer layer = FloatingLayer.getInstance(RuntimeEnvironment.getApplication());
        // Calling onclick directly checks the toggle itself. The first call starts the service and
        // stores isplaying true; the second stops it and stores false.
        layer.onclick();
        assertEquals(BGMusicService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(PreferenceUtils.getPrefBoolean(RuntimeEnvironment.getApplication(), "isplaying", false));
        layer.onclick();
        assertEquals(BGMusicService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertFalse(PreferenceUtils.getPrefBoolean(RuntimeEnvironment.getApplication(), "isplaying", true));

        controller.pause();
        // A pause alone is enough to remove the ball.
        assertFalse(FloatingLayer.ISSHOW);
        // Paused without being stopped (a dialog-style screen came and went), it shows again.
        controller.resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(FloatingLayer.ISSHOW);
    }

    /** The music ball's view among the app's windows. */
    private static View musicBall() {
        // Searches the root view of every window the app has added and returns the first that
        // contains img_music, or null when none does.
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view.findViewById(R.id.img_music) != null) {
                return view;
            }
        }
        return null;
    }
}
