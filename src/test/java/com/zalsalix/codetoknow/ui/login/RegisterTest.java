package com.zalsalix.codetoknow.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.main.Main2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends LoginScreens {
    private static final String MOBILE = "13900000002";

    @Test
    public void registersFromTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.txtv_register);
        RegisterActvity register = next(login, RegisterActvity.class);
        type(register, R.id.edit_phone, MOBILE);
        sendCode(register);
        assertEquals("剩余60秒", ((TextView) register.findViewById(R.id.btn_sendCode)).getText().toString());
        assertEquals(View.GONE, register.findViewById(R.id.rlayout_sendyyCode).getVisibility());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新发送", ((TextView) register.findViewById(R.id.btn_sendCode)).getText().toString());
        // The text never came: a voice code replaces it.
        server.store.codes.clear();
        click(register, R.id.txtv_sendYYCode);
        waitFor(() -> server.store.codes.containsKey(MOBILE));
        type(register, R.id.edit_vCode, server.store.codes.get(MOBILE));
        click(register, R.id.txtv_next);
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);

        RegisterSetPasswordActivity setPassword = next(register, RegisterSetPasswordActivity.class);
        type(setPassword, R.id.edit_userName, "王小华");
        type(setPassword, R.id.txtv_Qrcode, "abc123");
        click(setPassword, R.id.txtv_next);
        waitFor(setPassword::isFinishing);
        JsonObject user = user(MOBILE, "王小华");
        assertEquals("abc123", user.get("password").getAsString());
        assertEquals(user.get("token").getAsString(), pref(Constant.TOKEN));
        assertEquals(user.get("userId").getAsString(), pref(Constant.USERID));
        assertEquals("王小华", pref(Constant.USERNAME));
        assertEquals(MOBILE, pref("mobile"));

        CompleteMaterialActivity complete = next(setPassword, CompleteMaterialActivity.class);
        assertNotNull(complete.getSupportFragmentManager().findFragmentByTag("RewardDialogFragment"));
        // The provinces arrive from the server: until then the picker has nothing to show.
        waitFor(() -> {
            click(complete, R.id.txtv_selectProvince);
            return popupShowing();
        });
        pick("四川省");
        ((RadioButton) complete.findViewById(R.id.rbtn_boy)).setChecked(true);
        click(complete, R.id.img_scanCode);
        Intent scan = shadowOf(complete).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("bind", scan.getStringExtra("scanType"));
        shadowOf(complete).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "DTR-0042"));
        click(complete, R.id.btn_submit);
        waitFor(complete::isFinishing);

        assertEquals("四川省", user.get("province").getAsString());
        assertEquals("男", user.get("sex").getAsString());
        assertEquals("DTR-0042", user.get("dtrNo").getAsString());
        assertEquals("设置成功", toast());
        assertEquals(Main2Activity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());
        assertTrue(register.isFinishing() && login.isFinishing());
        assertEquals(user.get("token").getAsString(), pref(Constant.TOKEN));
    }

    @Test
    public void skippingKeepsTheShownProvinceAndTheDefaultSex() {
        logIn();
        CompleteMaterialActivity complete = Robolectric.buildActivity(CompleteMaterialActivity.class).setup().get();
        click(complete, R.id.txtv_right);
        waitFor(complete::isFinishing);
        JsonObject user = user("13800000001", "张小明");
        assertEquals("贵州省", user.get("province").getAsString());
        assertEquals("女", user.get("sex").getAsString());
        assertEquals("", user.get("dtrNo").getAsString());
    }

    @Test
    public void refusesAWrongCode() {
        RegisterActvity register = Robolectric.buildActivity(RegisterActvity.class).setup().get();
        type(register, R.id.edit_phone, MOBILE);
        sendCode(register);
        type(register, R.id.edit_vCode, other(server.store.codes.get(MOBILE)));
        click(register, R.id.txtv_next);
        waitFor(() -> "验证码错误".equals(toast()));
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
