package com.zalsalix.codetoknow;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zalsalix.codetoknow.utils.AppManager;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.zalsalix.codetoknow.widget.FloatingLayer;

import com.zalsalix.codetoknow.server.StubServer;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stubs/server, which the app reaches through Constant.BASE_URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        Constant.BASE_URL = server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The app's singletons outlive a test: the next test starts them afresh.
        AppManager.getAppManager().finishAllActivity();
        reset(FloatingLayer.class, "sFloatingLayer");
        FloatingLayer.ISSHOW = false;
        ((AppAplication) RuntimeEnvironment.getApplication()).getDRMServer().stop();
        Constant.OrderID = "";
        reset(OnekeyShare.class, "lastShare");
        reset(JPushInterface.class, "alias");
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    private static void reset(Class<?> holder, String field) throws Exception {
        Field value = holder.getDeclaredField(field);
        value.setAccessible(true);
        value.set(null, null);
    }

    /** Stores the session of the seeded user u-1001 (张小明), as a login does. */
    public static void logIn() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        PreferenceUtils.setPrefString(app, Constant.TOKEN, "seed-token-1001");
        PreferenceUtils.setPrefString(app, Constant.USERID, "u-1001");
        PreferenceUtils.setPrefString(app, Constant.USERNAME, "张小明");
        PreferenceUtils.setPrefString(app, "mobile", "13800000001");
    }

    /** A finger's tap on the view inside the list, as the list's touch listeners see it. */
    public static void tap(RecyclerView list, View target) {
        int[] listAt = new int[2];
        int[] targetAt = new int[2];
        list.getLocationInWindow(listAt);
        target.getLocationInWindow(targetAt);
        float x = targetAt[0] - listAt[0] + target.getWidth() / 2f;
        float y = targetAt[1] - listAt[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while calls go to the server, until done holds (at most 10 s). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
