/*
 * Exercises the reading-comprehension practice p-301 against the test server. open shows the
 * passage, then toggles to the questions; choose goes through the strip of question numbers and
 * taps an option by its text, or taps a picture row by index. The tests cover a fully right run
 * with the clock service and timer ticks, a wrong answer reaching the mistake book, an unanswered
 * commit and its review, a missing practice, unsubscribing from the clock after destroy, and the
 * exit confirmation. Timer ticks arrive through RxBus posts, so the counter checks wait for the
 * text instead of asserting at once.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.event.TimerEvent;
import com.zalsalix.codetoknow.ui.onlinetrain.play.MediaPlayActivity;
import com.zalsalix.codetoknow.utils.RxBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadingComprehensionActivityTest extends TrainingTest {

    /** The passage shows first; the toggle brings the questions and the strip of question numbers. */
    private static ReadingComprehensionActivity open() {
        ReadingComprehensionActivity reading = practice(ReadingComprehensionActivity.class, "p-301");
        assertTrue(text(reading, R.id.original_tv).startsWith("Tom gets up at six every morning."));
        // One tap of the toggle hides the passage, and the GONE check confirms that the question
        // view took its place.
        reading.findViewById(R.id.btn_original_or_parsing).performClick();
        // Idling the main looper runs the posted UI work before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, reading.findViewById(R.id.original_tv).getVisibility());
        return reading;
    }

    /** Goes to the question through the strip and taps the option (text, or the picture at index). */
    private static void choose(ReadingComprehensionActivity reading, int question, String option) {
        // The strip's rows are indexed from 0, so question 2 is the third question.
        row(reading.findViewById(R.id.bottom_selector_rv), question).findViewById(R.id.selection_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A one-character option is read as a picture row index: "1" taps the second picture and
        // "0" the first. Longer text is matched exactly against the option labels.
        if (option.length() == 1) {
            row(reading.findViewById(R.id.question_selection_rv), Integer.parseInt(option)).findViewById(R.id.answer_selection_image_rl).performClick();
        } else {
            text(reading.findViewById(R.id.question_selection_rv), option).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allRightScores100WithTheTimeTheClockShowed() {
        ReadingComprehensionActivity reading = open();
        // Opening the practice starts ClockService with the begin action and the time limit as a
        // long extra. The 0 default only applies when the extra is missing, so a missing extra
        // cannot pass as 300.
        Intent clock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ClockService.class.getName(), clock.getComponent().getClassName());
        assertEquals("com.zalsalix.codetoknow.receiver.action.BGEIN", clock.getAction());
        assertEquals("the practice's time limit", 300, clock.getLongExtra("com.zalsalix.codetoknow.receiver.extra.TIME", 0));
        assertEquals("1. When does Tom get up?", text(reading, R.id.question_content_tv));
        choose(reading, 0, "B. At six.");
        choose(reading, 1, "C. On foot.");
        // The picture first chosen is swimming; the one sent is the one chosen last.
        choose(reading, 2, "1");
        choose(reading, 2, "0");
        // Choosing a question moves the screen to it, so after the last choice the third
        // question's content is shown.
        assertEquals("3. What does Tom do after school?", text(reading, R.id.question_content_tv));

        // The clock's ticks show; past the time limit (300 s) the hurry-up sign comes.
        RxBus.getDefault().post(new TimerEvent("5:00", true, 300));
        // The event is delivered through RxBus, so the counter changes later; waitFor polls until
        // the text appears.
        waitFor(() -> "5:00".equals(text(reading, R.id.counter)));
        // At exactly the limit (300 s) the sign stays hidden; at 301 it shows, which pins the
        // boundary.
        assertEquals(View.GONE, reading.findViewById(R.id.iv_hurry_up).getVisibility());
        RxBus.getDefault().post(new TimerEvent("5:01", true, 301));
        waitFor(() -> "5:01".equals(text(reading, R.id.counter)));
        assertEquals(View.VISIBLE, reading.findViewById(R.id.iv_hurry_up).getVisibility());

        commit(reading, "是否要立刻提交答案");
        AnalysisResultActivity result = result(reading, 1, 100);
        // The check is made in the server's stored results for the logged-in user, not on the
        // screen.
        assertEquals("a-301-3a", sentAnswerId("p-301", "sq-301-3"));
        // The time used, 5 min 1 s, matches the last tick posted (301 s), not how long the test
        // itself took.
        assertEquals("本次得分100    耗时5分1秒", text(result, R.id.tv_result_2));
        // The video button plays the practice's video, as the server's practice names it.
        assertEquals("v-301", started(result, R.id.img_result_1, MediaPlayActivity.class).getStringExtra("videoKey"));
        // Back from the result leaves the practice too.
        result.onBackPressed();
        assertTrue(result.isFinishing() && reading.isFinishing());

        // Back on the list the practice counts as done, with three stars.
        TrainingEntranceActivity entrance = entrance(R.id.zk_micro_class_pos_0_tv);
        // Progress shows practices done over the total; this practice makes one of seven.
        waitFor(() -> "1/7".equals(text(entrance, R.id.finish_progress_tv)));
        // The cell is the title text's parent view, which holds the star views.
        View cell = (View) text(entrance.findViewById(R.id.big_question_rv), "Unit 1 Tom's Day").getParent();
        assertEquals(R.drawable.icon_star_light, drawable(cell.findViewById(R.id.star_2)));
    }

    @Test
    public void aWrongAnswerLowersTheScoreAndGoesToTheMistakeBook() {
        ReadingComprehensionActivity reading = open();
        choose(reading, 0, "B. At six.");
        // Only the second answer differs from the full-marks run, so two of three right scores 66
        // and the mistake book lists the second question.
        choose(reading, 1, "A. By bus.");
        choose(reading, 2, "0");
        commit(reading, "是否要立刻提交答案");
        result(reading, 1, 66);
        inMistakeBook("Unit 1 Tom's Day 第2题");
    }

    @Test
    public void anUnansweredCommitAsksFirstCountsTheGapsAsWrongAndTheReviewShowsThem() {
        ReadingComprehensionActivity reading = open();
        choose(reading, 0, "A. At five.");
        // One of three questions is answered, so the confirmation counts two left. The score is 0
        // because the one answer given is wrong and the gaps count as wrong.
        commit(reading, "还有2道题没有做完，是否提交？");
        AnalysisActivity review = open(result(reading, 1, 0), R.id.img_result_2, AnalysisActivity.class);

        // Per question: the question, the analysis, the answer given (wrong) and the right one.
        View questions = review.findViewById(R.id.recycle_analysis);
        assertNotNull(text(questions, "1.When does Tom get up?"));
        assertNotNull(text(questions, "第一句：Tom gets up at six every morning."));
        // The wrong option chosen uses select_wrong, the right one uses select_right, and an
        // option that is neither chosen nor right keeps select_normal.
        assertEquals(review.getResources().getColor(R.color.select_wrong), text(questions, "At five.").getCurrentTextColor());
        assertEquals(review.getResources().getColor(R.color.select_right), text(questions, "At six.").getCurrentTextColor());
        assertEquals(review.getResources().getColor(R.color.select_normal), text(questions, "At seven.").getCurrentTextColor());

        // The passage, and its translation behind the icon.
        review.findViewById(R.id.btn_yuanwen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView article = review.findViewById(R.id.tv_article);
        assertTrue(article.getText().toString().startsWith("按钮  Tom gets up at six"));
        ((Spanned) article.getText()).getSpans(0, 2, ClickableSpan.class)[0].onClick(article);
        assertTrue(article.getText().toString().startsWith("按钮  汤姆每天早上六点起床"));
        // Switching back to the analysis tab shows the question list again.
        review.findViewById(R.id.btn_jiexi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(questions.isShown());

        // The practice's videos.
        RecyclerView videos = review.findViewById(R.id.recycle_alys_video);
        // Each video row opens the player with that video's key.
        tap(videos, text(videos, "第2题 walk to school 讲解"));
        assertEquals("v-301-2", started(review, MediaPlayActivity.class).getStringExtra("videoKey"));
        review.findViewById(R.id.btn_back).performClick();
        assertTrue(review.isFinishing());
    }

    @Test
    public void withoutThePracticeCommitAsksNothing() {
        commitWithoutDetail(ReadingComprehensionActivity.class);
    }

    @Test
    public void aClosedScreenNoLongerFollowsTheClock() {
        ActivityController<ReadingComprehensionActivity> screen = Robolectric.buildActivity(ReadingComprehensionActivity.class,
                new Intent().putExtra("readingid", "p-301")).setup();
        ReadingComprehensionActivity reading = screen.get();
        // The tick is posted again on every poll, so a post made before the screen subscribes
        // cannot leave the wait stuck.
        waitFor(() -> {
            RxBus.getDefault().post(new TimerEvent("0:01", false, 1));
            return "0:01".equals(text(reading, R.id.counter));
        });
        // Pausing, stopping and destroying the screen must end its clock subscription, so the
        // later tick has to leave the counter at 0:01.
        screen.pause().stop().destroy();
        RxBus.getDefault().post(new TimerEvent("0:02", false, 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0:01", text(reading, R.id.counter));
    }

    @Test
    public void exitAsksFirst() {
        ReadingComprehensionActivity reading = open();
        // The top-left button and the system back raise the same confirmation. The dialog's right
        // button dismisses it and keeps the screen; its left button finishes the screen.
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
