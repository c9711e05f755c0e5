/*
 * Launches the app by hand against a local stub server and prints what appears. It asks the
 * package manager for the launcher intent, builds that activity, and advances the main looper's
 * clock past the splash. It then builds whichever activity the splash started, using the splash's
 * own intent. After two seconds of real time for server replies, it prints the visible text of
 * that screen and whether the floating music ball shows, then stops the server.
 */
package com.zalsalix.codetoknow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsalix.codetoknow.server.StubServer;
import com.zalsalix.codetoknow.widget.FloatingLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start command: plays the host's part. It starts stubs/server, points the app at it,
 * launches the manifest's launcher activity, lets the splash pass and prints the screen that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        // start() returns the stub's base URL; storing it in the app's global makes every request
        // go to the stub.
        Constant.BASE_URL = server.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName with asSubclass turns the manifest's class name into an Activity type;
        // setup() takes it through create, start and resume.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println("launcher: " + splash.getClass().getSimpleName());
        // Advances Robolectric's paused clock by two seconds, running the delayed posts due by
        // then, such as the splash's hand-over.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        long until = System.currentTimeMillis() + 2000;
        // waitFor idles the main looper every 5 ms until its condition holds, so this spends two
        // real seconds handling replies that the server thread sends.
        ServerTest.waitFor(() -> System.currentTimeMillis() > until);
        System.out.println("after the splash: " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView(), "  ");
        System.out.println("music ball shown: " + FloatingLayer.ISSHOW);
        server.stop();
    }

    /**
     * A depth-first walk that returns early on any view that is not VISIBLE, so hidden parents
     * hide their whole subtree. It prints each non-empty TextView's text, all at one indent.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
