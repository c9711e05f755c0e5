/*
 * Checks the two payment result screens under Robolectric. The success screen counts down on the
 * main looper, then opens the main screen and finishes. The fail screen does the same as soon as
 * its return button is clicked.
 */
package com.zalsalix.codetoknow.ui.main.civastore;

import android.os.Looper;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.ui.main.Main2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayResultScreensTest extends ServerTest {

    @Test
    public void successCountsDownBackToTheMainScreen() {
        PaySuccessActivity activity = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        // After two seconds of virtual time the countdown text shows, but nothing has started yet.
        // Three more seconds, five in all, reach the end: the text changes and the main screen
        // opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(activity, R.id.tv_count).endsWith("秒后返回首页"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("即将返回到首页", text(activity, R.id.tv_count));
        started(activity, Main2Activity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failReturnsToTheMainScreen() {
        PayFailActivity activity = Robolectric.buildActivity(PayFailActivity.class).setup().get();
        started(activity, R.id.btn_return, Main2Activity.class);
        assertTrue(activity.isFinishing());
    }
}
