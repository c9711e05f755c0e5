/*
 * Shows the outcome of one finished practice. initView reads the saved score, the source screen
 * code and the practice detail from the launching Intent. It then picks one of four score bands,
 * which sets the message text, colours, button icons, background and the image file name later
 * shared. onClick sends the four image buttons to the video, the written analysis, a fresh attempt
 * at the same practice, or sharing. The from value read in initView decides which practice screen
 * a retry opens and which screen's finishTraining runs on back.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseSaveInstanceStateActivity;
import com.zalsalix.codetoknow.ui.onlinetrain.bean.PracticeDetail;
import com.zalsalix.codetoknow.ui.onlinetrain.bean.SavePractice;
import com.zalsalix.codetoknow.ui.onlinetrain.play.MediaPlayActivity;
import com.zalsalix.codetoknow.ui.utils.ShareUtil;
import com.zalsalix.codetoknow.utils.AppManager;

public class AnalysisResultActivity extends BaseSaveInstanceStateActivity {

    @InjectView(R.id.img_result_1)
    ImageView imgResult1;
    @InjectView(R.id.img_result_2)
    ImageView imgResult2;
    @InjectView(R.id.img_result_3)
    ImageView imgResult3;
    @InjectView(R.id.img_result_4)
    ImageView imgResult4;
    @InjectView(R.id.tv_result_1)
    TextView tvResult1;
    @InjectView(R.id.tv_result_2)
    TextView tvResult2;
    private SavePractice savePractice;
    private int score;
    private int time;
    /**
     * The four messages map to the score bands in initView: 100, 90 to 99, 60 to 89 and below 60.
     */
    public static final String amazingStr = "你简直是个天才，击败了99%的对手，快去炫耀你的成绩吧";
    public static final String wonderfulStr = "你太厉害了，击败全球90%的对手，不服气吧？那就再试一次！";
    public static final String goodjobStr = "不错呦，击败全球80%的对手，看着视频解析即可问鼎巅峰哦！";
    public static final String easyStr = "太遗憾了，不过可上升的空间很大，查阅答题回顾，更上一层楼吧！";
    /**
     * Built in initView from the score and elapsed time and shown in tvResult2.
     */
    public String scoreStr;
    /**
     * Image name handed to ShareUtil when the fourth button is tapped; it stays null until a score
     * band is matched.
     */
    private String fileName;

    @InjectView(R.id.imageView_bg)
    ImageView imageViewBg;
    private PracticeDetail practiceDetail;
    /**
     * 来源页面：1 ReadingComprehension，2 TableReading，3 MatchCloze，4 ClozeTest
     */
    private int from;

    @Override
    protected int getContentView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置全透明
        return R.layout.activity_analysis_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        savePractice = (SavePractice) getIntent().getSerializableExtra("score");
        from = getIntent().getIntExtra("from", -1);
        practiceDetail = (PracticeDetail) getIntent().getSerializableExtra("practicebean");
        // Both extras are needed by the branches below and by onClick. If either is missing, the
        // screen calls AppManager's finishActivity, shows an error toast and returns before any
        // view is touched.
        if (savePractice == null || practiceDetail == null) {
            AppManager.getAppManager().finishActivity();
            showToast("参数出错");
            return;
        }
        score = savePractice.getScore();
        time = savePractice.getTime();
        // Example: time 125 gives 125/60 = 2 minutes and 125%60 = 5 seconds. Exactly 60 is not
        // above 60, so it is shown as 60 seconds.
        if (time > 60) {
            scoreStr = "本次得分" + score + "    " + "耗时" + time / 60 +
                    "分" + time % 60 + "秒";
        } else {
            scoreStr = "本次得分" + score + "    " + "耗时" + time +
                    "秒";
        }
        // Bands are checked from the top, and a negative score falls into the last one. A score
        // above 100 matches none, leaving the texts as laid out and fileName null.
        if (score == 100) {
            tvResult1.setText(amazingStr);
            tvResult1.setTextColor(ContextCompat.getColor(this, R.color.amazing));
            tvResult2.setText(String.format(scoreStr, time, time, time));
            tvResult2.setTextColor(ContextCompat.getColor(this, R.color.amazing_light));
            imgResult4.setImageResource(R.drawable.icon_xuanyao_tuijian);
            imageViewBg.setImageResource(R.drawable.bg_amazing);
            fileName = "amazing_share.png";
        } else if (score >= 90 && score < 100) {
            tvResult1.setText(wonderfulStr);
            tvResult1.setTextColor(ContextCompat.getColor(this, R.color.wonderful));
            tvResult2.setText(String.format(scoreStr, time, time, time));
            tvResult2.setTextColor(ContextCompat.getColor(this, R.color.wonderful_light));
            imgResult4.setImageResource(R.drawable.icon_xuanyao_tuijian);
            imageViewBg.setImageResource(R.drawable.bg_wonderful);
            fileName = "share_wonderful.png";
        } else if (score >= 60 && score < 90) {
            tvResult1.setText(goodjobStr);
            tvResult1.setTextColor(ContextCompat.getColor(this, R.color.goodjob));
            tvResult2.setText(String.format(scoreStr, time, time, time));
            tvResult2.setTextColor(ContextCompat.getColor(this, R.color.goodjob_light));
            // In this band imgResult3 gets its recommended icon instead of imgResult4. Only the
            // lowest band changes imgResult2; buttons not set here keep their layout images.
            imgResult3.setImageResource(R.drawable.icon_lianxi_tuijian);
            imageViewBg.setImageResource(R.drawable.bg_god);
            fileName = "share_good.png";
        } else if (score < 60) {
            tvResult1.setText(easyStr);
            tvResult1.setTextColor(ContextCompat.getColor(this, R.color.takeeasy));
            tvResult2.setText(String.format(scoreStr, time, time, time));
            tvResult2.setTextColor(ContextCompat.getColor(this, R.color.takeeasy_light));
            imgResult2.setImageResource(R.drawable.icon_timujiexi_tuijian);
            imgResult4.setImageResource(R.drawable.icon_quzhengjiu);
            imageViewBg.setImageResource(R.drawable.bg_try);
            fileName = "share_try_2.png";
        }
    }

    @OnClick({R.id.img_result_1, R.id.img_result_2, R.id.img_result_3, R.id.img_result_4})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.img_result_1:
                // Opens MediaPlayActivity with the video key from the saved result and the video
                // id of the detail's big question.
                MediaPlayActivity.startAction(this, savePractice.getBigQuestionVideoKey(), practiceDetail.getBigQuestion().getVideoId(), -1);
                break;
            case R.id.img_result_2:
                // Forwards the result, detail and from code unchanged to AnalysisActivity.
                AnalysisActivity.startAction(this, savePractice, practiceDetail, from);
                break;
            case R.id.img_result_3:
                // Retries the same practice: from picks the screen class and the detail id goes
                // under "readingid". This screen then calls AppManager's finishActivity after
                // starting it. Any other from value, such as the -1 default, does nothing.
                if (from == 1) {
                    Intent intent = new Intent(this, ReadingComprehensionActivity.class);
                    intent.putExtra("readingid", practiceDetail.getId());
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity();
                } else if (from == 2) {
                    Intent intent = new Intent(this, TableReadingActivity.class);
                    intent.putExtra("readingid", practiceDetail.getId());
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity();
                } else if (from == 3) {
                    Intent intent = new Intent(this, MatchClozeActivity.class);
                    intent.putExtra("readingid", practiceDetail.getId());
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity();
                } else if (from == 4) {
                    Intent intent = new Intent(this, ClozeTestActivity.class);
                    intent.putExtra("readingid", practiceDetail.getId());
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity();
                }
                break;
            case R.id.img_result_4:
                // Shares the image picked by the score band, by file name.
                ShareUtil.shareOnlyImg(this, fileName, true);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Finishes this screen first, then lets the source practice class end its training through
        // a static call. A from of -1 or any value outside 1 to 4 only finishes this screen.
        AppManager.getAppManager().finishActivity();
        switch (from) {
            case 1:
                ReadingComprehensionActivity.finishTraining();
                break;
            case 2:
                TableReadingActivity.finishTraining();
                break;
            case 3:
                MatchClozeActivity.finishTraining();
                break;
            case 4:
                ClozeTestActivity.finishTraining();
                break;
            default:
                break;
        }
    }
}
