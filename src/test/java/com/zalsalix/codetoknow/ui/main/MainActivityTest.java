package com.zalsalix.codetoknow.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * MainActivity is only created, not shown: once its window is attached the tab host adds
 * SearchQuestionFragment, which casts its activity to Main2Activity (see README).
 */
public class MainActivityTest extends ServerTest {

    @Test
    public void tabsUpdateCheckLoginGateAndBackToExit() {
        addNewerVersion();
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).create().get();

        assertEquals("搜题", main.fragmentTabHost.getCurrentTabTag());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("立即更新", text(ShadowDialog.getLatestDialog(), R.id.btn_dialog_second));

        // Robolectric's TabHost stand-in has no clickable tab widget: the tab is chosen as a tap
        // on it would choose it.
        main.fragmentTabHost.setCurrentTabByTag("我");
        assertEquals("搜题", main.fragmentTabHost.getCurrentTabTag());
        assertEquals("此处需要登录才能访问哟，是否去登录~", text(ShadowDialog.getLatestDialog(), R.id.txtv_dialog_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_second).performClick();
        started(main, LoginActivity.class);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(main.isFinishing());
    }
}
