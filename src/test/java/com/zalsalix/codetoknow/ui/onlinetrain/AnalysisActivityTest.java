package com.zalsalix.codetoknow.ui.onlinetrain;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.onlinetrain.play.MediaPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnalysisActivityTest extends TrainingTest {

    private static int color(View view, int id) {
        return view.getResources().getColor(id);
    }

    @Test
    public void reviewShowsEachAnswerTheAnalysisThePassageAndTheVideos() {
        ReadingComprehensionActivity reading = ReadingComprehensionActivityTest.open();
        ReadingComprehensionActivityTest.choose(reading, 0, "A. At five.");
        commit(reading, "还有2道题没有做完，是否提交？");
        AnalysisResultActivity result = result(reading, 1, 0);
        result.findViewById(R.id.img_result_2).performClick();
        AnalysisActivity review = Robolectric.buildActivity(AnalysisActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();

        // Per question: the question, the analysis, the answer given (wrong) and the right one.
        View questions = review.findViewById(R.id.recycle_analysis);
        assertNotNull(text(questions, "1.When does Tom get up?"));
        assertNotNull(text(questions, "第一句：Tom gets up at six every morning."));
        assertEquals(color(questions, R.color.select_wrong), text(questions, "At five.").getCurrentTextColor());
        assertEquals(color(questions, R.color.select_right), text(questions, "At six.").getCurrentTextColor());
        assertEquals(color(questions, R.color.select_normal), text(questions, "At seven.").getCurrentTextColor());

        // The passage, and its translation behind the icon.
        review.findViewById(R.id.btn_yuanwen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView article = review.findViewById(R.id.tv_article);
        assertTrue(article.getText().toString().startsWith("按钮  Tom gets up at six"));
        ((Spanned) article.getText()).getSpans(0, 2, ClickableSpan.class)[0].onClick(article);
        assertTrue(article.getText().toString().startsWith("按钮  汤姆每天早上六点起床"));
        review.findViewById(R.id.btn_jiexi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(questions.isShown());

        // The practice's videos.
        RecyclerView videos = review.findViewById(R.id.recycle_alys_video);
        tap(videos, text(videos, "第2题 walk to school 讲解"));
        Intent video = shadowOf(review).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v-301-2", video.getStringExtra("videoKey"));
        review.findViewById(R.id.btn_back).performClick();
        assertTrue(review.isFinishing());
    }
}
