/*
 * Checks the paging of the user's order list against the server. The first load shows the five
 * newest orders, and scrolling to the last row loads page two with the sixth. A refresh goes back
 * to the first page and shows a payment made on the server. A failed page shows a tap-to-retry
 * footer that reloads that page.
 */
package com.zalsalix.codetoknow.ui.main.civastore;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyOrderActivityTest extends ServerTest {

    @Test
    public void pagesTheUsersOrdersAndARefreshShowsOnePaidOnTheServer() {
        logIn();
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_order);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Pages hold five orders, so the first load shows five of the user's six.
        waitFor(() -> adapter.getData().size() == 5);
        View newest = row(list, 0);
        assertEquals("20260110090000100006", text(newest, R.id.tv_order));
        assertEquals("支付失败", text(newest, R.id.tv_order_status));
        // The pay type row stays hidden for an order that is not paid.
        assertNotEquals(View.VISIBLE, newest.findViewById(R.id.ll_pay_type).getVisibility());

        // Scrolling to the last row asks for page 2: the sixth and last of u-1001's orders.
        list.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        // The extra second of idling lets the delayed load-more call run after the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> adapter.getData().size() == 6);
        assertEquals("20260105090000100001", text(row(list, 5), R.id.tv_order));

        synchronized (server.store) {
            // The order is changed under the store's lock, to paid with pay type "7", which the
            // list shows as "支付宝支付".
            JsonObject paid = server.store.find("orders", "orderNumber", "20260110090000100006");
            paid.addProperty("tradeStatus", "2");
            paid.addProperty("payType", "7");
        }
        list.scrollToPosition(0);
        // A refresh reloads from page one, so the list drops back to five rows.
        activity.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> adapter.getData().size() == 5 && "已支付".equals(text(row(list, 0), R.id.tv_order_status)));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_pay_type).getVisibility());
        assertEquals("支付宝支付", text(row(list, 0), R.id.tv_order_pay_type));
    }

    @Test
    public void aFailedPageLoadsWhenItsFooterIsTapped() {
        logIn();
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_order);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 5);

        // Page 2 fails once: the server can't read its one order.
        JsonElement name = stored(() -> server.store.find("orders", "orderNumber", "20260105090000100001").remove("commodityName"));
        list.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // When a load fails, the footer at position 5 is a plain TextView that reads as a retry
        // prompt.
        waitFor(() -> "加载失败，点击重试".equals(((TextView) row(list, 5)).getText().toString()));

        // With the field restored, tapping the footer retries the same page and the sixth order
        // appears.
        stored(() -> { server.store.find("orders", "orderNumber", "20260105090000100001").add("commodityName", name); return null; });
        row(list, 5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> adapter.getData().size() == 6);
        assertEquals("20260105090000100001", text(row(list, 5), R.id.tv_order));
    }
}
