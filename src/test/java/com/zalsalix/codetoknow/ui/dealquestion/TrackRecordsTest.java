package com.zalsalix.codetoknow.ui.dealquestion;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static com.zalsalix.codetoknow.ui.dealquestion.ReadingBreakActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The zk track's challenge record and study timeline, as the level page and the track home open them. */
public class TrackRecordsTest extends ServerTest {
    private static final LocalDate CLEARED = LocalDate.now().minusDays(2);

    private static int drawable(View cell, int id) {
        return shadowOf(((ImageView) cell.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void challengeRecordShowsLevelsAndItsChestIsClaimedOnce() {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvanceCalendarActivity.class).putExtra("taskId", "c-zk-01").putExtra("flag", "zk");
        AdvanceCalendarActivity records = Robolectric.buildActivity(AdvanceCalendarActivity.class, intent).setup().get();
        waitFor(() -> row(records, R.id.recycle_advance, 2) != null);
        assertEquals(R.drawable.icon_sland_begin, drawable(row(records, R.id.recycle_advance, 0), R.id.iv_advance_start));
        View cleared = row(records, R.id.recycle_advance, 1);
        assertEquals(String.format("%02d-%02d", CLEARED.getMonthValue(), CLEARED.getDayOfMonth()),
                ((TextView) cleared.findViewById(R.id.id_advance_date)).getText().toString());
        View now = row(records, R.id.recycle_advance, 2);
        assertEquals(View.VISIBLE, now.findViewById(R.id.iv_advance_civa).getVisibility());
        assertEquals(R.drawable.icon_xiaobx, drawable(now, R.id.iv_advance_baoxiang));

        // A double tap: the second claim reaches the server too, which refuses it.
        View chest = cleared.findViewById(R.id.iv_advance_baoxiang);
        chest.performClick();
        chest.performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("领取成功"));
        assertTrue(ShadowToast.showedToast("奖励不存在或已领取"));
        assertEquals("4", server.store.find("users", "userId", "u-1001").get("ticketNum").getAsString());
        waitFor(() -> drawable(row(records, R.id.recycle_advance, 1), R.id.iv_advance_baoxiang) == R.drawable.image_chest);
        assertEquals(3, ((RecyclerView) records.findViewById(R.id.recycle_advance)).getAdapter().getItemCount());
        assertFalse("a claimed chest takes no tap", row(records, R.id.recycle_advance, 1).findViewById(R.id.iv_advance_baoxiang).hasOnClickListeners());
    }

    @Test
    public void timelineShowsNotesWithAndWithoutPictures() {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AxisActivity.class).putExtra("taskId", "c-zk-01");
        AxisActivity axis = Robolectric.buildActivity(AxisActivity.class, intent).setup().get();
        waitFor(() -> row(axis, R.id.recycle_axis, 1) != null);
        assertEquals(View.GONE, axis.findViewById(R.id.empty_view).getVisibility());
        View note = row(axis, R.id.recycle_axis, 0);
        assertNotNull(note.findViewById(R.id.item_iv_axis));
        assertEquals("Reading makes a full man.", ((TextView) note.findViewById(R.id.item_tv_axis)).getText().toString());
        assertEquals(String.format("%02d", CLEARED.getDayOfMonth()), ((TextView) note.findViewById(R.id.tv_axis_day)).getText().toString());
        assertEquals(String.format("%02d月", CLEARED.getMonthValue()), ((TextView) note.findViewById(R.id.tv_axis_month)).getText().toString());
        View video = row(axis, R.id.recycle_axis, 1);
        assertEquals("观看细节理解微课", ((TextView) video.findViewById(R.id.item_tv_axis)).getText().toString());
        assertNull(video.findViewById(R.id.item_iv_axis));
    }
}
