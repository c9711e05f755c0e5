/*
 * Checks the store opened from the mine tab. It lists a header plus three goods, with their prices
 * and a tag on the recommended one. Buying a good creates a pending order on the server and opens
 * the order page. Coming back re-reads the voucher count, and the pay API refuses a request whose
 * signing values don't match.
 */
package com.zalsalix.codetoknow.ui.main.civastore;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.net.API;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBean;
import com.zalsalix.codetoknow.ui.main.Main2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class CivaStoreActivityTest extends ServerTest {

    @Test
    public void storeFromTheMineTabListsGoodsAndBuyingMakesAnOrder() {
        logIn();
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.findViewById(R.id.relayout_tab03).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<CivaStoreActivity> shown = Robolectric.buildActivity(CivaStoreActivity.class,
                started(main, R.id.mine_taocan_rl, CivaStoreActivity.class)).setup();
        CivaStoreActivity store = shown.get();
        RecyclerView list = (RecyclerView) store.findViewById(R.id.recycle_store);
        // The header and the three goods of app 56.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && "点播券3张".equals(text(store, R.id.voucher_tv)));
        View recommended = row(list, 1);
        assertEquals("点播券10张", text(recommended, R.id.tv_good_name));
        assertEquals("¥24", text(recommended, R.id.tv_good_price));
        // Only the recommended good shows its tag, and the tag view of the next good is not
        // visible.
        assertEquals("推荐", text(recommended, R.id.tv_card_zeng));
        assertEquals(View.VISIBLE, recommended.findViewById(R.id.tv_card_zeng).getVisibility());
        View plain = row(list, 2);
        assertEquals("¥22.5", text(plain, R.id.tv_good_price));
        assertNotEquals(View.VISIBLE, plain.findViewById(R.id.tv_card_zeng).getVisibility());

        // The buy button is tapped through the list, so the adapter's child-click handling runs.
        tap(list, plain.findViewById(R.id.img_store_buy));
        waitFor(() -> shadowOf(store).peekNextStartedActivity() != null);
        Intent toOrder = started(store, SubmitOrderActivity.class);
        // The order is found on the server by the number handed to the order screen. It holds the
        // user, the item, the amount shown in the row and trade status "1".
        JsonObject order = stored(() -> server.store.find("orders", "orderNumber", toOrder.getStringExtra("orderNumber")));
        assertEquals("u-1001", order.get("userId").getAsString());
        assertEquals("g-05", order.get("itemId").getAsString());
        assertEquals("22.5", order.get("orderAmount").getAsString());
        assertEquals("1", order.get("tradeStatus").getAsString());

        started(store, R.id.tv_my_order, MyOrderActivity.class);
        // Back from the orders, the header shows the count the server holds now.
        stored(() -> { user("张小明").addProperty("ticketNum", "5"); return null; });
        // Going through restart, start and resume is what makes the store fetch the count again.
        shown.pause().stop().restart().start().resume();
        waitFor(() -> "点播券5张".equals(text(store, R.id.voucher_tv)));
    }

    @Test
    public void aPayRequestSignedForAnotherTimestampIsRefused() {
        logIn();
        API pay = RequestUtils.createPayApi();
        RequestBean status = new RequestBean(RuntimeEnvironment.getApplication());
        status.setOrderNumber("20260110090000100006");
        status.setContent(status);
        String[] code = RequestUtils.getUrlCode();
        // getUrlCode gives four values sent alongside the request. Changing only the third one
        // makes the server answer "0003", while the unchanged set gets "0000".
        assertEquals("0003", pay.payOrderStatusIndex(status, code[0], code[1], code[2] + "1", code[3]).toBlocking().first().getReturnNo());
        assertEquals("0000", pay.payOrderStatusIndex(status, code[0], code[1], code[2], code[3]).toBlocking().first().getReturnNo());
    }
}
