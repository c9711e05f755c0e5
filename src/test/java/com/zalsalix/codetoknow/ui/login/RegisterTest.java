/*
 * Drives registration from start to finish against the server, moving from screen to screen
 * through the intent each one starts. A phone number gets a text code, and when the 60-second
 * countdown runs out a voice code replaces it. The code is checked, then a name and password
 * create the account, and the profile screen saves a province, a sex and a scanned device number.
 * Each step waits for the server's reply and then checks the user record and the saved
 * preferences. Two shorter tests check that skipping the profile keeps its defaults and that a
 * wrong code is refused.
 */
package com.zalsalix.codetoknow.ui.login;

import android.view.View;
import android.widget.RadioButton;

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
    /**
     * Every step that sends or reads a code uses this number, because the server keeps its codes
     * by mobile number.
     */
    private static final String MOBILE = "13900000002";

    @Test
    public void registersFromTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActvity register = open(login, R.id.txtv_register, RegisterActvity.class);
        type(register, R.id.edit_phone, MOBILE);
        sendCode(register);
        assertEquals("剩余60秒", text(register, R.id.btn_sendCode));
        assertEquals(View.GONE, register.findViewById(R.id.rlayout_sendyyCode).getVisibility());
        // Sending a code starts a 60-second countdown and hides the voice-code row. Idling the
        // main looper for the full 60 seconds runs the countdown out, so the button then offers a
        // resend.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新发送", text(register, R.id.btn_sendCode));
        // The text never came: a voice code replaces it.
        synchronized (server.store) {
            server.store.codes.clear();
        }
        click(register, R.id.txtv_sendYYCode);
        waitFor(() -> stored(() -> server.store.codes.containsKey(MOBILE)));
        type(register, R.id.edit_vCode, stored(() -> server.store.codes.get(MOBILE)));
        click(register, R.id.txtv_next);
        // The code check is asynchronous, so the next screen is only known once its started intent
        // appears.
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);

        RegisterSetPasswordActivity setPassword = open(register, RegisterSetPasswordActivity.class);
        type(setPassword, R.id.edit_userName, "王小华");
        type(setPassword, R.id.txtv_Qrcode, "abc123");
        click(setPassword, R.id.txtv_next);
        waitFor(setPassword::isFinishing);
        // The password and mobile number are read back from the user record the server made. The
        // token and user id saved on the device must match that same record.
        assertEquals("abc123", user("王小华", "password"));
        assertEquals(MOBILE, user("王小华", "mobile"));
        assertEquals(user("王小华", "token"), pref(Constant.TOKEN));
        assertEquals(user("王小华", "userId"), pref(Constant.USERID));
        assertEquals("王小华", pref(Constant.USERNAME));
        assertEquals(MOBILE, pref("mobile"));

        CompleteMaterialActivity complete = open(setPassword, CompleteMaterialActivity.class);
        // The reward dialog must already be there when the profile screen opens.
        assertNotNull(complete.getSupportFragmentManager().findFragmentByTag("RewardDialogFragment"));
        // The provinces arrive from the server: until then the picker has nothing to show.
        waitFor(() -> {
            click(complete, R.id.txtv_selectProvince);
            return popup(R.id.listv_pop) != null;
        });
        pick("四川省");
        ((RadioButton) complete.findViewById(R.id.rbtn_boy)).setChecked(true);
        // The scan returns "DTR-0042" for the "bind" request on the scan button, and submitting
        // saves it as the user's device number.
        scan(complete, R.id.img_scanCode, "bind", "DTR-0042");
        click(complete, R.id.btn_submit);
        waitFor(complete::isFinishing);

        assertEquals("四川省", user("王小华", "province"));
        assertEquals("男", user("王小华", "sex"));
        assertEquals("DTR-0042", user("王小华", "dtrNo"));
        assertEquals("设置成功", toast());
        started(complete, Main2Activity.class);
        // Finishing the profile screen also finishes the registration and login screens behind it,
        // so the main screen is left on top.
        assertTrue(register.isFinishing() && login.isFinishing());
        assertEquals(user("王小华", "token"), pref(Constant.TOKEN));
    }

    @Test
    public void skippingKeepsTheShownProvinceAndTheDefaultSex() {
        logIn();
        CompleteMaterialActivity complete = Robolectric.buildActivity(CompleteMaterialActivity.class).setup().get();
        // Skipping submits the profile unedited: the province already shown and the default sex
        // "女" are saved, and the device number is saved as an empty string.
        click(complete, R.id.txtv_right);
        waitFor(complete::isFinishing);
        assertEquals("贵州省", user("张小明", "province"));
        assertEquals("女", user("张小明", "sex"));
        assertEquals("", user("张小明", "dtrNo"));
    }

    @Test
    public void refusesAWrongCode() {
        RegisterActvity register = Robolectric.buildActivity(RegisterActvity.class).setup().get();
        type(register, R.id.edit_phone, MOBILE);
        sendCode(register);
        // other(...) gives a code that differs from the stored one, so the check fails: only the
        // error toast appears and no screen starts.
        type(register, R.id.edit_vCode, other(stored(() -> server.store.codes.get(MOBILE))));
        click(register, R.id.txtv_next);
        waitFor(() -> "验证码错误".equals(toast()));
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
