/*
 * Tests the table-reading practice p-312, where answers are typed into one EditText per row of
 * answer_rv. The test opens the table's picture full size and toggles between the picture and the
 * text. It then commits one wrong answer, for 66 and a mistake-book row, and retries with all
 * answers right for 100. The second test covers a practice the server lacks.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.view.View;
import android.widget.EditText;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.onlinetrain.play.BigPictureActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TableReadingActivityTest extends TrainingTest {

    private static void answer(TableReadingActivity table, String... answers) {
        // answers[i] goes into row i, so answers are passed in question order; rows past the array
        // keep their text.
        for (int i = 0; i < answers.length; i++) {
            ((EditText) row(table.findViewById(R.id.answer_rv), i).findViewById(R.id.answer_et)).setText(answers[i]);
        }
    }

    @Test
    public void typedAnswersAreScoredAWrongOneGoesToTheMistakeBookAndARetryScores100() {
        TableReadingActivity table = practice(TableReadingActivity.class, "p-312");
        // The table's picture opens big; the switch shows its text instead.
        BigPictureActivity picture = open(table, R.id.photo_view, BigPictureActivity.class);
        // The URL is the test server's base address plus the image path, so the screen passes the
        // server's URL on unchanged.
        assertEquals(server.base() + "img/p312-table.png", picture.getIntent().getStringExtra("photoUrl"));
        // Tapping the big picture closes it.
        picture.findViewById(R.id.big_picture_iv).performClick();
        assertTrue(picture.isFinishing());
        // After the first tap of the switch the picture is visible; after the second it is gone
        // and the text shows.
        table.findViewById(R.id.original_switch).performClick();
        assertEquals(View.VISIBLE, table.findViewById(R.id.photo_view).getVisibility());
        table.findViewById(R.id.original_switch).performClick();
        assertEquals(View.GONE, table.findViewById(R.id.photo_view).getVisibility());
        assertEquals(View.VISIBLE, table.findViewById(R.id.original_tv).getVisibility());

        // The second answer is wrong: two of three right gives 66, and the mistake book lists
        // question 2.
        answer(table, "English", "Art", "Art");
        commit(table, "是否要立刻提交答案");
        AnalysisResultActivity result = result(table, 2, 66);
        inMistakeBook("Task 2 Class Timetable 第2题");

        TableReadingActivity again = retry(result, TableReadingActivity.class);
        answer(again, "English", "Music", "Art");
        commit(again, "是否要立刻提交答案");
        result(again, 2, 100);
    }

    @Test
    public void withoutThePracticeCommitAsksNothing() {
        commitWithoutDetail(TableReadingActivity.class);
    }
}
