/*
 * Checks the mine tab of the main screen. Its header fills from the user's profile on the server,
 * and each row opens its own screen. A profile reply held until after recreation reaches only the
 * new tab, with no error logged. mineTab and the main field come from MineScreens, and the second
 * test assigns main itself.
 */
package com.zalsalix.codetoknow.ui.main;

import android.os.Looper;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.ui.main.civastore.CivaStoreActivity;
import com.zalsalix.codetoknow.ui.main.mistake.MistakeBookActivity;
import com.zalsalix.codetoknow.ui.message.MessageActivity;
import com.zalsalix.codetoknow.ui.setting.FeedbackActivity;
import com.zalsalix.codetoknow.ui.setting.HelpActivity;
import com.zalsalix.codetoknow.ui.setting.MineScreens;
import com.zalsalix.codetoknow.ui.setting.SettingActivity;
import com.zalsalix.codetoknow.ui.setting.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends MineScreens {

    @Test
    public void headerShowsTheProfileAndEveryRowOpensItsScreen() {
        user("张小明").addProperty("name", "张小明的英语学习号");
        Main2Activity tab = mineTab();
        // A nine-character name is shown as its first eight characters followed by "...".
        assertEquals("张小明的英语学习...", text(tab, R.id.mine_user_name));
        assertEquals("北京", text(tab, R.id.mine_area_tv));
        assertEquals("点播券3张", text(tab, R.id.mine_voucher_tv));
        assertEquals(R.drawable.icon_sex_boy, drawable(tab.findViewById(R.id.mine_user_sex)));

        // rows and screens are paired by index, and each tap must start the matching activity.
        int[] rows = {R.id.mine_btn_message, R.id.mine_setting_ll, R.id.mine_user_info_rl, R.id.mine_feedback_rl,
                R.id.mine_help_rl, R.id.mine_mistake_book_rl, R.id.mine_taocan_rl};
        Class<?>[] screens = {MessageActivity.class, SettingActivity.class, UserInfoActivity.class, FeedbackActivity.class,
                HelpActivity.class, MistakeBookActivity.class, CivaStoreActivity.class};
        for (int i = 0; i < rows.length; i++) {
            started(tab, rows[i], screens[i]);
        }
    }

    @Test
    public void aProfileReplyAfterTheScreenTurnsReachesOnlyTheNewTab() {
        logIn();
        ioOnTheCallingThread();
        main = Robolectric.buildActivity(Main2Activity.class).setup();
        // From here the server's replies wait until the test lets them through.
        TestScheduler io = new TestScheduler();
        // Only requests made after setup are held by the TestScheduler. The tab click below makes
        // one, and recreation then turns that screen away before its reply arrives.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        main.get().findViewById(R.id.relayout_tab03).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.recreate();
        io.triggerActions();
        // Idling after triggerActions lets results posted to the main thread reach the views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("张小明", text(main.get(), R.id.mine_user_name));
        // The reply to the screen that was turned away reaches no view: no error is logged.
        assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag(CommonsSubscriber.TAG));
    }
}
