/*
 * Tests the order payment screen against the test server's store. open logs in, starts the screen
 * with an order number, and waits until that number is shown. The pay helper clicks submit, waits
 * for whatever screen is started next, and checks which result screen it was. The order's
 * tradeStatus in the store decides between success and failure. Other tests cover the second
 * payment option when its app is missing, and the confirmation dialog on the back key.
 */
package com.zalsalix.codetoknow.ui.main.civastore;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubmitOrderActivityTest extends ServerTest {
    /** u-1001's unpaid order of 点播券10张. */
    private static final String ORDER = "20260110090000100006";

    private SubmitOrderActivity open() {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtra("orderNumber", ORDER);
        SubmitOrderActivity activity = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
        // Waiting on the order number keeps the later assertions from running before the server
        // reply has filled the screen.
        waitFor(() -> ORDER.equals(text(activity, R.id.tv_order)));
        return activity;
    }

    private static void payWithAlipay(SubmitOrderActivity activity, Class<?> result) {
        activity.findViewById(R.id.tv_pay_submit).performClick();
        // The result screen is started from an asynchronous reply. So the helper polls for any
        // started activity before checking that this screen finished and which class came next.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(activity.isFinishing());
        started(activity, result);
    }

    @Test
    public void showsTheOrderAndAnUnpaidAlipayPaymentOpensTheFailScreen() {
        SubmitOrderActivity activity = open();
        assertEquals("点播券10张", text(activity, R.id.tv_order_name));
        assertEquals("¥24", text(activity, R.id.tv_pay_price));
        payWithAlipay(activity, PayFailActivity.class);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // After the failed payment the stored order's tradeStatus is still "1".
        assertEquals("1", stored(() -> server.store.find("orders", "orderNumber", ORDER).get("tradeStatus").getAsString()));
    }

    @Test
    public void anOrderThePaymentServiceMarkedPaidOpensTheSuccessScreen() {
        SubmitOrderActivity activity = open();
        // The store is also read by the server thread, so the change is made under its lock.
        // Setting tradeStatus to "2" is what sends the next payment down the success path.
        synchronized (server.store) {
            server.store.find("orders", "orderNumber", ORDER).addProperty("tradeStatus", "2");
        }
        payWithAlipay(activity, PaySuccessActivity.class);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatPayNeedsTheWeChatApp() {
        SubmitOrderActivity activity = open();
        // OrderID is cleared first, so the final check shows the screen left it unset when the app
        // is missing.
        Constant.OrderID = "";
        activity.findViewById(R.id.img_select_wexin).performClick();
        activity.findViewById(R.id.tv_pay_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals("", Constant.OrderID);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeAbandoning() {
        SubmitOrderActivity activity = open();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要放弃支付么？", shadowOf(dialog).getTitle().toString());
        // The negative button only dismisses the dialog and keeps the screen open. On a second
        // back press, the positive button finishes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
