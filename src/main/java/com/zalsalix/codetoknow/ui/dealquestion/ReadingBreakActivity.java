/*
 * Shows one reading level in landscape: each resume fetches the level's TaskInfo for taskId and
 * rebuilds the heading, completion count, finished badge, a horizontal row of subtasks, a vertical
 * column of cumulative reward chests and a single gift reward. Tapping an XJ subtask opens a note
 * screen, and tapping an SP subtask opens a web page for a video. The video screen's result comes
 * back through onActivityResult into commitTask, which submits the watch time when it meets the
 * subtask's criterion. Each successful claim or commit calls getData again, so the screen is
 * redrawn from fresh server state. Extras read in initView feed the later requests and click
 * handlers.
 */
package com.zalsalix.codetoknow.ui.dealquestion;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.base.CommTitleLayout;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.net.Response;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.dealquestion.bean.CommitTask;
import com.zalsalix.codetoknow.ui.dealquestion.bean.RewardReceive;
import com.zalsalix.codetoknow.ui.dealquestion.bean.TaskInfo;
import com.zalsalix.codetoknow.ui.dialog.FirstTimeClearMissionDialogFragment;
import com.zalsalix.codetoknow.ui.dialog.OpenBoxDialogFragment;
import com.zalsalix.codetoknow.ui.main.find.DailySmallNoteActivity;
import com.zalsalix.codetoknow.ui.main.search.CommWebActivityH5;
import com.zalsalix.codetoknow.utils.CommonDialog;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * -------------------Description-------------------
 * 阅读关任务页面
 * -------------------------------------------------
 */

public class ReadingBreakActivity extends BaseActivity {
    /**
     * Each view field is assigned by the view injector from the id in its annotation, so every id
     * must exist in activity_reading_break.
     */
    @InjectView(R.id.has_break_tv)
    TextView hasBreakTv;
    @InjectView(R.id.side_recycler)
    RecyclerView sideRecycler;
    @InjectView(R.id.has_finish_num_tv)
    TextView hasFinishNumTv;
    @InjectView(R.id.reading_break_title_name)
    TextView readingBreakTitleName;
    @InjectView(R.id.is_finish_iv)
    ImageView isFinishIv;
    @InjectView(R.id.center_recycler)
    RecyclerView centerRecycler;
    @InjectView(R.id.reading_gift_iv)
    ImageView readingGiftIv;
    @InjectView(R.id.title)
    CommTitleLayout title;
    @InjectView(R.id.single_reward_tips)
    TextView singleRewardTips;
    @InjectView(R.id.calendar_tv)
    TextView calendarTv;
    @InjectView(R.id.has_break_rl)
    RelativeLayout hasBreakRl;

    /**
     * Both adapters are replaced on every successful getData rather than updated in place.
     */
    private BaseQuickAdapter<TaskInfo.SubTaskBean, BaseViewHolder> centerAdapter;
    private BaseQuickAdapter<TaskInfo.CountRewardsBean, BaseViewHolder> sideAdapter;
    /**
     * taskId selects the level that getData loads; commitId is the id sent when committing a
     * subtask and is also passed to the note screen.
     */
    private String taskId;
    private String commitId;
    /**
     * finishLevel holds the int extra as text, only for the progress line.
     */
    private String finishLevel;
    /**
     * userName is shortened in place on each refresh and later passed to the first-clear dialog.
     */
    private String userName;
    /**
     * subTaskId and subTaskFinishCriterion are set when an SP subtask is tapped and read in
     * commitTask; a later tap overwrites them, so only the most recent video counts.
     */
    private String subTaskId;
    private String flag;
    /**
     * Identifies results from the video web screen in onActivityResult.
     */
    private static final int REQUESTCODE = 600;
    private int subTaskFinishCriterion;
    private String uId;
    private String className;

    @Override
    protected int getContentView() {
        return R.layout.activity_reading_break;
    }

    @Override
    protected void initView() {
        // Falls back to an empty string when no user id is stored; the value is appended to the
        // video URL.
        uId = PreferenceUtils.getPrefString(this, Constant.USERID, "");
        setStatusBarColor(Color.BLACK);
        commitId = getIntent().getStringExtra("commitId");
        taskId = getIntent().getStringExtra("taskId");
        // A missing extra gives 0, so finishLevel becomes "0"; an extra of 3 becomes "3".
        finishLevel = getIntent().getIntExtra("finishLevel", 0) + "";
        userName = getIntent().getStringExtra("userName");
        flag = getIntent().getStringExtra("flag");
        title.setTitleRes(R.drawable.title_yddcg);
        className = getIntent().getStringExtra("className");
    }

    /**
     * Requests the task info and, on success, fills every part of the screen from it; claims,
     * commits and onResume all call it.
     */
    private void getData(final String taskId) {

        // The tips are hidden first and shown again only for a known single-reward state.
        singleRewardTips.setVisibility(View.GONE);
        RequestBody body = new RequestBody(ReadingBreakActivity.this);
        body.setTaskId(taskId);
        // The response passes through RequestUtils.handleResult so that onSuccess receives the
        // TaskInfo itself.
        RequestUtils.createApi().getTaskInfo(body).compose(RequestUtils.<TaskInfo>handleResult()).subscribe(new CommonsSubscriber<TaskInfo>() {
            @Override
            protected void onSuccess(final TaskInfo taskInfo) {

                // The heading combines the level number and the description, e.g. taskNo 3 puts 3
                // inside the level label, followed by the text.
                readingBreakTitleName.setText("第" + taskInfo.getTask().getTaskNo() + "关  " + taskInfo.getTask().getTaskDesc());
                hasFinishNumTv.setText( taskInfo.getTask().getCount()+"");

                // Only flag 1 shows the finished badge; any other value hides it.
                if (taskInfo.getTask().getFlag() == 1) {
                    isFinishIv.setVisibility(View.VISIBLE);
                } else {
                    isFinishIv.setVisibility(View.GONE);
                }

                centerAdapter = new BaseQuickAdapter<TaskInfo.SubTaskBean, BaseViewHolder>(R.layout.item_reading_break_center_recycler, taskInfo.getSubTask()) {
                    @Override
                    protected void convert(BaseViewHolder holder, final TaskInfo.SubTaskBean subTaskBean) {
                        final TextView textView = holder.getView(R.id.task_tv);
                        // Makes a long subtask description scroll inside its TextView.
                        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
                        holder.setText(R.id.task_tv, subTaskBean.getSubTaskDesc());
                        final AutoLinearLayout contentRl = holder.getView(R.id.content_rl);
                        // Flag 0 draws the unfinished star and background and flag 1 the finished
                        // ones; any other value leaves whatever the recycled holder last showed.
                        if (subTaskBean.getFlag() == 0) {
                            holder.setImageResource(R.id.finish_iv, R.drawable.icon_star_not_finish);
                            contentRl.setBackgroundResource(R.drawable.icon_jiqibg);

                        } else if (subTaskBean.getFlag() == 1) {
                            holder.setImageResource(R.id.finish_iv, R.drawable.icon_star_pre);
                            contentRl.setBackgroundResource(R.drawable.icon_jiqibg_pre);

                        }


                        // The subtask type decides what a tap does; types other than XJ and SP get
                        // no listener here.
                        if (subTaskBean.getSubTaskType().equals("XJ")) {
                            holder.getView(R.id.content_rl).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    subTaskId = subTaskBean.getId();
                                    // The note screen receives commitId and the subtask id, and
                                    // the result is not awaited; onResume refreshes when the user
                                    // comes back.
                                    Intent intent = new Intent(ReadingBreakActivity.this, DailySmallNoteActivity.class);
                                    intent.putExtra("commitId",commitId);
                                    intent.putExtra("subtaskid",subTaskBean.getId());
                                    startActivity(intent);
                                }
                            });
                        } else if (subTaskBean.getSubTaskType().equals("SP")) {//视频
                            holder.getView(R.id.content_rl).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Remembers which subtask and threshold the pending video
                                    // belongs to, because the result Intent carries only the watch
                                    // time.
                                    subTaskId = subTaskBean.getId();
                                    subTaskFinishCriterion = subTaskBean.getSubTaskFinishCriterion();

                                    // The URL carries the subtask's cl1 value as the video id, the
                                    // platform and the stored user id.
                                    String pUrl = "http://203.0.113.10:8099/springMVC/userr/videoViewTask.do?&id=" + subTaskBean.getCl1()+"&terminalType=android&uId="+uId;
                                    Intent intent = new Intent(ReadingBreakActivity.this, CommWebActivityH5.class);
                                    intent.putExtra("target_type", "videoViewTask");
                                    intent.putExtra("pUrl", pUrl);
                                    // REQUESTCODE routes the returned watch time to commitTask.
                                    startActivityForResult(intent, REQUESTCODE);
                                }
                            });
                        }
                    }
                };
                centerRecycler.setLayoutManager(new LinearLayoutManager(ReadingBreakActivity.this, LinearLayoutManager.HORIZONTAL, false));
                centerRecycler.setAdapter(centerAdapter);
                centerAdapter.notifyDataSetChanged();
                // Names over five characters are cut, e.g. "abcdefgh" becomes "abcde..."; the
                // result is eight characters long, so repeat refreshes cut it to the same string.
                if (userName.length() > 5) {
                    userName = userName.substring(0, 5) + "...";
                }

                hasBreakTv.setText(userName + "已经累计完成" + finishLevel + "关学习");
                sideAdapter = new BaseQuickAdapter<TaskInfo.CountRewardsBean, BaseViewHolder>(R.layout.item_reading_break_side_recycler, taskInfo.getCountRewards()) {
                    @Override
                    protected void convert(BaseViewHolder holder, final TaskInfo.CountRewardsBean countRewardsBean) {
                        holder.setText(R.id.rewards_name, countRewardsBean.getRewardName());
                        ImageView rewardsIv = holder.getView(R.id.rewards_iv);
                        // State 0 shows a closed chest whose tap explains the requirement, 1
                        // animates a claimable chest whose tap claims it, and 2 shows an opened
                        // chest with no new listener; other states change nothing.
                        switch (countRewardsBean.getState()) {
                            case 0://不可领取
                                holder.setImageResource(R.id.rewards_iv, R.drawable.icon_bxiang);
                                holder.getView(R.id.side_rewards_rl).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDialog();
                                    }
                                });
                                break;
                            case 1://可领取
                                holder.setImageResource(R.id.rewards_iv, R.drawable.open_baoxiang);
                                RelativeLayout sideRewardsRl = holder.getView(R.id.side_rewards_rl);
                                // The cast requires the open_baoxiang drawable to be an animation
                                // list.
                                AnimationDrawable anim = (AnimationDrawable) rewardsIv.getDrawable();
                                // Looping keeps the claimable chest animating until the list is
                                // rebuilt.
                                anim.setOneShot(false);
                                anim.start();
                                if (!anim.isRunning()) {
                                    anim.start();
                                }
                                sideRewardsRl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The reward count is sent as text so the success dialog
                                        // can show it without reading the bean again.
                                        getRewards(taskId, countRewardsBean.getId(), String.valueOf(countRewardsBean.getRewardNum()));
                                    }
                                });
                                break;
                            case 2://已领取
                                holder.setImageResource(R.id.rewards_iv, R.drawable.box_opened);
                                break;
                        }
                    }
                };

                sideRecycler.setLayoutManager(new LinearLayoutManager(ReadingBreakActivity.this));
                sideRecycler.setAdapter(sideAdapter);
                sideAdapter.notifyDataSetChanged();

                readingGiftIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener checks the first single reward from the captured taskInfo
                        // at tap time, and only state 1 starts a claim.
                        if (taskInfo.getSingleRewards().get(0).getState() == 1) {
                            getSingleRewards(taskInfo.getSingleRewards().get(0).getId(), taskInfo);
                        }
                    }
                });

                // States 0, 1 and 2 each show their own tip; any other state leaves the tips
                // hidden.
                if (taskInfo.getSingleRewards().get(0).getState() == 0) {//不可以领取
                    singleRewardTips.setVisibility(View.VISIBLE);
                    singleRewardTips.setText("完成今日目标可以获得我哦！");
                } else if (taskInfo.getSingleRewards().get(0).getState() == 1) {//可领取
                    singleRewardTips.setVisibility(View.VISIBLE);
                    singleRewardTips.setText("快来领取哦~");
                } else if (taskInfo.getSingleRewards().get(0).getState() == 2) {//明天领取
                    singleRewardTips.setVisibility(View.VISIBLE);
                    singleRewardTips.setText("明天再来吧！");
                }

            }
        });
    }

    @Override
    protected void onResume() {
        // Landscape is requested before super.onResume, and only when the orientation differs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
        // Reloading on every resume refreshes progress after returning from the note, web or
        // calendar screens.
        getData(taskId);
    }

    /**
     * Shown when a chest is tapped before it can be claimed; clickCallBack only dismisses it.
     */
    private void showDialog() {
        CommonDialog dialog = new CommonDialog(ReadingBreakActivity.this, "取消", "确定", "您当前不符合领取要求哦，请满足后再来！") {
            @Override
            public void clickCallBack() {
                dismiss();
            }
        };
        dialog.show();
    }

    /**
     * Claims the single gift reward; return number "0000" opens the box dialog with the first
     * single reward's count from the old taskInfo and reloads; any other code shows the server's
     * message.
     */
    private void getSingleRewards(String id, final TaskInfo taskInfo) {

        RequestBody body = new RequestBody(ReadingBreakActivity.this);
        body.setRewardId(id);
        RequestUtils.createApi()
                .rewardReceive(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonsSubscriber<Response<RewardReceive>>() {
                    @Override
                    protected void onSuccess(Response<RewardReceive> rewardReceiveResponse) {
                        if (rewardReceiveResponse.getReturnNo().equals("0000")) {
                            OpenBoxDialogFragment.newInstance(taskInfo.getSingleRewards().get(0).getRewardNum() + "").show(getFragmentManager(), "");
                            getData(taskId);
                        } else {
                            Toast.makeText(ReadingBreakActivity.this, rewardReceiveResponse.getReturnInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Claims a cumulative chest; on "0000", content state -1 returns quietly, state 1 shows the
     * box dialog with couponNum and reloads, and any other state does nothing.
     */
    private void getRewards(final String taskId, String id, final String couponNum) {

        RequestBody body = new RequestBody(ReadingBreakActivity.this);
        body.setRewardId(id);
        RequestUtils.createApi()
                .rewardReceive(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonsSubscriber<Response<RewardReceive>>() {
                    @Override
                    protected void onSuccess(Response<RewardReceive> rewardReceiveResponse) {
                        if (rewardReceiveResponse.getReturnNo().equals("0000")) {
                            if (rewardReceiveResponse.getContent().getState() == -1) {
                                return;
                            }
                            if (rewardReceiveResponse.getContent().getState() == 1) {
                                OpenBoxDialogFragment.newInstance(couponNum).show(getFragmentManager(), "");
                                getData(taskId);
                            }
                        } else {
                            Toast.makeText(ReadingBreakActivity.this, rewardReceiveResponse.getReturnInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are accepted too, so backing out of the video page still submits if it
        // returned data; only REQUESTCODE is handled.
        if ((resultCode == RESULT_OK || resultCode == RESULT_CANCELED) && data != null) {
            switch (requestCode) {
                case REQUESTCODE:
                   commitTask(data);

                    break;
            }
        }

    }

    /**
     * Reads the returned watch time and commits the subtask only when it reaches the remembered
     * threshold: with a criterion of 30, "45" is submitted as 45, while "20" sends nothing.
     */
    private void commitTask(Intent data) {
        String videoTime = data.getExtras().getString("videoTime");
        // The comparison parses videoTime as a float, but the content below uses Integer.valueOf,
        // which requires a whole-number string.
        if (subTaskFinishCriterion <= Float.valueOf(videoTime)) {
            RequestBody body = new RequestBody(ReadingBreakActivity.this);
            // The commit uses commitId, not taskId, while the SP type and remembered subTaskId
            // identify the video.
            body.setTaskId(commitId);
            body.setTaskType("SP");
            body.setSubTaskId(subTaskId);
            body.setContent("" + Integer.valueOf(videoTime));
            RequestUtils.createApi()
                    .commitTask(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonsSubscriber<Response<CommitTask>>() {
                        @Override
                        protected void onSuccess(Response<CommitTask> commitTaskResponse) {
                            if (commitTaskResponse.getReturnNo().equals("0000")) {
                                // isAllFinish 1 shows the first-clear dialog with the possibly
                                // shortened userName and className.
                                if (commitTaskResponse.getContent().getIsAllFinish() == 1) {
                                    //弹框 第一次通关
                                    FirstTimeClearMissionDialogFragment.newInstance(userName, className).show(getFragmentManager(), "firstTimeClearMissionDialogFragment");
                                }
                                // The screen reloads after each successful commit, whether or not
                                // the level was cleared.
                                getData(taskId);
                            } else {
                                Toast.makeText(ReadingBreakActivity.this, commitTaskResponse.getReturnInfo(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Toast.makeText(ReadingBreakActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Receives taps from both calendar_tv and has_break_rl, but only calendar_tv has a case; it
     * opens the calendar with the calendarId extra as its taskId along with flag.
     */
    @OnClick({R.id.calendar_tv, R.id.has_break_rl})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.calendar_tv:
                intent.putExtra("taskId", getIntent().getStringExtra("calendarId"));
                intent.putExtra("flag", flag);
                intent.setClass(ReadingBreakActivity.this, AdvanceCalendarActivity.class);
                startActivity(intent);

                break;
        }
    }
}
