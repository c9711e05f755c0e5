/*
 * Opens messages from the mine tab and checks its two tabs. System messages are paged five at a
 * time, with a load-more row and items that expand; the second tab holds the user's private
 * messages. A second test leaves the screen twice: before the first request goes out, and while it
 * is on its way. It then reopens the screen and uses the log CommonsSubscriber writes to check
 * that no reply reached a destroyed screen.
 */
package com.zalsalix.codetoknow.ui.message;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.ui.main.Main2Activity;
import com.zalsalix.codetoknow.ui.setting.MineScreens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessageActivityTest extends MineScreens {

    /**
     * The idle after scrollBy lets the list lay out new rows and run its load-more listener before
     * the next check.
     */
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
        // Clicking the item hides its more arrow, the sign that the item is expanded.
        system.getChildAt(0).findViewById(R.id.message_item).performClick();
        assertEquals(View.GONE, more.getVisibility());
        scroll(system, 10000);
        // Eight rows are seven messages and the footer. So the second page brought two, fewer than
        // five, and that ends the list.
        waitFor(() -> system.getAdapter().getItemCount() == 8);
        scroll(system, 10000);
        // After the second scroll, the last two children are the oldest message and the end
        // footer.
        assertEquals("欢迎使用码上知", text(system.getChildAt(system.getChildCount() - 2), R.id.message_tilte));
        // The second page is short: the list ends there.
        assertEquals("没有更多了", ((TextView) system.getChildAt(system.getChildCount() - 1)).getText().toString());

        RecyclerView personal = pager.getChildAt(1).findViewById(R.id.recycle);
        waitFor(() -> personal.getAdapter().getItemCount() == 2);
        assertEquals("老师的回复", text(personal.getChildAt(0), R.id.message_tilte));
    }

    @Test
    public void leavingBeforeTheMessagesArriveAndComingBackIsQuiet() {
        Main2Activity tab = mineTab();
        // Back before the messages are asked for, and back while they are on their way.
        for (int stay : new int[]{0, 500}) {
            // started returns the intent the mine button fired. So each pass builds the screen a
            // real click would open, then takes it through pause, stop and destroy.
            ActivityController<MessageActivity> left = Robolectric.buildActivity(MessageActivity.class,
                    started(tab, R.id.mine_btn_message, MessageActivity.class)).setup();
            ShadowLooper.idleMainLooper(stay, TimeUnit.MILLISECONDS);
            left.pause().stop().destroy();
        }

        MessageActivity again = open(tab, R.id.mine_btn_message, MessageActivity.class);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        RecyclerView system = ((ViewPager) again.findViewById(R.id.message_view_pager)).getChildAt(0).findViewById(R.id.recycle);
        waitFor(() -> system.getAdapter().getItemCount() == 6);
        // No reply reached the screen that was left (CommonsSubscriber logs what its callback throws).
        assertEquals(0, ShadowLog.getLogsForTag(CommonsSubscriber.TAG).size());
    }
}
