/*
 * Shows the analysis of a finished practice. initView reads the SavePractice and PracticeDetail
 * passed by startAction, lists the practice's videos so each opens MediaPlayActivity when tapped,
 * and places one content fragment in fl_alys. The isAnalysisContent flag chooses between the
 * analysis and the article, and the from extra chooses which analysis fragment is used. The jiexi
 * and yuanwen buttons flip that flag and call switchContent, which hides every fragment created so
 * far and shows or adds the chosen one, keeping each instance for reuse.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseSaveInstanceStateActivity;
import com.zalsalix.codetoknow.ui.onlinetrain.bean.PracticeDetail;
import com.zalsalix.codetoknow.ui.onlinetrain.bean.SavePractice;
import com.zalsalix.codetoknow.ui.onlinetrain.play.MediaPlayActivity;
import com.zalsalix.codetoknow.utils.AppManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class AnalysisActivity extends BaseSaveInstanceStateActivity {

    @InjectView(R.id.btn_back)
    ImageView btnBack;
    @InjectView(R.id.recycle_alys_video)
    RecyclerView recycleAlysVideo;
    @InjectView(R.id.btn_jiexi)
    ImageView btnJiexi;
    @InjectView(R.id.btn_yuanwen)
    ImageView btnYuanwen;
    @InjectView(R.id.fl_alys)
    FrameLayout flAlys;

    private SavePractice savePractice;
    private PracticeDetail practiceDetail;
    private BaseQuickAdapter<SavePractice.VideoListBean, BaseViewHolder> adapter;
    private AnalysisFragmentForTask analysisFragmentForTask;
    private ArticleFragment articleFragment;
    /**
     * True while the analysis is shown and false while the article is shown; it starts true, so
     * the analysis is the first content.
     */
    private boolean isAnalysisContent = true;


    private Fragment currFragment;
    private AnalysisFragment analysisFragment;
    /**
     * Read from the "from" extra, 0 when absent; 1 selects AnalysisFragment, and any other value
     * selects AnalysisFragmentForTask and is passed on to it.
     */
    private int from;

    @Override
    protected void initView(Bundle savedInstanceState) {
        from = getIntent().getIntExtra("from", 0);
        savePractice = (SavePractice) getIntent().getSerializableExtra("score");
        practiceDetail = (PracticeDetail) getIntent().getSerializableExtra("practicebean");
        // switchContent and initRecycle both need these objects, so when either extra is missing
        // the activity finishes and returns before building any content.
        if (savePractice == null || practiceDetail==null) {
            AppManager.getAppManager().finishActivity();
            showToast("参数出错");
            return;
        }
        switchContent();
        initRecycle();
    }

    /**
     * Uses the same keys that initView reads back ("score", "from", "practicebean"), so the two
     * methods must stay in step.
     */
    public static void startAction(Context context, SavePractice savePractice, PracticeDetail practiceDetail, int from) {
        Intent intent = new Intent(context, AnalysisActivity.class);
        intent.putExtra("score", savePractice);
        intent.putExtra("from", from);
        intent.putExtra("practicebean", practiceDetail);
        context.startActivity(intent);
    }


    private void initRecycle() {
        recycleAlysVideo.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows only the video's pssName, taken from the list in the SavePractice extra.
        adapter = new BaseQuickAdapter<SavePractice.VideoListBean, BaseViewHolder>(R.layout.item_analysis_video, savePractice.getVideoList()) {
            @Override
            protected void convert(BaseViewHolder helper, SavePractice.VideoListBean item) {
                helper.setText(R.id.tv_video_name, item.getPssName());
            }
        };

        recycleAlysVideo.setAdapter(adapter);
        recycleAlysVideo.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list the adapter was built on; MediaPlayActivity
                // gets the video's key and id and a last argument of -1.
                SavePractice.VideoListBean data = savePractice.getVideoList().get(position);
                MediaPlayActivity.startAction(AnalysisActivity.this, data.getVideoKey(), data.getVideoId(), -1);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void switchContent() {
        if (practiceDetail == null) {
            showToast("请求数据出错");
            return;
        }

        // Every fragment created so far is hidden first, so the one chosen below is the only one
        // of them left visible.
        if (analysisFragment!=null){
            getSupportFragmentManager().beginTransaction().hide(analysisFragment).commitAllowingStateLoss();
        }

        if (analysisFragmentForTask != null) {
            getSupportFragmentManager().beginTransaction().hide(analysisFragmentForTask).commitAllowingStateLoss();
        }
        if (articleFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(articleFragment).commitAllowingStateLoss();
        }

        // Example: with from 3 and the flag true, AnalysisFragmentForTask is built with from 3;
        // after a yuanwen tap the flag is false and ArticleFragment is used whatever from is.
        if (isAnalysisContent) {
            if (from == 1) {
                if (analysisFragment == null) {
                    analysisFragment = AnalysisFragment.newInstance(practiceDetail.getBigQuestion());
                }
                currFragment = analysisFragment;
            } else {
                if (analysisFragmentForTask == null) {
                    analysisFragmentForTask = AnalysisFragmentForTask.newInstance(practiceDetail.getBigQuestion(), from);
                }
                currFragment = analysisFragmentForTask;
            }
        } else {
            if (articleFragment == null) {
                articleFragment = ArticleFragment.newInstance(practiceDetail.getBigQuestion());
            }
            currFragment = articleFragment;
        }

        // A fragment is added to fl_alys only the first time it is chosen; later switches show the
        // same instance again, so it keeps its state. commitAllowingStateLoss lets the transaction
        // run even after the activity's state has been saved.
        if (currFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(currFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_alys, currFragment).commitAllowingStateLoss();
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_jiexi, R.id.btn_yuanwen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.btn_jiexi:
                // Acts only while the article is shown, so tapping the already active button does
                // nothing; the icons are swapped to mark jiexi as selected.
                if (!isAnalysisContent) {
                    isAnalysisContent = !isAnalysisContent;
                    switchContent();
                    btnJiexi.setImageResource(R.drawable.icon_timujiexi_pre);
                    btnYuanwen.setImageResource(R.drawable.icon_yuanwendizhao);
                }

                break;

            case R.id.btn_yuanwen:
                // Switches to the article only while the analysis is shown, and marks yuanwen as
                // selected.
                if (isAnalysisContent) {
                    isAnalysisContent = !isAnalysisContent;
                    switchContent();
                    btnJiexi.setImageResource(R.drawable.icon_timujiexi_2);
                    btnYuanwen.setImageResource(R.drawable.icon_yuanwenduizhao_pre);
                }
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_analysis;
    }
}
