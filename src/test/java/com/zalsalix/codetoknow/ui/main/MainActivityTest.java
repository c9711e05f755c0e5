/*
 * Checks the tab-host main screen, first logged out and then logged in. It opens on the search tab
 * and offers an update, and while logged out the "我" tab asks for login and the search fragment
 * stays. After login all three tabs show their fragments, a scanned video code opens the video
 * list, and back must be pressed twice to exit. shown() first asserts that the tab indicator's
 * label equals its tag. It then switches by tag and idles the looper, so the tab content fragment
 * is committed before it is read.
 */
package com.zalsalix.codetoknow.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.ui.login.LoginActivity;
import com.zalsalix.codetoknow.ui.main.bean.CodeExistBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTest {

    /** Chooses the tab (its label is its name) and returns the fragment that shows. */
    private static Object shown(MainActivity main, String tab) {
        // The TabHost shadow gives the tab spec, and the spec's own shadow gives the indicator
        // view whose label is read.
        assertEquals(tab, text(shadowOf(shadowOf(main.fragmentTabHost).getSpecByTag(tab)).getIndicatorAsView(), R.id.tab_name));
        main.fragmentTabHost.setCurrentTabByTag(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
    }

    @Test
    public void tabsUpdateCheckLoginGateScanAndBackToExit() {
        addNewerVersion();
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();

        assertEquals("搜题", main.fragmentTabHost.getCurrentTabTag());
        assertTrue(shown(main, "搜题") instanceof SearchQuestionFragment);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("立即更新", text(ShadowDialog.getLatestDialog(), R.id.btn_dialog_second));

        // Robolectric's TabHost stand-in has no clickable tab widget: the tab is chosen as a tap
        // on it would choose it.
        assertTrue(shown(main, "我") instanceof SearchQuestionFragment);
        // The login prompt comes from the refused tab switch, and its second button leads to the
        // login screen.
        assertEquals("此处需要登录才能访问哟，是否去登录~", text(ShadowDialog.getLatestDialog(), R.id.txtv_dialog_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_second).performClick();
        started(main, LoginActivity.class);

        // After logIn, the same activity now lets the "我" tab through, so the login state is read
        // at switch time.
        logIn();
        assertTrue(shown(main, "发现") instanceof FindFragment);
        assertTrue(shown(main, "我") instanceof MineFragment);
        assertTrue(shown(main, "搜题") instanceof SearchQuestionFragment);
        scan(main, R.id.image_scan, "search_port", "CTK-V-0001");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent videos = started(main, CodeSearchActivity.class);
        // The video list receives the scanned code's data as a serializable bean.
        assertEquals("Unit 1 阅读理解精讲", ((CodeExistBean.BaseDataBean) videos.getSerializableExtra("bean")).getTitle());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows the toast. A second press right after it
        // finishes the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(main.isFinishing());
    }
}
