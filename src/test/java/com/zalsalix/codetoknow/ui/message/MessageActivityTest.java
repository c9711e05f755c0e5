package com.zalsalix.codetoknow.ui.message;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.setting.MineScreens;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessageActivityTest extends MineScreens {

    private static void scroll(RecyclerView list, int by) {
        list.scrollBy(0, by);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void systemMessagesArePagedAndExpandAndPrivateOnesAreTheUsers() {
        MessageActivity messages = open(mineTab(), R.id.mine_btn_message, MessageActivity.class);
        TabLayout tabs = messages.findViewById(R.id.message_tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("私信", tabs.getTabAt(1).getText().toString());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ViewPager pager = messages.findViewById(R.id.message_view_pager);

        // A page of 5 and the load-more row; the next page comes when the list is scrolled to its end.
        RecyclerView system = pager.getChildAt(0).findViewById(R.id.recycle);
        waitFor(() -> system.getAdapter().getItemCount() == 6);
        assertEquals("寒假学习计划", text(system.getChildAt(0), R.id.message_tilte));
        View more = system.getChildAt(0).findViewById(R.id.img_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        system.getChildAt(0).findViewById(R.id.message_item).performClick();
        assertEquals(View.GONE, more.getVisibility());
        scroll(system, 10000);
        waitFor(() -> system.getAdapter().getItemCount() == 8);
        scroll(system, 10000);
        assertEquals("欢迎使用码上知", text(system.getChildAt(system.getChildCount() - 2), R.id.message_tilte));

        RecyclerView personal = pager.getChildAt(1).findViewById(R.id.recycle);
        waitFor(() -> personal.getAdapter().getItemCount() == 2);
        assertEquals("老师的回复", text(personal.getChildAt(0), R.id.message_tilte));
    }
}
