/*
 * Tests the payment result screen for an order kept in Constant.OrderID. In the first test the
 * order is marked paid on the server, so the screen's status query opens the success screen and
 * finishes. In the second the order is unpaid and a cancelled PayResp is delivered straight to
 * onResp, which opens the fail screen.
 */
package com.zalsalix.codetoknow.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.ui.main.civastore.PayFailActivity;
import com.zalsalix.codetoknow.ui.main.civastore.PaySuccessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class WXPayEntryActivityTest extends ServerTest {
    /** u-1001's unpaid order, as SubmitOrderActivity leaves it in Constant.OrderID before paying. */
    private static final String ORDER = "20260110090000100006";

    @Test
    public void theStatusQueryOpensTheSuccessScreenForAnOrderPaidOnTheServer() {
        logIn();
        // A tradeStatus of "2" marks the order as paid in the server's store.
        server.store.find("orders", "orderNumber", ORDER).addProperty("tradeStatus", "2");
        // The screen reads Constant.OrderID, so it is set before the activity is built.
        Constant.OrderID = ORDER;
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        waitFor(activity::isFinishing);
        started(activity, PaySuccessActivity.class);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledPaymentOfAnUnpaidOrderOpensTheFailScreen() {
        logIn();
        Constant.OrderID = ORDER;
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // onResp is called directly with the user's cancel code, as the payment SDK would deliver
        // it.
        activity.onResp(resp);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        started(activity, PayFailActivity.class);
        waitFor(activity::isFinishing);
        // The fail screen is still the one found once the activity has finished.
        started(activity, PayFailActivity.class);
    }
}
