/*
 * Walks the voucher centre, reached from the mine tab. It checks the counts and user line loaded
 * from the server, and that a scanned link opens in the recharge web page. It then checks the buy
 * screen's dial action, its two-page guide, and its leave-number entry. A second test checks that
 * the leave-number form rejects a short phone number. It then checks that a valid one stores a
 * single buyer request with the logged-in user's id and shows a dialog whose button finishes the
 * screen.
 */
package com.zalsalix.codetoknow.ui.main.couponcenter;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.setting.MineScreens;
import com.zalsalix.codetoknow.utils.RechagerWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CouponCenterTest extends MineScreens {

    @Test
    public void centreShowsTheCountsOpensAScannedRechargePageAndTheWaysToBuy() {
        // The mine tab's voucher line opens the centre.
        CouponCenterActivity centre = open(mineTab(), R.id.mine_voucher_tv, CouponCenterActivity.class);
        // The counts arrive asynchronously, so the first one is polled and the rest are read
        // directly afterwards.
        waitFor(() -> "点播券：3张".equals(text(centre, R.id.coupon_quan_tv)));
        assertEquals("学习卡：2张", text(centre, R.id.coupon_card_tv));
        assertEquals("张小明", text(centre, R.id.coupon_user_name_tv));

        String url = "https://recharge.example/card?no=CTK-R-0001";
        // The scanned text is the URL itself, and the page the centre then opens must load it
        // unchanged.
        scan(centre, R.id.btn_scan, "search_reward", url);
        RechagerWebActivity page = open(centre, RechagerWebActivity.class);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        BuyCouponActivity buy = open(centre, R.id.coupon_buy_img_1, BuyCouponActivity.class);
        buy.findViewById(R.id.coupon_call_rl).performClick();
        // The dialog's second button is the one that starts the dial intent with the service
        // number.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_second).performClick();
        Intent dial = shadowOf(buy).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000-123-456", dial.getDataString());

        WXGuideActivity guide = open(buy, R.id.coupon_weixin_rl, WXGuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.wxguide_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // Moving to the second page and idling the looper lets the pager's listener set the second
        // dot to icon_yuan_1.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.icon_yuan_1, drawable(guide.findViewById(R.id.wxguide_cricle_2)));

        started(buy, R.id.coupon_live_number_iv, LeaveNumberActivity.class);
    }

    @Test
    public void leaveNumberRefusesAPhoneThatIsNotElevenDigitsAndSendsTheRequest() {
        logIn();
        LeaveNumberActivity activity = Robolectric.buildActivity(LeaveNumberActivity.class).setup().get();
        assertEquals("电话：13800000001", text(activity, R.id.coupon_phone_tv));
        EditText phone = (EditText) activity.findViewById(R.id.coupon_phone_et);
        // Seven digits fail the length rule and only give a toast. The store holds a single
        // request at the end, so this click stored nothing.
        phone.setText("1380000");
        activity.findViewById(R.id.coupon_submit_iv).performClick();
        assertEquals("手机号有误", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.coupon_name_et)).setText("王老师");
        phone.setText("13912345678");
        activity.findViewById(R.id.coupon_submit_iv).performClick();
        // The dialog marks the server reply. Once it shows, exactly one buyerInfos entry exists,
        // holding the user id, name and eleven-digit phone typed here.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SubmitCallDialog);
        assertEquals(1, (int) stored(() -> server.store.list("buyerInfos").size()));
        JsonObject request = stored(() -> server.store.list("buyerInfos").get(0).getAsJsonObject());
        assertEquals("u-1001", request.get("userId").getAsString());
        assertEquals("王老师", request.get("userName").getAsString());
        assertEquals("13912345678", request.get("mobile").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.leava_call_img).performClick();
        assertTrue(activity.isFinishing());
    }
}
