/*
 * Tests the login screen. A guest taps the main screen's second tab, follows the login prompt, and
 * toggles the password eye. A successful login stores the token, user name, user id, mobile and
 * first-login flag, and sets the push alias. The second test runs I/O on the calling thread, so
 * each request's toast is there once the main looper has run. Counting the toasts then shows that
 * incomplete forms sent nothing and that only two replies came from the server.
 */
package com.zalsalix.codetoknow.ui.login;

import android.app.Dialog;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.main.Main2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends LoginScreens {

    @Test
    public void logsInFromTheMainScreensPrompt() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // A guest tapping the second tab gets the login prompt while the search tab stays on
        // screen.
        click(main, R.id.relayout_tab02);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the search tab stays", main.findViewById(R.id.image_scan).isShown());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("此处需要登录才能访问哟，是否去登录~", text(prompt, R.id.txtv_dialog_content));
        // The prompt's second button accepts and opens LoginActivity.
        prompt.findViewById(R.id.btn_dialog_second).performClick();
        LoginActivity login = open(main, LoginActivity.class);

        EditText password = login.findViewById(R.id.edit_password);
        // Each tap on img_hide toggles the field between a visible password and a masked password.
        click(login, R.id.img_hide);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        click(login, R.id.img_hide);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        chooseUser(login, "13800000001", "李小红");
        assertEquals("李小红", text(login, R.id.edit_userName));
        type(login, R.id.edit_password, "654321");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);

        // The stored token is the one the server now holds for the user.
        assertEquals(user("李小红", "token"), pref(Constant.TOKEN));
        assertEquals("李小红", pref(Constant.USERNAME));
        assertEquals("u-1002", pref(Constant.USERID));
        assertEquals("13800000001", pref("mobile"));
        assertEquals("1", pref("isFirstLogin"));
        // The push alias is the user id without its hyphen: u-1002 becomes u1002.
        assertEquals("u1002", JPushInterface.getAlias());
        started(login, Main2Activity.class);
    }

    @Test
    public void showsTheServersRefusalsAndSendsNothingIncomplete() {
        // Each reply is handled by the time the main looper has run, so a request sent shows its toast then.
        ioOnTheCallingThread();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login);
        // An empty form fails on the phone check first.
        assertEquals("请输入正确的手机号", toast());

        chooseUser(login, "13800000001", "张小明");
        click(login, R.id.btn_login);
        assertEquals("请输入您的密码", toast());
        // A five-digit password is sent and refused by the server, and the seeded token stays
        // unchanged, so a failed login issues no new token.
        type(login, R.id.edit_password, "12345");
        click(login, R.id.btn_login);
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertEquals("seed-token-1001", user("张小明", "token"));

        // A number nobody registered: the lookup's refusal clears the name picked before.
        type(login, R.id.edit_phone, "13900000000");
        waitFor(() -> "该手机号未注册".equals(toast()));
        assertEquals("", text(login, R.id.edit_userName));
        click(login, R.id.btn_login);
        shadowOf(Looper.getMainLooper()).idle();
        // With the name cleared, the next login attempt stops at the user-name check and sends
        // nothing.
        assertEquals("请选择您的用户名", toast());
        // Only the server's two refusals came back: the incomplete forms sent nothing.
        assertEquals(5, ShadowToast.shownToastCount());
    }
}
