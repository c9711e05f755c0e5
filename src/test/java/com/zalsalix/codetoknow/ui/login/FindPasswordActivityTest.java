/*
 * Walks the find-password screen through the server. It chooses a user by phone and sends a text
 * code, then asks for a voice code once the 60-second countdown has run. The stored code is typed
 * back with a new password; afterwards the old password fails at login and the new one succeeds.
 * The second test checks that a wrong code is refused without changing the stored password. It
 * also checks that a code asked for an unregistered number is refused and that both send buttons
 * are re-enabled.
 */
package com.zalsalix.codetoknow.ui.login;

import android.view.View;

import com.zalsalix.codetoknow.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FindPasswordActivityTest extends LoginScreens {
    private static final String MOBILE = "13800000001";

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        FindPasswordActivity find = open(login, R.id.txtv_miss_pwd, FindPasswordActivity.class);
        chooseUser(find, MOBILE, "张小明");
        sendCode(find);
        // The voice code is offered once the text's countdown is over.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, find.findViewById(R.id.rlayout_sendyyCode).getVisibility());
        synchronized (server.store) {
            // Clearing the codes makes the wait below pass only for the code the voice request
            // stores.
            server.store.codes.clear();
        }
        click(find, R.id.txtv_sendYYCode);
        waitFor(() -> stored(() -> server.store.codes.containsKey(MOBILE)));
        type(find, R.id.edit_vCode, stored(() -> server.store.codes.get(MOBILE)));
        type(find, R.id.txtv_password, "newpass1");
        click(find, R.id.btn_submit);
        waitFor(find::isFinishing);
        assertEquals("修改成功", toast());

        // The login screen is still there under the finished find-password screen, so it is reused
        // for the two logins.
        chooseUser(login, MOBILE, "张小明");
        type(login, R.id.edit_password, "123456");
        click(login, R.id.btn_login);
        waitFor(() -> "用户名或密码错误".equals(toast()));
        type(login, R.id.edit_password, "newpass1");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
    }

    @Test
    public void refusesAWrongCodeAndAnUnregisteredNumber() {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        chooseUser(find, MOBILE, "张小明");
        sendCode(find);
        // other adds one to the code modulo 1000000 and pads it to six digits, so "123456" becomes
        // "123457" and "999999" becomes "000000", always differing from the code sent.
        type(find, R.id.edit_vCode, other(stored(() -> server.store.codes.get(MOBILE))));
        type(find, R.id.txtv_password, "newpass1");
        click(find, R.id.btn_submit);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(find.isFinishing());
        // A refused code leaves the seeded password in place.
        assertEquals("123456", user("张小明", "password"));

        // Asked for before the name lookup for the new number has answered (and dropped the name
        // picked before), the server refuses a code for a number nobody registered, and both send
        // buttons work again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        type(find, R.id.edit_phone, "13900000000");
        click(find, R.id.btn_sendCode);
        // The button is disabled right at the tap and only becomes clickable again once the
        // refusal has come back.
        assertFalse(find.findViewById(R.id.btn_sendCode).isClickable());
        waitFor(() -> find.findViewById(R.id.btn_sendCode).isClickable());
        assertEquals("该手机号未注册", toast());
        assertTrue(find.findViewById(R.id.txtv_sendYYCode).isClickable());
    }
}
