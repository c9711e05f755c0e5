package com.zalsalix.codetoknow.ui.onlinetrain;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.event.TimerEvent;
import com.zalsalix.codetoknow.utils.RxBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadingComprehensionActivityTest extends TrainingTest {

    /** The passage shows first; the toggle brings the questions and the strip of question numbers. */
    static ReadingComprehensionActivity open() {
        ReadingComprehensionActivity reading = practice(ReadingComprehensionActivity.class, "p-301");
        assertTrue(text(reading, R.id.original_tv).startsWith("Tom gets up at six every morning."));
        reading.findViewById(R.id.btn_original_or_parsing).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, reading.findViewById(R.id.original_tv).getVisibility());
        return reading;
    }

    /** Goes to the question through the strip and taps the option (text, or the picture at index). */
    static void choose(ReadingComprehensionActivity reading, int question, String option) {
        row(reading, R.id.bottom_selector_rv, question).findViewById(R.id.selection_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (option.length() == 1) {
            row(reading, R.id.question_selection_rv, Integer.parseInt(option)).findViewById(R.id.answer_selection_image_rl).performClick();
        } else {
            text(reading.findViewById(R.id.question_selection_rv), option).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allRightScores100WithTheTimeTheClockShowed() {
        ReadingComprehensionActivity reading = open();
        assertEquals(ClockService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals("1. When does Tom get up?", text(reading, R.id.question_content_tv));
        choose(reading, 0, "B. At six.");
        choose(reading, 1, "C. On foot.");
        choose(reading, 2, "0");
        assertEquals("3. What does Tom do after school?", text(reading, R.id.question_content_tv));

        // The clock's ticks show; past the time limit (300 s) the hurry-up sign comes.
        RxBus.getDefault().post(new TimerEvent("5:00", true, 300));
        waitFor(() -> "5:00".equals(text(reading, R.id.counter)));
        assertEquals(View.GONE, reading.findViewById(R.id.iv_hurry_up).getVisibility());
        RxBus.getDefault().post(new TimerEvent("5:01", true, 301));
        waitFor(() -> "5:01".equals(text(reading, R.id.counter)));
        assertEquals(View.VISIBLE, reading.findViewById(R.id.iv_hurry_up).getVisibility());

        commit(reading, "是否要立刻提交答案");
        AnalysisResultActivity result = result(reading, 1, 100);
        assertEquals(AnalysisResultActivity.amazingStr, text(result, R.id.tv_result_1));
        assertEquals("本次得分100    耗时5分1秒", text(result, R.id.tv_result_2));
        // Back from the result leaves the practice too.
        result.onBackPressed();
        assertTrue(result.isFinishing() && reading.isFinishing());

        // Back on the list the practice counts as done, with three stars.
        TrainingEntranceActivity entrance = Robolectric.buildActivity(TrainingEntranceActivity.class, entrance("3", "0")).setup().get();
        waitFor(() -> "1/7".equals(text(entrance, R.id.finish_progress_tv)));
        View cell = (View) text(entrance.findViewById(R.id.big_question_rv), "Unit 1 Tom's Day").getParent();
        assertEquals(R.drawable.icon_star_light, shadowOf(((android.widget.ImageView) cell.findViewById(R.id.star_2)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aWrongAnswerLowersTheScoreAndGoesToTheMistakeBook() {
        ReadingComprehensionActivity reading = open();
        choose(reading, 0, "B. At six.");
        choose(reading, 1, "A. By bus.");
        choose(reading, 2, "0");
        commit(reading, "是否要立刻提交答案");
        assertEquals(AnalysisResultActivity.goodjobStr, text(result(reading, 1, 66), R.id.tv_result_1));
        inMistakeBook("Unit 1 Tom's Day 第2题");
    }

    @Test
    public void anUnansweredCommitAsksFirstAndCountsTheGapsAsWrong() {
        ReadingComprehensionActivity reading = open();
        choose(reading, 0, "B. At six.");
        commit(reading, "还有2道题没有做完，是否提交？");
        AnalysisResultActivity result = result(reading, 1, 33);
        assertEquals(AnalysisResultActivity.easyStr, text(result, R.id.tv_result_1));
    }

    @Test
    public void exitAsksFirst() {
        ReadingComprehensionActivity reading = open();
        reading.findViewById(R.id.image_left).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(text(dialog.getWindow().getDecorView(), "是否立即退出"));
        dialog.findViewById(R.id.image_right).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(reading.isFinishing());
        reading.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_left).performClick();
        assertTrue(reading.isFinishing());
    }
}
