/*
 * Runs a timed word-choice cloze exercise. It loads a practice by the id passed in the intent,
 * draws the passage with each *blank* marker replaced by an image span, lays numbered boxes over
 * the blanks, and shows the options in a bottom-sheet grid. Tapping a box stores its index in
 * currentPos and opens the sheet. Tapping an option posts an EventUpdateMatchCloze on RxBus, which
 * registerObserver applies to that box, and writes the choice into both the loaded question beans
 * and saveSmallQuestionBeans. A countdown service sends TimerEvents that update the counter and
 * totalTime, and commit sends the answers and then opens the analysis screen.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseSaveInstanceStateActivity;
import com.zalsalix.codetoknow.event.TimerEvent;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.onlinetrain.bean.PracticeDetail;
import com.zalsalix.codetoknow.ui.onlinetrain.bean.SavePractice;
import com.zalsalix.codetoknow.ui.onlinetrain.bean.SavePracticeRequestBean;
import com.zalsalix.codetoknow.ui.onlinetrain.event.EventUpdateMatchCloze;
import com.zalsalix.codetoknow.ui.onlinetrain.widget.ClozeTextView;
import com.zalsalix.codetoknow.utils.AppManager;
import com.zalsalix.codetoknow.utils.EventSubscriber;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.zalsalix.codetoknow.utils.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * description：选词填空
 */

public class MatchClozeActivity extends BaseSaveInstanceStateActivity {
    @InjectView(R.id.cloze_content_tv)
    ClozeTextView clozeContentTv;  //选词填空内容
    @InjectView(R.id.btn_commit)
    ImageView btnCommit;
    @InjectView(R.id.image_left)
    ImageView imageLeft;
    @InjectView(R.id.counter)
    TextView counter;
    @InjectView(R.id.iv_hurry_up)
    ImageView ivHurryUp;
    @InjectView(R.id.top_selection_num_tv)
    TextView topSelectionNumTv;  //题目标题
    @InjectView(R.id.choices_rv)
    RecyclerView choicesRv;
    @InjectView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @InjectView(R.id.rlParent)
    RelativeLayout rlParent;  //包含选词填空内容，textview填空的位置在这个布局中
    @InjectView(R.id.scrollView)
    ScrollView scrollView;  //包含选词填空内容,滑动布局
    /**
     * Holds the options of the first small question only, and the same options serve every blank.
     */
    private BaseQuickAdapter<PracticeDetail.BigQuestionBean.SmallQuestionBean.AnswerBean, BaseViewHolder> answerAdapter;
    private PracticeDetail.BigQuestionBean bigQuestionBean; //大题
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Filled by addTextView in the order of the cloze view's position map, so an event with index
     * i relabels box i.
     */
    private List<TextView> textViews = new ArrayList<>(); //填空的textview
    /**
     * Starts at 0 and changes only when a box is tapped; option clicks write their answer at this
     * index.
     */
    private int currentPos;   //选中的是第几个填空
    private Subscription subscription;
    private Subscription timerSubscription;
    private PracticeDetail practiceDetail;
    /**
     * Elapsed seconds from the last TimerEvent, sent as the time when committing.
     */
    private int totalTime;  //从计时服务获取的做题用时
    /**
     * Number of small questions, compared with the count of answered slots on commit.
     */
    private int blankSize = 0; //填空的总数
    /**
     * Holds one slot per option of the first small question (see initAnswerRv), indexed by blank;
     * a slot counts as answered once its id is set.
     */
    private List<SavePracticeRequestBean.BigQuestionBean.SmallQuestionBean> saveSmallQuestionBeans; //需要提交到服务端的答案

    /**
     * Hides the options sheet with a peek height of 0 so it appears only when a blank is tapped,
     * then requests the practice detail. The rest starts in onSuccess in a fixed order: the title
     * and passage, then the options and answer slots, then the event observer, then the timer.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        saveSmallQuestionBeans = new ArrayList<>();
        bottomSheetBehavior = BottomSheetBehavior.from(choicesRv);
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setHideable(true);
        String readingId = getIntent().getStringExtra("readingid");
        RequestBody body = new RequestBody(this);
        body.setId(readingId);
        RequestUtils.createApi().getPracticeDetail(body).compose(RequestUtils.<PracticeDetail>handleResult()).subscribe(new CommonsSubscriber<PracticeDetail>() {
            @Override
            protected void onSuccess(PracticeDetail practiceDetail) {
                MatchClozeActivity.this.practiceDetail = practiceDetail;
                bigQuestionBean = practiceDetail.getBigQuestion();
                blankSize = practiceDetail.getBigQuestion().getSmallQuestion().size();
                topSelectionNumTv.setText(bigQuestionBean.getQuestionTitle());
                showQuestion(practiceDetail.getBigQuestion());
                initAnswerRv(practiceDetail.getBigQuestion());
                registerObserver();
                initTimer(practiceDetail.getLimitTime());//倒计时
            }
        });
    }

    /**
     * 按第一小题的选项数预先放入空的提交对象，作答时按填空位置写入答案
     * @param bigQuestionBean
     */
    private void initAnswerRv(final PracticeDetail.BigQuestionBean bigQuestionBean) {
        // Options of blank currentPos are later matched to these by adapter position pos, so each
        // blank's options must line up with the first small question's.
        List<PracticeDetail.BigQuestionBean.SmallQuestionBean.AnswerBean> answerBeans = bigQuestionBean.getSmallQuestion().get(0).getAnswer();
        // Creates one empty answer slot per option; for example, 8 options give slots 0 to 7.
        // blankClick reads slot currentPos, so each blank index needs a slot.
        for (int i = 0; i < answerBeans.size(); i++) {
            saveSmallQuestionBeans.add(new SavePracticeRequestBean.BigQuestionBean.SmallQuestionBean());
        }
        answerAdapter=new BaseQuickAdapter<PracticeDetail.BigQuestionBean.SmallQuestionBean.AnswerBean, BaseViewHolder>(R.layout.item_reading_anwser,answerBeans) {
            @Override
            protected void convert(BaseViewHolder helper, PracticeDetail.BigQuestionBean.SmallQuestionBean.AnswerBean item) {
                TextView textView = helper.getView(R.id.answer_tv);
                // Positions 0 to 7 get the labels A to H and a click handler, and a ninth option
                // or later gets neither. The choice suffix, such as ". B", is what the box shows
                // after its number.
                switch (helper.getAdapterPosition()){
                    case 0:
                        textView.setText("A. "+item.getAnswerContent());
                        blankClick(textView,". A",helper.getAdapterPosition(),bigQuestionBean);
                        break;
                    case 1:
                        textView.setText("B. "+item.getAnswerContent());
                        blankClick(textView,". B",helper.getAdapterPosition(),bigQuestionBean);
                        break;
                    case 2:
                        textView.setText("C. "+item.getAnswerContent());
                        blankClick(textView,". C",helper.getAdapterPosition(),bigQuestionBean);
                        break;
                    case 3:
                        textView.setText("D. "+item.getAnswerContent());
                        blankClick(textView,". D",helper.getAdapterPosition(),bigQuestionBean);
                        break;
                    case 4:
                        textView.setText("E. "+item.getAnswerContent());
                        blankClick(textView,". E",helper.getAdapterPosition(),bigQuestionBean);
                        break;
                    case 5:
                        textView.setText("F. "+item.getAnswerContent());
                        blankClick(textView,". F",helper.getAdapterPosition(),bigQuestionBean);
                        break;
                    case 6:
                        textView.setText("G. "+item.getAnswerContent());
                        blankClick(textView,". G",helper.getAdapterPosition(),bigQuestionBean);
                        break;
                    case 7:
                        textView.setText("H. "+item.getAnswerContent());
                        blankClick(textView,". H",helper.getAdapterPosition(),bigQuestionBean);
                        break;
                }
            }
        };
        choicesRv.setLayoutManager(new GridLayoutManager(this,2));
        choicesRv.setAdapter(answerAdapter);
    }

    /**
     * 给出题目设置span效果
     *
     * @param bigQuestionBean
     */
    private void showQuestion(PracticeDetail.BigQuestionBean bigQuestionBean) {
        // Seven spaces are appended before parsing, because the marker test below reads up to six
        // characters past i.
        String string = bigQuestionBean.getQuestionContent();
        string += "       ";
        Spanned spanned = Html.fromHtml(string);
        // Spans go on a plain-text copy of the parsed HTML, so any styling from fromHtml is
        // dropped. The loop bound and the indexes agree because both come from the same text.
        SpannableString spannableString = new SpannableString(spanned.toString());
        for (int i = 0; i < spanned.length(); i++) {
            // Matches the seven-character marker *blank*. For example, at i = 10 the span covers
            // 10 to 17, so the marker is drawn as the blank image instead of its letters.
            if (spannableString.charAt(i) == '*' && spannableString.charAt(i + 1) == 'b' && spannableString.charAt(i + 2) == 'l' && spannableString.charAt(i + 3) == 'a'
                    && spannableString.charAt(i + 4) == 'n' && spannableString.charAt(i + 5) == 'k' && spannableString.charAt(i + 6) == '*') {
                spannableString.setSpan(new ImageSpan(this, R.drawable.span_bg_null), i, i + 7, 0);
            }
        }
        clozeContentTv.setClozeText(spannableString);
        clozeContentTv.setTextSize(15);
        clozeContentTv.setTextColor(ContextCompat.getColor(MatchClozeActivity.this, R.color.question_text_color_dark));
        clozeContentTv.invalidate();
        // addTextView reads the blank positions from clozeContentTv, so it runs 500 ms after the
        // text is set rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //设置选词填空的填空的位置
                addTextView();
            }
        }, 500);
    }

    /**
     * 设置选项的点击事件
     *
     * @param textView
     * @param choice
     * @param pos
     * @param bigQuestionBean
     */
    private void blankClick(final TextView textView, final String choice, final int pos, final PracticeDetail.BigQuestionBean bigQuestionBean) {
        // The listener keeps the option's position pos but reads currentPos only when clicked, so
        // the answer goes to whichever blank was tapped last.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v).setTextColor(ContextCompat.getColor(MatchClozeActivity.this, R.color.question_text_color_light));
                // registerObserver relabels box currentPos from this event; for example, blank
                // index 2 with choice ". C" shows "3. C".
                RxBus.getDefault().post(new EventUpdateMatchCloze(currentPos, true, choice));
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                //记录作答小题的id，提交时据此判断是否全部作答
                saveSmallQuestionBeans.get(currentPos).setId(bigQuestionBean.getSmallQuestion().get(currentPos).getId());
                // commit passes these flags to the analysis screen through practiceDetail. Only the
                // option chosen last for this blank stays selected.
                for (int i = 0; i < bigQuestionBean.getSmallQuestion().get(currentPos).getAnswer().size(); i++) {
                    bigQuestionBean.getSmallQuestion().get(currentPos).getAnswer().get(i).setUserSelected(0);
                }
                bigQuestionBean.getSmallQuestion().get(currentPos).getAnswer().get(pos).setUserSelected(1); //设置为已选中
                // The review reads the answer given from the first option's cacheAnswer, as the typed screens keep it.
                bigQuestionBean.getSmallQuestion().get(currentPos).getAnswer().get(0).setCacheAnswer(bigQuestionBean.getSmallQuestion().get(currentPos).getAnswer().get(pos).getAnswerContent());
                saveSmallQuestionBeans.get(currentPos).setAnswerId(bigQuestionBean.getSmallQuestion().get(currentPos).getAnswer().get(pos).getId());
                // An isRight of 0 marks a wrong option, and any other value stores result 1.
                if (bigQuestionBean.getSmallQuestion().get(currentPos).getAnswer().get(pos).getIsRight() == 0) {
                    saveSmallQuestionBeans.get(currentPos).setResult(0);
                } else {
                    saveSmallQuestionBeans.get(currentPos).setResult(1);
                }
            }
        });
    }

    /**
     * Adds one numbered box for each entry of the cloze view's position map, with keys 0 up to
     * size minus 1. Each entry's list holds left and top offsets in rlParent, which are used as
     * the box's margins.
     */
    private void addTextView() {
        Map<Integer, List<Integer>> mapList = clozeContentTv.getListMap();
        for (int i = 0; i < mapList.size(); i++) {
            final int pos = i;
            List<Integer> positionList = mapList.get(i);
            TextView textView = new TextView(this);
            textView.setBackgroundResource(R.drawable.cloze_place_holder);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(MatchClozeActivity.this, R.color.question_text_color_light));
            // The label is 1-based, while the tag and the captured pos are 0-based.
            textView.setText((i + 1) + "");
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the sheet and setting currentPos make the next option click answer
                    // this blank.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    currentPos = pos;
                }
            });
            // Every box gets the same fixed size from dimension resources, whatever its answer
            // text.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.box_width),
                    getResources().getDimensionPixelSize(R.dimen.box_height));
            layoutParams.leftMargin = positionList.get(0);
            layoutParams.topMargin = positionList.get(1);
            textViews.add(textView);
            rlParent.addView(textView, layoutParams);
        }
    }

    /**
     * 改变指定位置的填空
     */
    private void registerObserver() {
        // Subscribes without a scheduler, so the handler runs on the thread that posts; blankClick
        // posts from a click on the main thread.
        subscription = RxBus.getDefault().toObservable(EventUpdateMatchCloze.class).subscribe(new Action1<EventUpdateMatchCloze>() {
            @Override
            public void call(EventUpdateMatchCloze eventUpdateMatchCloze) {
                TextView textView = textViews.get(eventUpdateMatchCloze.index);
                // A false isChoosed restores the plain number; blankClick in this activity only
                // posts true.
                if (eventUpdateMatchCloze.isChoosed) {
                    textView.setText((eventUpdateMatchCloze.index + 1) + eventUpdateMatchCloze.body);
                } else {
                    textView.setText((eventUpdateMatchCloze.index + 1) + "");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown service and drops the bus subscriptions, so later events no longer
        // touch this activity's views.
        ClockService.startActionStop(this);
        // Both subscriptions are created only after the detail loads, so each may still be null
        // here.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_match_cloze;
    }

    @OnClick({R.id.btn_commit, R.id.image_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // There is nothing to commit until the question detail has loaded.
                if (practiceDetail == null) {
                    break;
                }
                // Counts the slots whose id is set and compares the count with blankSize; for
                // example, 5 blanks with 3 answered shows that 2 are left.
                ArrayList<String> arrayList = new ArrayList<>();
                for (int i = 0; i < saveSmallQuestionBeans.size(); i++) {
                    if (saveSmallQuestionBeans.get(i).getId() != null) {
                        arrayList.add("has");
                    }
                }
                if (arrayList.size() == blankSize) {
                    //所有的题目都做完了
                    new TrainingDialog(this, "是否要立刻提交答案") {
                        @Override
                        public void clickYes() {
                            commit();
                            dismiss();
                        }
                    }.show();
                } else {
                    String string = "还有" + (blankSize - arrayList.size()) + "道题没有做完，是否提交？";
                    new TrainingDialog(this, string) {
                        @Override
                        public void clickYes() {
                            commit();
                            dismiss();
                        }
                    }.show();
                }
                break;
            case R.id.image_left:
                // Back asks for confirmation before finishing, and the timer is then stopped in
                // onDestroy.
                new TrainingDialog(this, "是否立即退出") {
                    @Override
                    public void clickYes() {
                        dismiss();
                        MatchClozeActivity.this.finish();
                    }
                }.show();
                break;
        }
    }

    /**
     * Builds the request from the practice id, the stored user id (an empty string if none is
     * stored), totalTime as text, and every answer slot, including unanswered slots whose id is
     * null.
     */
    private void commit() {
        SavePracticeRequestBean body = new SavePracticeRequestBean();
        body.setId(practiceDetail.getId());
        body.setUId(PreferenceUtils.getPrefString(this, Constant.USERID, ""));
        body.setTime(String.valueOf(totalTime));
        SavePracticeRequestBean.BigQuestionBean bigQuestionBeanRequestBody = new SavePracticeRequestBean.BigQuestionBean();
        bigQuestionBeanRequestBody.setId(bigQuestionBean.getId());
        bigQuestionBeanRequestBody.setSmallQuestion(saveSmallQuestionBeans);
        body.setBigQuestion(bigQuestionBeanRequestBody);
        RequestUtils.createApi().savePractice(body).compose(RequestUtils.<SavePractice>handleResult())
                .subscribe(new CommonsSubscriber<SavePractice>() {
                    @Override
                    protected void onSuccess(SavePractice savePractice) {
                        // The result carries the time and the video key to the analysis screen.
                        // practiceDetail gets bigQuestionBean back with the userSelected and
                        // cacheAnswer marks set in blankClick.
                        savePractice.setTime(totalTime);
                        savePractice.setBigQuestionVideoKey(practiceDetail.getBigQuestion().getVideoKey());
                        practiceDetail.setBigQuestion(bigQuestionBean);
                        Intent intent = new Intent(MatchClozeActivity.this, AnalysisResultActivity.class);
                        intent.putExtra("score", savePractice);
                        intent.putExtra("from", 3);
                        intent.putExtra("practicebean", practiceDetail);
                        startActivity(intent);
                        // Stops the countdown once the result screen is started; this activity
                        // itself is not finished here.
                        ClockService.startActionStop(MatchClozeActivity.this);
                    }
                });
    }

    /**
     * Starts the countdown service with the limit and then listens for its TimerEvents, which are
     * delivered on the main thread because the handler updates views.
     */
    private void initTimer(final int limitTime) {
        ClockService.startActionBegin(this,limitTime);
        timerSubscription = RxBus.getDefault().toObservable(TimerEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new EventSubscriber<TimerEvent>() {
            @Override
            public void onNextDo(TimerEvent timerEvent) {
                totalTime = timerEvent.getSecond();
                counter.setText(timerEvent.getTimeStr());
                // Once the elapsed seconds exceed limitTime, for example 601 against a limit of
                // 600, the hurry-up image is shown and nothing hides it again.
                if (totalTime > limitTime){
                    ivHurryUp.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Static, so it can be called without an instance of this activity; it passes the call to
     * AppManager's finishActivity.
     */
    public static void finishTraining() {
        AppManager.getAppManager().finishActivity();
    }
}
