/*
 * Shows a task's challenge record as a snake-shaped grid six cells wide. initView reads the task
 * id, builds an adapter over advanceBeanList and calls loadData, which refills that same list from
 * the server with a start cell at index 0 followed by one cell per task record. The adapter
 * mirrors every row with an odd index so the path runs back and forth, draws connector lines with
 * setBgLine, and shows number digits through setNum, a lock or date, and an optional chest.
 * Tapping a chest in state "1" calls getSingleRewards, which reloads the grid after a successful
 * claim.
 */
package com.zalsalix.codetoknow.ui.dealquestion;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.InjectView;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.base.CommTitleLayout;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.net.Response;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.dealquestion.bean.Advance;
import com.zalsalix.codetoknow.ui.dealquestion.bean.AdvanceBean;
import com.zalsalix.codetoknow.ui.dealquestion.bean.RewardReceive;
import com.zalsalix.codetoknow.ui.dialog.ShareCertificateDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdvanceCalendarActivity extends BaseActivity {

    @InjectView(R.id.recycle_advance)
    RecyclerView recycleAdvance;
    @InjectView(R.id.title)
    CommTitleLayout title;
    /**
     * flag is only passed on to the share dialog; taskId is required and selects the record that
     * loadData fetches.
     */
    private String flag, taskId;
    /**
     * Backing list shared by the adapter and loadData; loadData clears and refills this same
     * object, and after a load index 0 holds the start cell.
     */
    private List<AdvanceBean> advanceBeanList;
    private BaseQuickAdapter<AdvanceBean, BaseViewHolder> adapter;

    @Override
    public void setPropertyActivity() {
        super.setPropertyActivity();
        // Android accepts requestWindowFeature only before the content view is added; here it runs
        // after super, the reverse of AxisActivity's order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initView() {
        flag = getIntent().getStringExtra("flag");
        taskId = getIntent().getStringExtra(Constant.TASKID);
        // finish() only asks for the activity to close, so initView stops here without a taskId.
        if (TextUtils.isEmpty(taskId)) {
            finish();
            showToast("请重试");
            return;
        }
        title.setTitleRes(R.drawable.icon_chuangguanjilu);
        advanceBeanList = new ArrayList<>();
        // The adapter is built over advanceBeanList itself, so the clear and refill in loadData
        // change what it shows.
        adapter = new BaseQuickAdapter<AdvanceBean, BaseViewHolder>(R.layout.item_advance_calendar, advanceBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, AdvanceBean item) {
                AdvanceBean advanceBean = item;
                // adapterPosition gives the grid cell (row position / 6, column position % 6); the
                // item drawn there may come from a mirrored position.
                int adapterPosition = helper.getAdapterPosition();
                boolean isLastItem = false;
                // For example position 8 is in row 1 and is mirrored, while position 13 is in row
                // 2 and keeps its order.
                boolean isReverse = adapterPosition / 6 % 2 == 1;//判断是否是偶数行  
                if (isReverse) {//如果是偶数行,要做倒叙处理,postion要换成对应的坐标  
                    // In a mirrored row, a position maps to the item at the same distance from the
                    // row's other end. For example, position 7 is in row 1, so sum = 6 + (5 - 1) =
                    // 10 and item 10 is drawn there. A shorter last row mirrors within its own
                    // items.
                    int sum = adapterPosition / 6 * 6 + (Math.min(5, advanceBeanList.size() - 1 - adapterPosition / 6 * 6) - adapterPosition % 6);
                    advanceBean = advanceBeanList.get(sum);
                    System.out.println();
                }
                // Position 0 is the start cell inserted by loadData and links only to its right;
                // other cells choose connectors from column and row direction.
                if (adapterPosition > 0) {

                    // The cell showing the list's last item is the end of the path, so it gets
                    // no onward connector.
                    if (advanceBean == advanceBeanList.get(advanceBeanList.size() - 1)) {
                        isLastItem = true;
                    }

                    // Flags are top, bottom, left, right. Leftmost cell of a mirrored row: the
                    // path arrives from its right neighbour and turns down to the next row.
                    if (adapterPosition % 6 == 0 && isReverse) {
                        if (isLastItem) {
                            setBgLine(helper, false, false, false, true);
                        } else {
                            setBgLine(helper, false, true, false, true);
                        }
                    } else if (adapterPosition % 6 == 0 && !isReverse) {
                        if (isLastItem) {
                            setBgLine(helper, true, false, false, false);
                        } else {
                            setBgLine(helper, true, false, false, true);
                        }
                    } else if (adapterPosition % 6 == 5 && !isReverse) {
                        if (isLastItem) {
                            setBgLine(helper, false, false, true, false);
                        } else {
                            setBgLine(helper, false, true, true, false);
                        }
                    } else if (adapterPosition % 6 == 5 && isReverse) {
                        if (isLastItem) {
                            setBgLine(helper, true, false, false, false);
                        } else {
                            setBgLine(helper, true, false, true, false);
                        }
                    } else {
                        if (isLastItem) {
                            setBgLine(helper, false, false, true, false);
                        } else {
                            setBgLine(helper, false, false, true, true);
                        }
                    }


                } else {
                    setBgLine(helper, false, false, false, true);

                }
                // The start cell hides the island background and shows a begin icon, or, when
                // isAllFinish is "1", a prize icon whose click opens the share dialog with flag.
                if (advanceBean.isFrist()) {
                    helper.setVisible(R.id.rl_advance_start, true);
                    helper.setVisible(R.id.rl_advance_bg, false);
                    boolean isAllFinish = "1".equals(advanceBean.getIsAllFinish()) ? true : false;
                    helper.setImageResource(R.id.iv_advance_start, !isAllFinish ? R.drawable.icon_sland_begin : R.drawable.icon_sland_huojiang);
                    if (isAllFinish) {
                        helper.getView(R.id.iv_advance_start).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ShareCertificateDialogFragment.newInstance(flag).show(getFragmentManager(), "");
                            }
                        });
                    }
                } else {
                    helper.setVisible(R.id.rl_advance_bg, true);  
                    helper.setVisible(R.id.rl_advance_start, false);  


                    // State "1" marks a solved island, drawn yellow with solved digit images; any
                    // other value counts as unsolved and is drawn blue.
                    boolean isSolve = "1".equals(advanceBean.getState()) ? true : false;
                    helper.setImageResource(R.id.iv_advance_cloud, !isSolve ? R.drawable.image_island_blue : R.drawable.image_island_yellow);
                    if (advanceBean.isRobot()) {
                        //是机器人显示civa，关闭显示数字id_advance_date
                        helper.setVisible(R.id.iv_advance_civa, true);
                        helper.setVisible(R.id.iv_advance_num_1, false);
                        helper.setVisible(R.id.iv_advance_num_2, false);
                        helper.setVisible(R.id.iv_advance_num_copy, false);
                        helper.setVisible(R.id.id_advance_date, false);
                        helper.setVisible(R.id.iv_advance_lock, false);

                    } else {
                        helper.setVisible(R.id.ll_advance_num, true);
                        helper.setVisible(R.id.iv_advance_civa, false);

                        // Integer.valueOf throws NumberFormatException for a null or non-numeric
                        // number string.
                        int no = Integer.valueOf(advanceBean.getNo());
                        // Digits are split by place: for 23, num_2 shows 2 and both num_1 and
                        // num_copy show 3; below 10 only the ones-digit views are visible.
                        if (no < 10) {//个位数
                            helper.setVisible(R.id.iv_advance_num_1, true);
                            helper.setVisible(R.id.iv_advance_num_copy, true);
                            helper.setVisible(R.id.iv_advance_num_2, false);
                            helper.setImageResource(R.id.iv_advance_num_1, setNum(isSolve, no % 10));
                            helper.setImageResource(R.id.iv_advance_num_copy, setNum(isSolve, no % 10));
                        } else {//两位数
                            helper.setVisible(R.id.iv_advance_num_1, true);
                            helper.setVisible(R.id.iv_advance_num_copy, true);
                            helper.setVisible(R.id.iv_advance_num_2, true);
                            helper.setImageResource(R.id.iv_advance_num_1, setNum(isSolve, no % 10));
                            helper.setImageResource(R.id.iv_advance_num_copy, setNum(isSolve, no % 10));
                            helper.setImageResource(R.id.iv_advance_num_2, setNum(isSolve, no / 10));
                        }
                    }
                    // An unsolved robot cell takes neither branch and keeps the date and lock
                    // hidden by the robot branch above.
                    if (isSolve) {//isSolve true解锁过，false没有解锁过
                        helper.setVisible(R.id.id_advance_date, true);
                        helper.setVisible(R.id.iv_advance_lock, false);
                        helper.setText(R.id.id_advance_date, "" + advanceBean.getTime());
                    } else if (!advanceBean.isRobot()) {
                        helper.setVisible(R.id.iv_advance_lock, true);
                        helper.setVisible(R.id.id_advance_date, false);
                    }
                    String stateBaoxiang = advanceBean.getStateBaoxiang();
                    // Only records that loadData matched to a reward carry a chest.
                    if (advanceBean.isShowBaoXiang()) {
                        // Holders are recycled, so the old listener is cleared first; only state
                        // "1" sets a new one, leaving other states unclickable.
                        helper.getView(R.id.iv_advance_baoxiang).setOnClickListener(null);
                        if ("1".equals(stateBaoxiang)) {
                            helper.setVisible(R.id.iv_advance_baoxiang, true);
                            helper.setImageResource(R.id.iv_advance_baoxiang, R.drawable.open_baoxiang);
                            ImageView imageView = helper.getView(R.id.iv_advance_baoxiang);
                            imageView.setImageResource(R.drawable.open_baoxiang);
                            // The cast needs open_baoxiang to be an animation drawable; any other
                            // drawable type throws ClassCastException.
                            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                            animationDrawable.start();
                            // The id is copied into a final local for the click lambda, which
                            // hands it to getSingleRewards.
                            final String rewardId = advanceBean.getId();
                            imageView.setOnClickListener(v -> getSingleRewards(rewardId));
                        } else if ("2".equals(stateBaoxiang)) {
                            helper.setVisible(R.id.iv_advance_baoxiang, true);
                            helper.setImageResource(R.id.iv_advance_baoxiang, R.drawable.image_chest);
                        } else if ("0".equals(stateBaoxiang)) {
                            helper.setVisible(R.id.iv_advance_baoxiang, true);
                            helper.setImageResource(R.id.iv_advance_baoxiang, R.drawable.icon_xiaobx);
                        }
                    } else {
                        helper.setVisible(R.id.iv_advance_baoxiang, false);
                    }
                }
            }
        };
        // Six columns must match the / 6 and % 6 arithmetic in convert; changing one without the
        // other breaks the mirroring and connectors.
        recycleAdvance.setLayoutManager(new GridLayoutManager(this, 6));
        recycleAdvance.setAdapter(adapter);
        loadData();
    }

    /**
     * Sets all four connector images on every call, showing those whose flag is true and hiding
     * the rest, so a recycled cell keeps no stale lines.
     */
    private void setBgLine(BaseViewHolder helper, boolean top, boolean bottom, boolean left, boolean right) {
        helper.setVisible(R.id.iv_advance_top, top ? true : false);
        helper.setVisible(R.id.iv_advance_bottom, bottom ? true : false);
        helper.setVisible(R.id.iv_advance_left, left ? true : false);
        helper.setVisible(R.id.iv_advance_right, right ? true : false);
    }

    /**
     * Claims one reward by id; the request runs on the io scheduler and the answer is handled on
     * the main thread, where the toasts and reload happen.
     */
    private void getSingleRewards(String rewardId) {
        RequestBody body = new RequestBody(this);
        body.setRewardId(rewardId);
        // If RequestBody supplies no user id, the literal "111" is sent in its place.
        if (TextUtils.isEmpty(body.getuId())) {
            body.setuId("111");
        }
        RequestUtils.createApi().rewardReceive(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonsSubscriber<Response<RewardReceive>>() {
                    @Override
                    protected void onSuccess(Response<RewardReceive> response) {
                        // Return code "0000" takes the content branch; any other code shows the
                        // server's returnInfo text.
                        if (response.getReturnNo().equals("0000")) {
                            // Content state 1 shows the success toast and reloads the grid so
                            // chest states refresh; -1 shows the not-found-or-claimed toast; any
                            // other state shows nothing.
                            if (response.getContent().getState() == 1) {
                                showToast("领取成功");
                                loadData();
                            } else if (response.getContent().getState() == -1) {
                                showToast("奖励不存在或已领取");
                            }
                        } else {
                            showToast(response.getReturnInfo());
                        }
                    }
                });
    }

    /**
     * Fetches the task's record and rebuilds advanceBeanList: one AdvanceBean per task record,
     * then the start bean at index 0.
     */
    private void loadData() {
        RequestBody body = new RequestBody(this);
        body.setTaskId(taskId);
        RequestUtils.createApi().getChallengeRecord(body)
                .compose(RequestUtils.<Advance>handleResult())
                .subscribe(new CommonsSubscriber<Advance>() {
                    @Override
                    protected void onSuccess(Advance advance) {
                        // The list is rebuilt only when the response has at least one reward rule;
                        // otherwise the grid keeps its current contents, which stay empty on the
                        // first load.
                        if (advance != null && advance.getCountRewards().size() != 0) {
                            List<Advance.CountRewardsBean> countRewards = advance.getCountRewards();
                            List<Advance.TaskRecordsBean> taskRecords = advance.getTaskRecords();
                            advanceBeanList.clear();
                            for (int i = 0; i < taskRecords.size(); i++) {
                                Advance.TaskRecordsBean taskRecordsBean = taskRecords.get(i);
                                AdvanceBean advanceBean = new AdvanceBean(false);
                                advanceBean.setTime(taskRecordsBean.getTime());
                                advanceBean.setNo(taskRecordsBean.getNo());
                                advanceBean.setState(taskRecordsBean.getState());
                                advanceBean.setRobot(taskRecordsBean.isRobot());
                                // Each reward whose rewardCondition equals the record's number
                                // attaches a chest; if several match, the fields of the last match
                                // win.
                                for (Advance.CountRewardsBean countRewardsBean : countRewards) {
                                    if (taskRecordsBean.getNo().equals(countRewardsBean.getRewardCondition())) {
                                        advanceBean.setShowBaoXiang(true);
                                        advanceBean.setId(countRewardsBean.getId());
                                        advanceBean.setRewardNo(countRewardsBean.getRewardNo());
                                        advanceBean.setTaskLevel(countRewardsBean.getTaskLevel());
                                        advanceBean.setTaskId(countRewardsBean.getTaskId());
                                        advanceBean.setRewardName(countRewardsBean.getRewardName());
                                        advanceBean.setRewardDesc(countRewardsBean.getRewardDesc());
                                        advanceBean.setRewardContent(countRewardsBean.getRewardContent());
                                        advanceBean.setRewardNum(countRewardsBean.getRewardNum());
                                        advanceBean.setRewardType(countRewardsBean.getRewardType());
                                        advanceBean.setRewardCondition(countRewardsBean.getRewardCondition());
                                        advanceBean.setStateBaoxiang(countRewardsBean.getState());
                                    }
                                }
                                advanceBeanList.add(advanceBean);

                            }
                            AdvanceBean advanceBeanFrist = new AdvanceBean(true);
                            advanceBeanFrist.setIsAllFinish(advance.getIsAllFinish());
                            // Inserting at index 0 shifts every record by one, so record i is
                            // drawn at grid position i + 1.
                            advanceBeanList.add(0, advanceBeanFrist);
                            adapter.setNewData(advanceBeanList);
                            System.out.println();
                        }
                    }
                });
    }

    /**
     * Maps a digit 0 to 9 to its image, the blue set when unsolved; any other value returns 0.
     */
    private int setNum(boolean isSolve, int no) {
        int num = 0;
        switch (no) {
            case 1:
                num = !isSolve ? R.drawable.image_1_blue : R.drawable.image_1;
                break;
            case 2:
                num = !isSolve ? R.drawable.image_2_blue : R.drawable.image_2;
                break;
            case 3:
                num = !isSolve ? R.drawable.image_3_blue : R.drawable.image_3;
                break;
            case 4:
                num = !isSolve ? R.drawable.image_4_blue : R.drawable.image_4;
                break;
            case 5:
                num = !isSolve ? R.drawable.image_5_blue : R.drawable.image_5;
                break;
            case 6:
                num = !isSolve ? R.drawable.image_6_blue : R.drawable.image_6;
                break;
            case 7:
                num = !isSolve ? R.drawable.image_7_blue : R.drawable.image_7;
                break;
            case 8:
                num = !isSolve ? R.drawable.image_8_blue : R.drawable.image_8;
                break;
            case 9:
                num = !isSolve ? R.drawable.image_9_blue : R.drawable.image_9;
                break;
            case 0:
                num = !isSolve ? R.drawable.icon_0 : R.drawable.icon_image_0;
                break;
        }
        return num;

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_advance_calendar;
    }
}
