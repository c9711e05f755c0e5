/*
 * Pages the 高考 wrong-question list from two entries: the mistake book's button that opens the
 * portrait list, and the landscape list built from landscapeMistakes("4"). Both use allPages. It
 * waits for a first page of ten and scrolls to the end to load the eleventh and last item. It then
 * checks the end row, the first and last titles, and a question-type label.
 */
package com.zalsalix.codetoknow.ui.main.mistake;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.onlinetrain.TrainingTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MistakeBookTest extends TrainingTest {

    /** The first page of ten; one scroll to its end adds the user's eleventh 高考 mistake (seeded) and ends the list. */
    private static void allPages(Activity book, int list) {
        RecyclerView rows = book.findViewById(list);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 10);
        // Scrolling to the last row of the first page sets off loading the next page. 700 ms of
        // main-looper time lets that page arrive and be appended, making eleven items.
        rows.scrollToPosition(9);
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        List<?> all = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        assertEquals(11, all.size());
        // Position 11 is past the eleven items, on the footer. The footer must read "没有更多了"
        // because the second page came back short.
        rows.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(text(rows, "没有更多了"));
        assertEquals("Unit 1 Space Travel 第2题", ((MistakeBean) all.get(0)).getTitle());
        assertEquals("Unit 3 Old Cities 第3题", ((MistakeBean) all.get(10)).getTitle());
        assertNotNull(text(rows, "阅读理解"));
    }

    @Test
    public void theMineTabAndTheExamTrackHomeBothPageTheWrongList() {
        // With requests answered on the calling thread, each page's reply lands once the main
        // looper runs.
        ioOnTheCallingThread();
        MistakeBookActivity book = Robolectric.buildActivity(MistakeBookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MistakeBookActivity.class)).setup().get();
        MistakeBookPortraitActivity portrait = open(book, R.id.btn_high_mistake_book, MistakeBookPortraitActivity.class);
        assertEquals("高考错题本", text(portrait, R.id.title_tv));
        allPages(portrait, R.id.mistake_book_rv);

        MistakeBookLandscapeActivity landscape = Robolectric.buildActivity(MistakeBookLandscapeActivity.class, landscapeMistakes("4")).setup().get();
        assertEquals(R.drawable.icon_flag_gk_mistake, drawable(landscape.findViewById(R.id.civa_iv_flag)));
        allPages(landscape, R.id.center_recycler);
    }
}
