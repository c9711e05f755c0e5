/*
 * Opens the zk track's challenge record (AdvanceCalendarActivity) and study timeline
 * (AxisActivity) for a logged-in user and checks what their lists show. The record shows its start
 * row, the date of the level cleared two days back, the current level's marker and chest, and a
 * chest claim that the server grants only once. One test appends seven empty levels to the stored
 * track before opening the record, to check the number images on its later rows. The timeline test
 * compares a note row that has a picture with a video row that has none.
 */
package com.zalsalix.codetoknow.ui.dealquestion;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The zk track's challenge record and study timeline, as the level page and the track home open them. */
public class TrackRecordsTest extends ServerTest {
    /**
     * The expected dates below are derived from this day two days back, so they follow the run
     * date rather than a fixed date.
     */
    private static final LocalDate CLEARED = LocalDate.now().minusDays(2);

    @Test
    public void challengeRecordShowsLevelsAndItsChestIsClaimedOnce() {
        logIn();
        // Here taskId carries the track id c-zk-01, not a level id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvanceCalendarActivity.class).putExtra("taskId", "c-zk-01").putExtra("flag", "zk");
        AdvanceCalendarActivity records = Robolectric.buildActivity(AdvanceCalendarActivity.class, intent).setup().get();
        RecyclerView levels = records.findViewById(R.id.recycle_advance);
        assertEquals(R.drawable.icon_sland_begin, drawable(row(levels, 0).findViewById(R.id.iv_advance_start)));
        View cleared = row(levels, 1);
        // The date shows as two-digit month and day, so the 7th of March reads "03-07".
        assertEquals(String.format("%02d-%02d", CLEARED.getMonthValue(), CLEARED.getDayOfMonth()),
                text(cleared, R.id.id_advance_date));
        View now = row(levels, 2);
        // Row 2 is the current level: its marker is visible and it shows the small chest icon.
        assertEquals(View.VISIBLE, now.findViewById(R.id.iv_advance_civa).getVisibility());
        assertEquals(R.drawable.icon_xiaobx, drawable(now.findViewById(R.id.iv_advance_baoxiang)));

        // A double tap: the second claim reaches the server too, which refuses it.
        View chest = cleared.findViewById(R.id.iv_advance_baoxiang);
        // The two taps come before any reply, so both claims reach the server.
        chest.performClick();
        chest.performClick();
        // Exactly two toasts are expected: one success and one refusal. The ticket count rises
        // only once, from 3 to 4.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("领取成功"));
        assertTrue(ShadowToast.showedToast("奖励不存在或已领取"));
        assertEquals("4", user("张小明", "ticketNum"));
        // A claimed chest switches to image_chest, the list keeps its 3 rows, and the chest loses
        // its click listener.
        waitFor(() -> drawable(row(levels, 1).findViewById(R.id.iv_advance_baoxiang)) == R.drawable.image_chest);
        assertEquals(3, levels.getAdapter().getItemCount());
        assertFalse("a claimed chest takes no tap", row(levels, 1).findViewById(R.id.iv_advance_baoxiang).hasOnClickListeners());
    }

    @Test
    public void challengeRecordOfNineLevelsEndsOnItsMirroredSecondRow() {
        logIn();
        // The stored track is changed while holding the store's monitor, the same lock the other
        // store edits take.
        synchronized (server.store) {
            JsonArray track = server.store.find("tracks", "id", "c-zk-01").getAsJsonArray("levels");
            // Levels 3 to 9 are appended with a taskNo and no sub-tasks, giving nine levels
            // together with the two seeded ones.
            for (int no = 3; no <= 9; no++) {
                JsonObject level = new JsonObject();
                level.addProperty("id", "t-zk-" + no);
                level.addProperty("taskNo", no);
                level.add("subTasks", new JsonArray());
                track.add(level);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvanceCalendarActivity.class).putExtra("taskId", "c-zk-01").putExtra("flag", "zk");
        AdvanceCalendarActivity records = Robolectric.buildActivity(AdvanceCalendarActivity.class, intent).setup().get();
        RecyclerView levels = records.findViewById(R.id.recycle_advance);
        // Row 6 shows the digit 9 while row 9 shows 6, so the second row runs in mirrored order.
        assertEquals(R.drawable.image_9_blue, drawable(row(levels, 6).findViewById(R.id.iv_advance_num_1)));
        assertEquals(R.drawable.image_6_blue, drawable(row(levels, 9).findViewById(R.id.iv_advance_num_1)));
    }

    @Test
    public void timelineShowsNotesWithAndWithoutPictures() {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AxisActivity.class).putExtra("taskId", "c-zk-01");
        AxisActivity axis = Robolectric.buildActivity(AxisActivity.class, intent).setup().get();
        RecyclerView notes = axis.findViewById(R.id.recycle_axis);
        View video = row(notes, 1);
        // Once rows are there, the empty view is GONE.
        assertEquals(View.GONE, axis.findViewById(R.id.empty_view).getVisibility());
        View note = row(notes, 0);
        assertNotNull(note.findViewById(R.id.item_iv_axis));
        assertEquals("Reading makes a full man.", text(note, R.id.item_tv_axis));
        // The day and month are split into two views: two-digit day, and two-digit month followed
        // by 月.
        assertEquals(String.format("%02d", CLEARED.getDayOfMonth()), text(note, R.id.tv_axis_day));
        assertEquals(String.format("%02d月", CLEARED.getMonthValue()), text(note, R.id.tv_axis_month));
        assertEquals("观看细节理解微课", text(video, R.id.item_tv_axis));
        // The video row has no picture view at all, not merely a hidden one.
        assertNull(video.findViewById(R.id.item_iv_axis));
    }
}
