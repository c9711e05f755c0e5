package com.zalsalix.codetoknow.ui.main.mistake;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.onlinetrain.TrainingTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class MistakeBookTest extends TrainingTest {

    /** Scrolls down the list until all the user's eleven 高考 mistakes (seeded) are listed. */
    private static void allPages(Activity book, int list) {
        RecyclerView rows = book.findViewById(list);
        List<?> mistakes = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        waitAdvancing(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return mistakes != ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()
                    && ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 11;
        });
        List<?> all = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        assertEquals("Unit 1 Space Travel 第2题", ((MistakeBean) all.get(0)).getTitle());
        assertEquals("Unit 3 Old Cities 第3题", ((MistakeBean) all.get(10)).getTitle());
        assertNotNull(text(rows, "阅读理解"));
    }

    @Test
    public void theMineTabAndTheExamTrackHomeBothPageTheWrongList() {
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
