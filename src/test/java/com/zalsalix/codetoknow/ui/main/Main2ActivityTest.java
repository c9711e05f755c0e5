/*
 * Checks the bottom-tab main screen in several ways. Tabs switch both by click and by a TARGETTAB
 * intent extra, and recreation restores the same tab without stacking fragments. An update dialog
 * appears only for a higher version that has a url. The reward dialog shows after a first login
 * but not on the next launch. shown() idles the main looper before reading because fragment
 * transactions commit later, then returns the first visible fragment, or null if none is visible.
 */
package com.zalsalix.codetoknow.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Main2ActivityTest extends ServerTest {

    private static Fragment shown(Main2Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchFollowTargetTabAndSurviveRecreation() {
        logIn();
        ioOnTheCallingThread();
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        controller.get().findViewById(R.id.relayout_tab03).performClick();
        assertTrue(shown(controller.get()) instanceof MineFragment);
        // The server's reply is in: its version 7, with no url, is no update.
        assertNull(ShadowDialog.getLatestDialog());
        // newIntent delivers the extra to the running activity, which switches to tab 0, the
        // search tab.
        controller.newIntent(new Intent().putExtra(Constant.TARGETTAB, 0));
        assertTrue(shown(controller.get()) instanceof SearchQuestionFragment);
        controller.get().findViewById(R.id.relayout_tab02).performClick();
        assertTrue(shown(controller.get()) instanceof FindFragment);

        controller.recreate();
        assertTrue(shown(controller.get()) instanceof FindFragment);
        // Counting every visible fragment catches any restored fragment left in place beside a
        // newly added one.
        int visible = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            visible += fragment.isVisible() ? 1 : 0;
        }
        assertEquals("the restored tabs are reused, not overlaid", 1, visible);
        assertEquals("the find tab is the active one", Color.parseColor("#33a3e4"),
                ((TextView) controller.get().findViewById(R.id.txtv_myjigou)).getCurrentTextColor());
    }

    @Test
    public void updateIsOfferedForAHigherVersionWithAUrl() {
        // The server now offers a higher version with a url. The version check answers
        // asynchronously, so the dialog is awaited.
        addNewerVersion();
        Robolectric.buildActivity(Main2Activity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("立即更新", text(ShadowDialog.getLatestDialog(), R.id.btn_dialog_second));
    }

    @Test
    public void rewardShowsOnceAfterAFirstLogin() {
        // Setting "isFirstLogin" to "1" is what makes the reward show. Because the second launch
        // shows none, the flag does not outlast the first showing.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "isFirstLogin", "1");
        ActivityController<Main2Activity> first = Robolectric.buildActivity(Main2Activity.class).setup();
        assertTrue(first.get().getSupportFragmentManager().findFragmentByTag("RewardDialogFragment") != null);
        // It stays through a turn of the screen.
        first.recreate();
        // After recreation the fragment manager restores the dialog under the same tag.
        assertTrue(first.get().getSupportFragmentManager().findFragmentByTag("RewardDialogFragment") != null);
        Main2Activity second = Robolectric.buildActivity(Main2Activity.class).setup().get();
        assertNull(second.getSupportFragmentManager().findFragmentByTag("RewardDialogFragment"));
    }
}
