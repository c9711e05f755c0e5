package com.zalsalix.codetoknow.ui.login;

import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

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
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends LoginScreens {

    @Test
    public void logsInFromTheMainScreensPrompt() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        click(main, R.id.relayout_tab02);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_second).performClick();
        LoginActivity login = next(main, LoginActivity.class);

        EditText password = (EditText) login.findViewById(R.id.edit_password);
        click(login, R.id.img_hide);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        click(login, R.id.img_hide);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        chooseUser(login, "13800000001", "李小红");
        assertEquals("李小红", ((TextView) login.findViewById(R.id.edit_userName)).getText().toString());
        type(login, R.id.edit_password, "654321");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);

        assertEquals(user("13800000001", "李小红").get("token").getAsString(), pref(Constant.TOKEN));
        assertEquals("李小红", pref(Constant.USERNAME));
        assertEquals("u-1002", pref(Constant.USERID));
        assertEquals("13800000001", pref("mobile"));
        assertEquals("1", pref("isFirstLogin"));
        assertEquals("u1002", JPushInterface.getAlias());
        assertEquals(Main2Activity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheServersRefusalsAndSendsNothingIncomplete() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", toast());

        chooseUser(login, "13800000001", "张小明");
        click(login, R.id.btn_login);
        assertEquals("请输入您的密码", toast());
        type(login, R.id.edit_password, "12345");
        click(login, R.id.btn_login);
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertEquals("seed-token-1001", user("13800000001", "张小明").get("token").getAsString());

        // A number nobody registered: the lookup's refusal clears the name picked before.
        type(login, R.id.edit_phone, "13900000000");
        waitFor(() -> "该手机号未注册".equals(toast()));
        assertEquals("", ((TextView) login.findViewById(R.id.edit_userName)).getText().toString());
        click(login, R.id.btn_login);
        assertEquals("请选择您的用户名", toast());
        // Only the server's two refusals came back: the incomplete forms sent nothing.
        assertEquals(5, ShadowToast.shownToastCount());
    }
}
