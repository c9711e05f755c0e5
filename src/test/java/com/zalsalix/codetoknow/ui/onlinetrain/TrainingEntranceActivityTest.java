/*
 * Checks the training entrance opened from the exam-track home. The first tab's grid loads six
 * practices, then a seventh page once the last cell shows, and a cell opens its practice with the
 * practice id in the readingid extra. Switching to the task-reading tab reloads the grid with
 * three cells, each opening a different screen, and the progress count follows the tab.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.codetoknow.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TrainingEntranceActivityTest extends TrainingTest {

    @Test
    public void trackHomeSlotPagesItsPracticesAndOpensThePracticeOfEachKind() {
        TrainingEntranceActivity entrance = entrance(R.id.zk_micro_class_pos_0_tv);
        RecyclerView grid = entrance.findViewById(R.id.big_question_rv);
        BaseQuickAdapter<?, ?> cells = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // Six cells arrive on the first page while the progress already reads 0 of 7, so the total
        // comes from the server and not from the loaded cells.
        waitFor(() -> cells.getData().size() == 6);
        assertEquals("0/7", text(entrance, R.id.finish_progress_tv));
        // The last cell shown asks for the next page.
        waitAdvancing(() -> cells.getData().size() == 7);

        ((View) text(grid, "Unit 1 Tom's Day").getParent()).performClick();
        assertEquals("p-301", started(entrance, ReadingComprehensionActivity.class).getStringExtra("readingid"));

        // The task-reading tab lists its three kinds; each cell opens its own screen.
        text(entrance.findViewById(R.id.question_type_rv), "任务型阅读").performClick();
        waitFor(() -> cells.getData().size() == 3);
        String[] kinds = {"Task 1 My School", "Task 2 Class Timetable", "Task 3 Choose the Words"};
        Class<?>[] screens = {ClozeTestActivity.class, TableReadingActivity.class, MatchClozeActivity.class};
        for (int i = 0; i < kinds.length; i++) {
            ((View) text(grid, kinds[i]).getParent()).performClick();
            // The ids follow the cell order: p-311, p-312 and p-313 for the three kinds.
            assertEquals("p-31" + (i + 1), started(entrance, screens[i]).getStringExtra("readingid"));
        }
        assertEquals("0/3", text(entrance, R.id.finish_progress_tv));
    }
}
