/*
 * Checks the settings screen reached from the mine tab: logout, cache clearing, the music switch
 * and the rows that open other screens. Dialog-backed actions go through tapDialog, which presses
 * a button in the latest dialog. Logout is confirmed with the first dialog button, while clearing
 * the cache is confirmed with the second and declined with the first. Results are read from
 * preferences, the test server's user record, files on disk and the intents the screen starts.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.main.Main2Activity;
import com.zalsalix.codetoknow.ui.message.MessageActivity;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingActivityTest extends MineScreens {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Needs a dialog to have been shown; it clicks the given button in the most recent one.
     */
    private static void tapDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToTheSearchTab() {
        SettingActivity setting = settings();
        setting.findViewById(R.id.setting_logout_ll).performClick();
        tapDialog(R.id.btn_dialog_first);
        waitFor(setting::isFinishing);
        // With "kept" as the fallback, a key that is not stored as an empty string makes the check
        // fail.
        for (String key : new String[]{Constant.TOKEN, Constant.USERID, Constant.USERNAME, "mobile"}) {
            assertEquals("", PreferenceUtils.getPrefString(app, key, "kept"));
        }
        // Logout leaves the showad flag set to true.
        assertTrue(PreferenceUtils.getPrefBoolean(app, "showad", false));
        // The token is also cleared on the server's record of the user.
        assertEquals("", user("张小明", "token"));
        Intent home = started(setting, Main2Activity.class);
        // The -1 fallback makes a missing target_tab fail; 0 selects the first tab.
        assertEquals(0, home.getIntExtra("target_tab", -1));
    }

    @Test
    public void clearingTheCacheDeletesItsFilesOnlyWhenConfirmed() throws Exception {
        // Mounting external storage lets the screen reach the external cache folder as well as the
        // internal one.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File internal = new File(app.getCacheDir(), "page.html");
        File external = new File(app.getExternalCacheDir(), "img/cover.png");
        // The nested img folder checks that clearing reaches files below the cache root.
        external.getParentFile().mkdirs();
        // createNewFile returns false if a file already exists, so both files must be new.
        assertTrue(internal.createNewFile() && external.createNewFile());
        SettingActivity setting = settings();

        setting.findViewById(R.id.setting_clear_ll).performClick();
        // The first button declines: both files must survive.
        tapDialog(R.id.btn_dialog_first);
        assertTrue(internal.exists() && external.exists());

        setting.findViewById(R.id.setting_clear_ll).performClick();
        // The second button confirms: both files, internal and nested external, must be gone.
        tapDialog(R.id.btn_dialog_second);
        assertFalse(internal.exists() || external.exists());
        assertEquals("清理完毕", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void musicSwitchShowsWhetherTheMusicIsOn() {
        SettingActivity setting = settings();
        ImageView musicSwitch = setting.findViewById(R.id.setting_music_switch);
        // The switch starts closed and flips its drawable on each tap.
        assertEquals(R.drawable.switch_close, drawable(musicSwitch));
        musicSwitch.performClick();
        assertEquals(R.drawable.switch_on, drawable(musicSwitch));
        musicSwitch.performClick();
        assertEquals(R.drawable.switch_close, drawable(musicSwitch));
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingActivity setting = settings();
        // The skin row names the default skin before any other is chosen.
        assertEquals("默认", text(setting, R.id.skin_name));
        int[] rows = {R.id.setting_account_ll, R.id.setting_about_us_ll, R.id.setting_feedback_ll,
                R.id.setting_change_skin, R.id.setting_message_rl};
        Class<?>[] screens = {AccountActivity.class, AboutUsActivity.class, FeedbackActivity.class,
                ChangeSkinActivity.class, MessageActivity.class};
        // Each row id is paired with the screen at the same index, so both arrays must keep the
        // same length and order.
        for (int i = 0; i < rows.length; i++) {
            started(setting, rows[i], screens[i]);
        }
    }
}
