/*
 * Checks the practice result screen. result builds its intent from a SavePractice, parsed from
 * JSON with the given score and a time of 60, and a PracticeDetail. These go in as "score" and
 * "practicebean", with "from" set to 1. Each score picks a band of words, background and share
 * image. An intent without extras makes the screen finish with a toast.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.content.Intent;

import com.google.gson.Gson;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.onlinetrain.bean.PracticeDetail;
import com.zalsalix.codetoknow.ui.onlinetrain.bean.SavePractice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AnalysisResultActivityTest extends TrainingTest {

    /** The result screen as a practice opens it, for a reply of savePractice with this score. */
    private static AnalysisResultActivity result(int score) {
        // Only score and an empty videoList come from JSON. The time is set afterwards, so the
        // second line reads 60 seconds in every case.
        SavePractice saved = new Gson().fromJson("{\"score\":" + score + ",\"videoList\":[]}", SavePractice.class);
        saved.setTime(60);
        PracticeDetail practice = new Gson().fromJson("{\"id\":\"p-301\",\"bigQuestion\":{\"id\":\"bq-301\",\"videoId\":\"301\"}}", PracticeDetail.class);
        Intent intent = new Intent().putExtra("from", 1).putExtra("score", saved).putExtra("practicebean", practice);
        return Robolectric.buildActivity(AnalysisResultActivity.class, intent).setup().get();
    }

    @Test
    public void eachScoreBandHasItsWordsPictureAndShare() {
        // The scores sit at band edges: 100, 90, 60 and 59, where 59 drops into the lowest band.
        // Each is matched by index to the words, pictures and share files below.
        int[] scores = {100, 90, 60, 59};
        String[] words = {AnalysisResultActivity.amazingStr, AnalysisResultActivity.wonderfulStr,
                AnalysisResultActivity.goodjobStr, AnalysisResultActivity.easyStr};
        int[] pictures = {R.drawable.bg_amazing, R.drawable.bg_wonderful, R.drawable.bg_god, R.drawable.bg_try};
        String[] shares = {"amazing_share.png", "share_wonderful.png", "share_good.png", "share_try_2.png"};
        for (int i = 0; i < scores.length; i++) {
            AnalysisResultActivity result = result(scores[i]);
            assertEquals(words[i], text(result, R.id.tv_result_1));
            assertEquals("本次得分" + scores[i] + "    耗时60秒", text(result, R.id.tv_result_2));
            assertEquals(pictures[i], drawable(result.findViewById(R.id.imageView_bg)));
            // Clicking the share button records a share whose image file names the band.
            result.findViewById(R.id.img_result_4).performClick();
            assertTrue(OnekeyShare.getLastShare().getImagePath().endsWith(shares[i]));
        }
    }

    @Test
    public void withoutAResultItClosesAtOnce() {
        AnalysisResultActivity result = Robolectric.buildActivity(AnalysisResultActivity.class, new Intent()).setup().get();
        assertTrue(result.isFinishing());
        assertEquals("参数出错", ShadowToast.getTextOfLatestToast());
    }
}
