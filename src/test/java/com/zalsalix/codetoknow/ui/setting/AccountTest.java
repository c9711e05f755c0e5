/*
 * Drives the account settings against the test server. Changing the mobile takes two steps: the
 * old password, then a code sent to the new number. Resetting the password takes a code sent to
 * whichever number the account holds. Codes are read from the server's store, and a code that
 * differs from it is typed first to see the rejection toast. The change test then runs the reset
 * flow, which checks that the session has moved to the new number.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends MineScreens {
    /**
     * The number the change moves to, used later to log in.
     */
    private static final String NEW_MOBILE = "13900000009";

    private AccountActivity account() {
        return open(settings(), R.id.setting_account_ll, AccountActivity.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view and waits for the toast that tells the server's answer. */
    private static void tapAndWaitForToast(Activity activity, int id, String toast) {
        // Clearing the toast record first means an older toast with the same words cannot satisfy
        // the wait.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String login(String mobile, String password) {
        RequestBean bean = new RequestBean();
        bean.setMobile(mobile);
        bean.setName("张小明");
        bean.setPassword(password);
        bean.setContent(bean);
        // Logs in straight through the API, blocking for the first response, and returns the
        // server's return code.
        return RequestUtils.createApi().login(bean).toBlocking().first().getReturnNo();
    }

    @Test
    public void changeMobileChecksThePasswordThenTheCodeSentToTheNewMobile() {
        AccountActivity account = account();
        UpdateMobileActivity_1 first = open(account, R.id.account_change_mobile_ll, UpdateMobileActivity_1.class);
        // The stored mobile is shown masked, with the middle four digits hidden.
        assertEquals("138****0001", text(first, R.id.txtv_mobile));
        assertEquals("张小明", text(first, R.id.txtv_userName));
        first.findViewById(R.id.txtv_zhss).performClick();
        TextView call = ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_first);
        assertEquals("拨打电话", call.getText().toString());
        call.performClick();
        // The dialog's call button starts a dial intent for the support number; it does not place
        // the call.
        Intent dial = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-0000-000", dial.getDataString());

        type(first, R.id.edit_old_password, "654321");
        tapAndWaitForToast(first, R.id.btn_submit, "密码错误");
        // A wrong password leaves step two unopened.
        assertNull(shadowOf(first).getNextStartedActivity());
        type(first, R.id.edit_old_password, "123456");
        first.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent step2 = started(first, UpdateMobileActivity_2.class);

        UpdateMobileActivity_2 second = Robolectric.buildActivity(UpdateMobileActivity_2.class, step2).setup().get();
        type(second, R.id.txtv_newmobile, NEW_MOBILE);
        tapAndWaitForToast(second, R.id.btn_sendCode, "发送成功");
        String code = stored(() -> server.store.codes.get(NEW_MOBILE));
        // The wrong code is any value unlike the stored one: 000000, unless that is the stored
        // code, in which case 111111.
        type(second, R.id.edit_vCode, code.equals("000000") ? "111111" : "000000");
        tapAndWaitForToast(second, R.id.btn_submit, "验证码错误");
        assertFalse(second.isFinishing());
        type(second, R.id.edit_vCode, code);
        second.findViewById(R.id.btn_submit).performClick();
        waitFor(second::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        // Robolectric does not pass results between activities, so step two's RESULT_OK is handed
        // to step one by hand; that result is what closes step one.
        shadowOf(first).receiveResult(step2, Activity.RESULT_OK, null);
        assertTrue(first.isFinishing());

        // Reset password, in the same session, goes to the new number.
        resetWithTheCodeSentTo(account, "139****0009", NEW_MOBILE);
        // The old number no longer logs in (1002), while the new one logs in with the reset
        // password (0000).
        assertEquals("1002", login("13800000001", "abc12345"));
        assertEquals("0000", login(NEW_MOBILE, "abc12345"));
    }

    @Test
    public void resetPasswordTakesTheCodeSentToTheStoredMobile() {
        resetWithTheCodeSentTo(account(), "138****0001", "13800000001");
    }

    private void resetWithTheCodeSentTo(AccountActivity account, String shown, String mobile) {
        ResetPasswordActivity reset = open(account, R.id.account_change_password_ll, ResetPasswordActivity.class);
        // The masked number shown depends on which number the account holds at that moment.
        assertEquals(shown, text(reset, R.id.txtv_mobile));
        tapAndWaitForToast(reset, R.id.txtv_sendYYCode, "发送成功");
        String code = stored(() -> server.store.codes.get(mobile));
        type(reset, R.id.edit_new_password, "abc12345");
        // Shown, the password stays text.
        reset.findViewById(R.id.img_hide).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) reset.findViewById(R.id.edit_new_password)).getInputType());
        type(reset, R.id.edit_vCode, code.equals("000000") ? "111111" : "000000");
        tapAndWaitForToast(reset, R.id.btn_submit, "验证码错误");
        assertFalse(reset.isFinishing());
        type(reset, R.id.edit_vCode, code);
        reset.findViewById(R.id.btn_submit).performClick();
        waitFor(reset::isFinishing);
        // The server's stored user ends up with the new password.
        assertEquals("abc12345", user("张小明", "password"));
    }
}
