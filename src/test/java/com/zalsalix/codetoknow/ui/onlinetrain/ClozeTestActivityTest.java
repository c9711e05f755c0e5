/*
 * Runs a cloze practice. open starts practice p-311, checks the original text and switches to the
 * question view. type picks a question in the bottom strip and checks that the single overlay box
 * sits at the first blank position ClozeTextView reports. It then commits text through the box's
 * input connection. The test fills three blanks with the first one wrong and checks a score of 66
 * and a mistake-book entry. A retry with all three right then scores 100.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.onlinetrain.widget.ClozeTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClozeTestActivityTest extends TrainingTest {

    /** Goes to the question through the strip and types into the box drawn over its blank. */
    private static void type(ClozeTestActivity cloze, int question, String answer) {
        row(cloze.findViewById(R.id.bottom_selector_rv), question).findViewById(R.id.selection_iv).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RelativeLayout parent = cloze.findViewById(R.id.rlParent);
        ClozeTextView text = cloze.findViewById(R.id.cloze_tv);
        // The layout holds the text view and exactly one edit box. The box is placed by margins at
        // the first x and y in getListMap.
        assertEquals(2, parent.getChildCount());
        EditText box = (EditText) parent.getChildAt(1);
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) box.getLayoutParams();
        assertEquals(text.getListMap().get(0).get(0).intValue(), at.leftMargin);
        assertEquals(text.getListMap().get(0).get(1).intValue(), at.topMargin);
        // Typed as the keyboard types it, at the box's cursor.
        box.requestFocus();
        box.onCreateInputConnection(new EditorInfo()).commitText(answer, 1);
        assertEquals(answer, box.getText().toString());
    }

    private static ClozeTestActivity open() {
        ClozeTestActivity cloze = practice(ClozeTestActivity.class, "p-311");
        assertTrue(text(cloze, R.id.original_tv).startsWith("My school is big."));
        cloze.findViewById(R.id.btn_original_or_parsing).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, cloze.findViewById(R.id.rlParent).getVisibility());
        return cloze;
    }

    @Test
    public void typedAnswersAreScoredAWrongOneGoesToTheMistakeBookAndARetryScores100() {
        ClozeTestActivity cloze = open();
        type(cloze, 0, "went");
        // The blank's marker is drawn as a gap, and the box over it comes after "I ".
        ClozeTextView text = cloze.findViewById(R.id.cloze_tv);
        assertTrue(text.getListMap().get(0).get(0) > text.getTotalPaddingLeft());
        type(cloze, 1, "forty");
        type(cloze, 2, "English");
        commit(cloze, "是否要立刻提交答案");
        // Two of three blanks right gives 66 here. The wrong first blank is the one that lands in
        // the mistake book.
        AnalysisResultActivity result = result(cloze, 4, 66);
        inMistakeBook("Task 1 My School 第1题");

        ClozeTestActivity again = retry(result, ClozeTestActivity.class);
        // The retry screen opens on the original text again, so the question view is switched on
        // before typing.
        again.findViewById(R.id.btn_original_or_parsing).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(again, 0, "go");
        type(again, 1, "forty");
        type(again, 2, "English");
        commit(again, "是否要立刻提交答案");
        result(again, 4, 100);
    }

    @Test
    public void withoutThePracticeCommitAsksNothing() {
        commitWithoutDetail(ClozeTestActivity.class);
    }
}
