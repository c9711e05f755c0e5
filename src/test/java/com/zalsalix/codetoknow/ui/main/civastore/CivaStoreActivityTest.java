package com.zalsalix.codetoknow.ui.main.civastore;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.net.API;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBean;
import com.zalsalix.codetoknow.ui.dealquestion.bean.WXPayBean;
import com.zalsalix.codetoknow.ui.main.Main2Activity;
import com.zalsalix.codetoknow.utils.DecryptFunction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class CivaStoreActivityTest extends ServerTest {

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void storeFromTheMineTabListsGoodsAndBuyingMakesAnOrder() {
        logIn();
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.findViewById(R.id.relayout_tab03).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.mine_taocan_rl).performClick();
        Intent toStore = shadowOf(main).getNextStartedActivity();
        assertEquals(CivaStoreActivity.class.getName(), toStore.getComponent().getClassName());

        CivaStoreActivity store = Robolectric.buildActivity(CivaStoreActivity.class, toStore).setup().get();
        RecyclerView list = (RecyclerView) store.findViewById(R.id.recycle_store);
        // The header and the three goods of app 56.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && "点播券3张".equals(text(store, R.id.voucher_tv)));
        View recommended = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("点播券10张", text(recommended, R.id.tv_good_name));
        assertEquals("¥24", text(recommended, R.id.tv_good_price));
        assertEquals("推荐", text(recommended, R.id.tv_card_zeng));
        assertEquals(View.VISIBLE, recommended.findViewById(R.id.tv_card_zeng).getVisibility());
        View plain = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("¥22.5", text(plain, R.id.tv_good_price));
        assertNotEquals(View.VISIBLE, plain.findViewById(R.id.tv_card_zeng).getVisibility());

        tap(list, plain.findViewById(R.id.img_store_buy));
        waitFor(() -> shadowOf(store).peekNextStartedActivity() != null);
        Intent toOrder = shadowOf(store).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), toOrder.getComponent().getClassName());
        JsonObject order = server.store.find("orders", "orderNumber", toOrder.getStringExtra("orderNumber"));
        assertEquals("u-1001", order.get("userId").getAsString());
        assertEquals("g-05", order.get("itemId").getAsString());
        assertEquals("22.5", order.get("orderAmount").getAsString());
        assertEquals("1", order.get("tradeStatus").getAsString());

        store.findViewById(R.id.tv_my_order).performClick();
        assertEquals(MyOrderActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payPathsCheckTheSignatureTheOwnerAndTheAmount() {
        logIn();
        API pay = RequestUtils.createPayApi();
        RequestBean status = new RequestBean(RuntimeEnvironment.getApplication());
        status.setOrderNumber("20260110090000100006");
        status.setContent(status);
        String[] code = RequestUtils.getUrlCode();
        // The signature of another timestamp does not match.
        assertEquals("0003", pay.payOrderStatusIndex(status, code[0], code[1], code[2] + "1", code[3]).toBlocking().first().getReturnNo());
        assertEquals("0000", pay.payOrderStatusIndex(status, code[0], code[1], code[2], code[3]).toBlocking().first().getReturnNo());
        // The WeChat request that SubmitOrderActivity would hand to the WeChat app.
        String wx = pay.getWxSecretKey(status, code[0], code[1], code[2], code[3]).toBlocking().first().getContent();
        WXPayBean request = new DecryptFunction<>(WXPayBean.class).call(wx).toBlocking().first();
        assertEquals("WX_APP_ID_PLACEHOLDER", request.getAppid());
        assertEquals("Sign=WXPay", request.getPackageX());
        assertEquals(32, request.getSign().length());

        RequestBean other = new RequestBean(RuntimeEnvironment.getApplication());
        other.setOrderNumber("20260110100000200001");
        other.setContent(other);
        assertEquals("4003", pay.payOrderStatusIndex(other, code[0], code[1], code[2], code[3]).toBlocking().first().getReturnNo());

        RequestBean cheap = new RequestBean(RuntimeEnvironment.getApplication());
        cheap.setItemId("g-10");
        cheap.setAppId("56");
        cheap.setItemNum("1");
        cheap.setOrderAmount("20");
        cheap.setContent(cheap);
        int orders = server.store.list("orders").size();
        assertEquals("4002", pay.paymentOrderPreserve(cheap, code[0], code[1], code[2], code[3]).toBlocking().first().getReturnNo());
        assertEquals(orders, server.store.list("orders").size());
    }
}
