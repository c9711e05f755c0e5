/*
 * Drives the match-cloze practice p-313 end to end against the test server. open checks that the
 * passage and its boxes are laid out before anything else, because pick finds each blank's box by
 * its tag. Each pick taps a box, waits for the bottom sheet of choices, taps an option and checks
 * the box's new label. After a commit the test checks the score, the review's colours, the
 * mistake-book row and a retry in which blank 1 is changed. The last test checks that the commit
 * asks nothing when the practice has no detail.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.zalsalix.codetoknow.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MatchClozeActivityTest extends TrainingTest {

    /** Taps the box over the blank, then the option in the sheet that this opens. */
    private static void pick(MatchClozeActivity match, int blank, String option) {
        View sheet = match.findViewById(R.id.choices_rv);
        // Blanks count from 1 but the boxes' tags count from 0, so blank 1 is the child tagged 0.
        match.findViewById(R.id.rlParent).findViewWithTag(blank - 1).performClick();
        // Advancing the clock a second lets the sheet finish settling, so the state checked is the
        // final expanded one and not a passing one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
        text(sheet, option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The box then shows the blank's number and the option's letter: picking "E. quiet" for
        // blank 1 must leave a text "1. E" in the passage.
        assertNotNull(text(match.findViewById(R.id.rlParent), blank + ". " + option.charAt(0)));
    }

    private static MatchClozeActivity open() {
        MatchClozeActivity match = practice(MatchClozeActivity.class, "p-313");
        // The passage with a box over each of its three blanks.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Checking the count here lets pick rely on the boxes tagged 0 to 2 being present.
        assertEquals(4, ((android.view.ViewGroup) match.findViewById(R.id.rlParent)).getChildCount());
        return match;
    }

    @Test
    public void chosenWordsAreScoredAWrongOneGoesToTheMistakeBookAndARetryScores100() {
        MatchClozeActivity match = open();
        // Blank 1 gets the wrong word (the review shows dog as right), so two of three right
        // scores 66.
        pick(match, 1, "E. quiet");
        pick(match, 2, "B. walk");
        pick(match, 3, "C. strong");
        commit(match, "是否要立刻提交答案");
        AnalysisResultActivity result = result(match, 3, 66);

        // The review shows each blank's right word and the one chosen.
        AnalysisActivity review = open(result, R.id.img_result_2, AnalysisActivity.class);
        View rows = review.findViewById(R.id.recycle_analysis);
        assertNotNull(text(rows, "正确答案：dog"));
        assertEquals(review.getResources().getColor(R.color.select_wrong), text(rows, "我的答案：quiet").getCurrentTextColor());
        assertEquals(review.getResources().getColor(R.color.select_right), text(rows, "我的答案：walk").getCurrentTextColor());
        review.finish();
        inMistakeBook("Task 3 Choose the Words 第1题");

        MatchClozeActivity again = retry(result, MatchClozeActivity.class);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // A blank's choice changed: the one sent is the one chosen last.
        pick(again, 1, "E. quiet");
        pick(again, 1, "A. dog");
        pick(again, 2, "B. walk");
        pick(again, 3, "C. strong");
        commit(again, "是否要立刻提交答案");
        result(again, 3, 100);
        // The stored commit for question sq-313-1 carries the id of dog, the last pick, which the
        // score of 100 shows to be right.
        assertEquals("a-313-1a", sentAnswerId("p-313", "sq-313-1"));
    }

    @Test
    public void withoutThePracticeCommitAsksNothing() {
        // That helper's practice has no detail on the server, so only a toast appears and the
        // commit opens no dialog.
        commitWithoutDetail(MatchClozeActivity.class);
    }
}
