package com.zalsalix.codetoknow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.zalsalix.codetoknow.ui.interfaces.H5CallBackListener;
import com.zalsalix.codetoknow.utils.AppManager;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.zalsalix.codetoknow.widget.FloatingLayer;

import com.zalsalix.codetoknow.server.StubServer;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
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
        RxJavaHooks.reset();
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

    /**
     * From now on the app's io work (its calls to the server) runs on the thread that asks for it:
     * once the main looper has run, every reply to what the test did has been handled.
     */
    public static void ioOnTheCallingThread() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    /** Reads the server's store under its lock, as the server thread left it. */
    protected <T> T stored(Supplier<T> read) {
        synchronized (server.store) {
            return read.get();
        }
    }

    /** The stored user of that name (张小明: the seeded u-1001). */
    protected JsonObject user(String name) {
        return server.store.find("users", "name", name);
    }

    /** A field of the stored user of that name, read under the store's lock. */
    protected String user(String name, String field) {
        return stored(() -> user(name).get(field).getAsString());
    }

    /** A version 8 with a download url among the server's version records. */
    protected void addNewerVersion() {
        JsonObject version = new JsonObject();
        version.addProperty("type", "android");
        version.addProperty("outterversionCode", "8");
        version.addProperty("url", Constant.BASE_URL + "apk/codetoknow.apk");
        server.store.list("versions").add(version);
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

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The resource id of the drawable the view shows. */
    public static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Row i of the list (once it has that many), scrolled to as a user would. */
    public static View row(RecyclerView list, int i) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i);
        list.scrollToPosition(i);
        waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The view of that id in the popup window shown last, or null while none shows. */
    public static View popup(int id) {
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return shown == null || !shown.isShowing() ? null : shown.getContentView().findViewById(id);
    }

    /** The intent of the screen the activity started last, which must be that screen. */
    public static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks the view and returns the intent of the screen the click starts, which must be that screen. */
    public static Intent started(Activity from, int viewId, Class<?> screen) {
        from.findViewById(viewId).performClick();
        return started(from, screen);
    }

    /** Starts the screen the activity started last, which must be that screen, as the system would. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** Clicks the view and starts the screen the click asks for, as the system would. */
    public static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, viewId, screen)).setup().get();
    }

    /** Taps the scan button, checks the scanner it opens and hands in the code the scanner read. */
    public static void scan(Activity activity, int button, String scanType, String code) {
        Intent capture = started(activity, button, CaptureActivity.class);
        assertEquals(scanType, capture.getStringExtra("scanType"));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", code));
    }

    /** The object a web page (CommWebActivityH5) hands to its JavaScript under that name. */
    public static H5CallBackListener javascriptInterface(Activity page, String name) {
        return (H5CallBackListener) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface(name);
    }

    /** A small blue PNG, as a camera or the gallery hands it over. */
    public static byte[] png() {
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** The body of a GET of the url, which must answer 200. */
    public static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        assertEquals(200, connection.getResponseCode());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
