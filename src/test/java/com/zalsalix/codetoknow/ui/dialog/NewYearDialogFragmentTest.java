/*
 * Shows NewYearDialogFragment over a logged-in Main2Activity and checks its buttons. Share passes
 * the dialog's image to OnekeyShare. Download writes newyear.jpg into the app's external pictures
 * folder and toasts its path. Close opens RewardDialogFragment only when the isFirstLogin
 * preference is "1", and that preference no longer reads "1" afterwards. The second test recreates
 * the activity while the dialog shows on a first login, and expects the reward dialog on the
 * recreated screen.
 */
package com.zalsalix.codetoknow.ui.dialog;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.ui.main.Main2Activity;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the app shows this dialog: the test shows it over the main screen. */
public class NewYearDialogFragmentTest extends ServerTest {

    private static Dialog show(Main2Activity activity) {
        // Uses the support fragment manager under the tag "newYear". After waiting for that tag,
        // it returns the latest dialog, which is this one.
        new NewYearDialogFragment().show(activity.getSupportFragmentManager(), "newYear");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("newYear") != null);
        return ShadowDialog.getLatestDialog();
    }

    private static boolean gone(Main2Activity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("newYear") == null;
    }

    @Test
    public void shareSaveAndCloseButtons() {
        logIn();
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        show(activity).findViewById(R.id.img_share).performClick();
        assertTrue(OnekeyShare.getLastShare().getImagePath().endsWith("newyear_share.png"));
        waitFor(() -> gone(activity));

        show(activity).findViewById(R.id.img_download).performClick();
        // The expected file lies in the app's external Pictures directory, so the test needs no
        // storage permission.
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "newyear.jpg");
        assertTrue(saved.length() > 0);
        assertEquals("图片已保存到" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        waitFor(() -> gone(activity));
        // Without the first-login flag, closing hands over to no reward dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("RewardDialogFragment"));

        // Closed on a first login, it hands over to the reward dialog once.
        PreferenceUtils.setPrefString(activity, "isFirstLogin", "1");
        show(activity).findViewById(R.id.img_close).performClick();
        waitFor(() -> gone(activity) && activity.getSupportFragmentManager().findFragmentByTag("RewardDialogFragment") != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("RewardDialogFragment"));
        // The flag no longer reads "1", so a later close would not open the reward dialog again.
        assertFalse("1".equals(PreferenceUtils.getPrefString(activity, "isFirstLogin", "0")));
    }

    @Test
    public void turnedWhileShownOnAFirstLoginLeavesTheRewardToTheTurnedScreen() {
        logIn();
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        PreferenceUtils.setPrefString(controller.get(), "isFirstLogin", "1");
        show(controller.get());
        // recreate() destroys and rebuilds the activity, and controller.get() then returns the new
        // instance.
        controller.recreate();
        // Runs the pending main-looper work, including fragment transactions, before the reward
        // dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("RewardDialogFragment"));
    }
}
