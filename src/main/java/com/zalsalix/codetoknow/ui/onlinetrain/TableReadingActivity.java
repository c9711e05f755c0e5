/*
 * Runs a timed fill-in-the-blank practice for one reading question. initView sets up the exit
 * prompt and requests the practice detail using the "readingid" extra. On success it fills the
 * passage text, title and picture, builds one answer row per small question and starts the clock.
 * Each row's text watcher caches the typed text and records an id, answer id and a 1/0 result in
 * saveSmallQuestionBeans, kept index for index with the small questions. Clock ticks arrive over
 * RxBus into totalTime, which commit sends with those results before it opens the analysis screen.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
import com.zalsalix.codetoknow.ui.onlinetrain.play.BigPictureActivity;
import com.zalsalix.codetoknow.utils.AppManager;
import com.zalsalix.codetoknow.utils.EventSubscriber;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.zalsalix.codetoknow.utils.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TableReadingActivity extends BaseSaveInstanceStateActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_table_reading_activity;
    }

    @InjectView(R.id.photo_view)
    ImageView photoView;
    @InjectView(R.id.answer_rv)
    RecyclerView answerRv;
    @InjectView(R.id.original_switch)
    Button originalSwitch;
    @InjectView(R.id.btn_commit)
    Button btnCommit;
    @InjectView(R.id.image_left)
    ImageView imageLeft;
    @InjectView(R.id.counter)
    TextView counter;
    @InjectView(R.id.iv_hurry_up)
    ImageView ivHurryUp;
    @InjectView(R.id.top_selection_num_tv)
    TextView topSelectionNumTv;
    @InjectView(R.id.original_tv)
    TextView originalTv;


    /**
     * The loaded big question; the row watchers write cached answers into its small questions, and
     * commit puts it back on practiceDetail for the analysis screen.
     */
    private PracticeDetail.BigQuestionBean bigQuestionBean;
    /**
     * Stays null until the detail request succeeds, which is what the commit button checks before
     * doing anything.
     */
    private PracticeDetail practiceDetail;
    /**
     * Seconds from the latest TimerEvent; it stays 0 until the first tick arrives.
     */
    private int totalTime;
    private Subscription subscription;
    /**
     * Starts false, so the first tap on original_switch shows the picture and the second brings
     * the text back.
     */
    private boolean isOriginal = false;
    /**
     * Count of small questions in the loaded detail, 0 before it loads; the commit prompt compares
     * it with the number of answered rows.
     */
    private int blankSize = 0;
    /**
     * initAnswerRV adds one entry per small question, so entry i belongs to small question i and
     * the watchers can index both lists by row position.
     */
    private List<SavePracticeRequestBean.BigQuestionBean.SmallQuestionBean> saveSmallQuestionBeans;

    @Override
    protected void initView(Bundle savedInstanceState) {
        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTrainingDialog(TableReadingActivity.this, "是否立即退出？");
            }
        });
        // Created before the request goes out, so the list exists whenever the watchers or commit
        // read it.
        saveSmallQuestionBeans = new ArrayList<>();
        String readingId = getIntent().getStringExtra("readingid");
        RequestBody body = new RequestBody(this);
        body.setId(readingId);
        RequestUtils.createApi().getPracticeDetail(body)
                .compose(RequestUtils.handleResult())
                .subscribe(new CommonsSubscriber<PracticeDetail>() {
                    @Override
                    protected void onSuccess(PracticeDetail practiceDetailBean) {
                        practiceDetail = practiceDetailBean;
                        bigQuestionBean = practiceDetailBean.getBigQuestion();
                        //获取空的数量
                        blankSize = practiceDetailBean.getBigQuestion().getSmallQuestion().size();
                        // Html.fromHtml turns the question's markup into styled text for the
                        // passage view.
                        originalTv.setText(Html.fromHtml(practiceDetailBean.getBigQuestion().getQuestionContent()));
                        topSelectionNumTv.setText(bigQuestionBean.getQuestionTitle());
                        initQuestionPic(practiceDetailBean.getBigQuestion());
                        //答案的初始化和监听
                        initAnswerRV(practiceDetailBean.getBigQuestion().getSmallQuestion());
                        // The clock starts only after the rows are built, so answers can be typed
                        // as soon as time counts.
                        initTimer(practiceDetailBean.getLimitTime());
                    }
                });
    }

    private void initAnswerRV(final List<PracticeDetail.BigQuestionBean.SmallQuestionBean> smallQuestionList) {
        //适配器的初始化
        for (int i = 0; i < smallQuestionList.size(); i++) {
            // Each placeholder keeps a null id until its row's text first changes, which is how
            // the commit check tells answered rows from untouched ones.
            saveSmallQuestionBeans.add(new SavePracticeRequestBean.BigQuestionBean.SmallQuestionBean());
        }

        BaseQuickAdapter<PracticeDetail.BigQuestionBean.SmallQuestionBean, BaseViewHolder> adapter
                = new BaseQuickAdapter<PracticeDetail.BigQuestionBean.SmallQuestionBean, BaseViewHolder>(R.layout.item_table_reading, smallQuestionList) {

            @Override
            protected void convert(final BaseViewHolder helper, PracticeDetail.BigQuestionBean.SmallQuestionBean item) {
                final ImageView pen = helper.getView(R.id.answer_iv);
                final EditText answerEt = helper.getView(R.id.answer_et);
                // Adapter positions start at 0, and the expression adds left to right, so position
                // 2 gives 3 first and then the text "3".
                helper.setText(R.id.answer_position_tv, helper.getAdapterPosition() + 1 + "");

                // Tapping either the box or the pen icon hides the pen.
                answerEt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pen.setVisibility(View.GONE);
                    }
                });
                pen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pen.setVisibility(View.GONE);
                    }
                });
                // A recycled row still has the watcher and text of the row it showed before: the
                // old watcher goes first, then the box shows this row's cached answer (its " "
                // default as empty).
                answerEt.removeTextChangedListener((TextWatcher) answerEt.getTag());
                answerEt.setText(item.getAnswer().get(0).getCacheAnswer().trim());
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        //结果为1表示答对，0表示答错
                        saveSmallQuestionBeans.get(helper.getAdapterPosition()).setId(bigQuestionBean.getSmallQuestion().get(helper.getAdapterPosition()).getId());
                        bigQuestionBean.getSmallQuestion().get(helper.getAdapterPosition()).getAnswer().get(0).setCacheAnswer(String.valueOf(s));
                        if (bigQuestionBean.getSmallQuestion().get(helper.getAdapterPosition()).getAnswer().get(0).getAnswerContent().equals(String.valueOf(s))) {
                            saveSmallQuestionBeans.get(helper.getAdapterPosition()).setAnswerId(bigQuestionBean.getSmallQuestion().get(helper.getAdapterPosition()).getAnswer().get(0).getId());
                            saveSmallQuestionBeans.get(helper.getAdapterPosition()).setResult(1);
                        } else {
                            saveSmallQuestionBeans.get(helper.getAdapterPosition()).setResult(0);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                // The watcher is added after setText, so showing the cached answer does not count
                // as an edit and leaves the row's id unset.
                answerEt.addTextChangedListener(watcher);
                // The tag keeps this watcher so the next bind of this recycled view can remove it
                // before showing another row.
                answerEt.setTag(watcher);

            }
        };
        answerRv.setLayoutManager(new LinearLayoutManager(TableReadingActivity.this));
        answerRv.setAdapter(adapter);
    }

    private void initQuestionPic(final PracticeDetail.BigQuestionBean bigQuestionBean) {
        // Glide loads the image key into the picture view, and a tap passes the same key as
        // "photoUrl" to the full-size picture screen.
        Glide.with(TableReadingActivity.this).load(bigQuestionBean.getImgKey()).into(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TableReadingActivity.this, BigPictureActivity.class);
                intent.putExtra("photoUrl", bigQuestionBean.getImgKey());
                startActivity(intent);
            }
        });
    }

    private void showTrainingDialog(Context context, String contentText) {
        TrainingDialog dialog = new TrainingDialog(context, contentText) {
            @Override
            public void clickYes() {
                // Finishing the activity leads to onDestroy, which stops the clock and the tick
                // subscription.
                finish();
            }
        };
        dialog.show();
    }

    @OnClick({R.id.original_switch, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.original_switch:
                // When true, the passage text is shown and the picture is hidden; when false, the
                // reverse. The flag flips and the button background changes either way, so the
                // button always reflects the current mode.
                if (isOriginal) {
                    photoView.setVisibility(View.GONE);
                    originalTv.setVisibility(View.VISIBLE);
                    originalSwitch.setBackgroundResource(R.drawable.btn_reading_parsing);
                    isOriginal = !isOriginal;
                } else {
                    photoView.setVisibility(View.VISIBLE);
                    originalTv.setVisibility(View.GONE);
                    isOriginal = !isOriginal;
                    originalSwitch.setBackgroundResource(R.drawable.btn_original);
                }
                break;
            case R.id.btn_commit:
                // There is nothing to commit until the detail has loaded.
                if (practiceDetail == null) {
                    break;
                }
                // A row counts here once its text has changed at least once, because only the
                // watcher sets the id.
                List<String> finishList = new ArrayList<>();
                for (int i = 0; i < saveSmallQuestionBeans.size(); i++) {
                    if (saveSmallQuestionBeans.get(i).getId() != null) {
                        finishList.add("has");
                    }
                }

                // For example, with 5 blanks and 3 rows edited, the prompt reports 2 unfinished.
                // Either dialog commits the same way on yes; only the message differs.
                if (finishList.size() == blankSize) {
                    new TrainingDialog(this, "是否要立刻提交答案") {
                        @Override
                        public void clickYes() {
                            commit();
                            dismiss();
                        }
                    }.show();
                } else {
                    String s = "还有" + (blankSize - finishList.size()) + "道题没有做完，是否提交？";
                    new TrainingDialog(this, s) {
                        @Override
                        public void clickYes() {
                            commit();
                            dismiss();
                        }
                    }.show();
                }
                break;
        }
    }

    private void commit() {
        // The request carries the practice id, the stored user id (empty string if none is saved),
        // the elapsed seconds as text, the big question id and every row bean; rows never edited
        // go with a null id.
        SavePracticeRequestBean requestBody = new SavePracticeRequestBean();
        requestBody.setId(practiceDetail.getId());
        requestBody.setUId(PreferenceUtils.getPrefString(TableReadingActivity.this, Constant.USERID, ""));
        requestBody.setTime(String.valueOf(totalTime));
        SavePracticeRequestBean.BigQuestionBean bigQuestion = new SavePracticeRequestBean.BigQuestionBean();
        bigQuestion.setId(bigQuestionBean.getId());
        bigQuestion.setSmallQuestion(saveSmallQuestionBeans);
        requestBody.setBigQuestion(bigQuestion);
        RequestUtils.createApi().savePractice(requestBody)
                .compose(RequestUtils.handleResult())
                .subscribe(new CommonsSubscriber<SavePractice>() {
                    @Override
                    protected void onSuccess(SavePractice savePractice) {
                        // Elapsed time and the question's video key are added to the score. The
                        // big question with its cached answers is then set back on the detail, so
                        // the analysis screen gets both.
                        savePractice.setTime(totalTime);
                        savePractice.setBigQuestionVideoKey(practiceDetail.getBigQuestion().getVideoKey());
                        practiceDetail.setBigQuestion(bigQuestionBean);
                        Intent intent = new Intent(TableReadingActivity.this, AnalysisResultActivity.class);
                        intent.putExtra("score", savePractice);
                        intent.putExtra("from", 2);
                        intent.putExtra("practicebean", practiceDetail);
                        startActivity(intent);
                        // The clock is stopped after the analysis screen is launched; this
                        // activity is not finished here.
                        ClockService.startActionStop(TableReadingActivity.this);
                    }
                });
    }

    private void initTimer(final int limitTime) {
        // ClockService is started with the limit, and its ticks come back as TimerEvents on the
        // RxBus.
        ClockService.startActionBegin(this, limitTime);
        // Kept in a field so onDestroy can unsubscribe; observeOn moves each tick to the main
        // thread before it touches the views.
        subscription = RxBus.getDefault().toObservable(TimerEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new EventSubscriber<TimerEvent>() {
                    @Override
                    public void onNextDo(TimerEvent timerEvent) {
                        totalTime = timerEvent.getSecond();
                        counter.setText(timerEvent.getTimeStr());
                        // With a limit of 600, the tick at 601 seconds shows the hurry-up image.
                        // Nothing here hides it again.
                        if (totalTime > limitTime) {
                            ivHurryUp.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    public static void finishTraining() {
        // Delegates to AppManager.finishActivity; this method does not refer to this instance.
        AppManager.getAppManager().finishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the clock on every exit path, including the exit dialog and the back button, and
        // drops the bus subscription so later ticks no longer touch this activity's views.
        ClockService.startActionStop(this);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
