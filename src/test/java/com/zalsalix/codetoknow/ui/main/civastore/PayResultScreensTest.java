package com.zalsalix.codetoknow.ui.main.civastore;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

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

    private static void assertBackAtMain(Activity activity) {
        assertEquals(Main2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void successCountsDownBackToTheMainScreen() {
        PaySuccessActivity activity = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        TextView count = (TextView) activity.findViewById(R.id.tv_count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(count.getText().toString().endsWith("秒后返回首页"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("即将返回到首页", count.getText().toString());
        assertBackAtMain(activity);
    }

    @Test
    public void failReturnsToTheMainScreen() {
        PayFailActivity activity = Robolectric.buildActivity(PayFailActivity.class).setup().get();
        activity.findViewById(R.id.btn_return).performClick();
        assertBackAtMain(activity);
    }
}
