/*
 * Runs a timed cloze exercise. It loads a practice by the "readingid" extra, shows one small
 * question at a time with an EditText laid over each blank, records what is typed, and submits the
 * answers. initView's request callback sets the passage, builds the bottom selector, shows
 * question 0 and starts the timer. showQuestion renders the question text and then, after a delay,
 * addEditText places the boxes. Text watchers on those boxes fill saveSmallQuestionBeans, which
 * the selector icons and commit both read. Timing comes from TimerEvent ticks on the bus after
 * ClockService is started, and onDestroy stops both the service and the subscription.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import rx.schedulers.Schedulers;

public class ClozeTestActivity extends BaseSaveInstanceStateActivity {

    @InjectView(R.id.original_tv)
    TextView originalTv;
    @InjectView(R.id.cloze_tv)
    ClozeTextView clozeTv;
    @InjectView(R.id.bottom_selector_rv)
    RecyclerView bottomSelectorRv;
    @InjectView(R.id.btn_commit)
    ImageView btnCommit;
    @InjectView(R.id.btn_original_or_parsing)
    ImageView btnOriginalOrParsing;
    @InjectView(R.id.image_left)
    ImageView imageLeft;
    @InjectView(R.id.counter)
    TextView counter;
    @InjectView(R.id.iv_hurry_up)
    ImageView ivHurryUp;
    @InjectView(R.id.top_selection_num_tv)
    TextView topSelectionNumTv;
    @InjectView(R.id.rlParent)
    RelativeLayout rlParent;

    /**
     * Stays null until the detail request succeeds; the commit click checks this before doing
     * anything.
     */
    private PracticeDetail practiceDetail;
    private PracticeDetail.BigQuestionBean bigQuestionBean;

    private BaseQuickAdapter<PracticeDetail.BigQuestionBean.SmallQuestionBean, BaseViewHolder> bottomAdapter;
    /**
     * Index into the small-question list and into saveSmallQuestionBeans at once. It is read by
     * the watchers, the selector arrow and addEditText, so it must change before a question is
     * redrawn.
     */
    private int currentQuestionPosition = 0;
    /**
     * When true, the next switchOriginal call shows the passage; when false, it shows the cloze
     * views. Each call flips it.
     */
    private boolean isOriginal = false;
    /**
     * Number of small questions counted before the selector trims the list, so it still matches
     * the size of saveSmallQuestionBeans.
     */
    private int blankSize = 0;
    private List<EditText> editTexts = new ArrayList<>();
    /**
     * Last second count received from a TimerEvent. It is sent as the practice time and copied
     * into the result.
     */
    private int totalTime;
    private Subscription subscription;
    /**
     * One entry per small question, kept in the same order. An entry whose id is still null has
     * never been edited, and the selector treats a result of -1 as unanswered.
     */
    private List<SavePracticeRequestBean.BigQuestionBean.SmallQuestionBean> saveSmallQuestionBeans;

    @Override
    protected int getContentView() {
        return R.layout.activity_cloze_test;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        originalTv.setMovementMethod(new ScrollingMovementMethod());//设置可滚动

        // Created before the request so the success callback can fill it in initBottomSelector.
        saveSmallQuestionBeans = new ArrayList<>();
        String readingid = getIntent().getStringExtra("readingid");
        RequestBody requestBody = new RequestBody(this);
        requestBody.setId(readingid);
        RequestUtils.createApi()
                .getPracticeDetail(requestBody)
                .compose(RequestUtils.handleResult())
                .subscribe(new CommonsSubscriber<PracticeDetail>() {
                    @Override
                    protected void onSuccess(PracticeDetail practiceDetail) {
                        ClozeTestActivity.this.practiceDetail = practiceDetail;
                        bigQuestionBean = practiceDetail.getBigQuestion();
                        // Taken before initBottomSelector removes questions past the fifth. For
                        // example, seven small questions give a blankSize of 7 even though only
                        // five are shown.
                        blankSize = practiceDetail.getBigQuestion().getSmallQuestion().size();

                        //设置原文
                        originalTv.setText(Html.fromHtml(practiceDetail.getBigQuestion().getQuestionContent()));

                        //底部视图
                        initBottomSelector(practiceDetail);

                        // currentQuestionPosition is still 0 here, so the first small question is
                        // shown first.
                        showQuestion(currentQuestionPosition, practiceDetail.getBigQuestion());
                        //总共的做题用时
                        initTimer(practiceDetail.getLimitTime());
                    }
                });

    }

    /**
     * Sets the position first because addEditText and the watchers read the field, not this
     * parameter. The HTML is reduced to plain text before markers are found.
     */
    private void showQuestion(int position, PracticeDetail.BigQuestionBean bigQuestionBean) {
        currentQuestionPosition = position;
        topSelectionNumTv.setText(bigQuestionBean.getQuestionTitle());
        // The seven trailing spaces put any '*' at least seven characters from the end. This keeps
        // the lookahead up to i + 6 in the loop below in range.
        String s = String.valueOf(Html.fromHtml(bigQuestionBean.getSmallQuestion().get(position).getQuestionContent() + "       "));

        // replace every "*blank*" marker with an empty image span
        SpannableString spannableString = new SpannableString(s);
        for (int i = 0; i < s.length(); i++) {
            // Matches the seven-character marker "*blank*" and covers it with an image span.
            // Example: in "I *blank* go" the '*' is at 2, so the span covers 2 to 9.
            if (spannableString.charAt(i) == '*' && spannableString.charAt(i + 1) == 'b' && spannableString.charAt(i + 2) == 'l' && spannableString.charAt(i + 3) == 'a' && spannableString.charAt(i + 4) == 'n' && spannableString.charAt(i + 5) == 'k' && spannableString.charAt(i + 6) == '*') {
                ImageSpan span = new ImageSpan(this, R.drawable.span_bg_null);
                spannableString.setSpan(span, i, i + 7, 0);
            }
        }

        clozeTv.setClozeText(spannableString);

        clozeTv.setTextSize(18f);
        clozeTv.setTextColor(ContextCompat.getColor(this, R.color.question_text_color_dark));
        clozeTv.invalidate();

        // addEditText reads clozeTv's position map, so it runs 50 ms after the text is set instead
        // of at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addEditText();
            }
        }, 50);

    }

    /**
     * Rebuilds the answer boxes for the current question from clozeTv's map. Key i is blank i, its
     * list holds the left and top offsets, and it pairs with answer i of the small question.
     */
    private void addEditText() {
        // Clearing removes the previous question's boxes together with clozeTv. clozeTv is added
        // back first so the boxes sit above it.
        rlParent.removeAllViews();

        rlParent.addView(clozeTv);
        Map<Integer, List<Integer>> listMap = clozeTv.getListMap();

        // Keys are read as 0 to size - 1, and each key i needs an answer at index i.
        for (int i = 0; i < listMap.size(); i++) {
            List<Integer> integers = listMap.get(i);

            EditText editText = new EditText(this);
            editText.setBackgroundResource(R.drawable.cloze_place_holder);
            editText.setGravity(Gravity.CENTER);
            editText.setSingleLine();
            // The visible-password variation keeps the keyboard from offering word suggestions.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.setTextSize(15);
            // Restores any answer cached for this blank; the cache's " " default shows as empty,
            // so what the user types is not compared with a space around it.
            editText.setText(bigQuestionBean.getSmallQuestion().get(currentQuestionPosition).getAnswer().get(i).getCacheAnswer().trim());
            editText.setTextColor(ContextCompat.getColor(this, R.color.question_text_color_light));
            // The tag and pos both hold the blank's index within the current small question.
            editText.setTag(i);
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

            final int pos = i;
            // The watcher is added after setText, so restoring a cached answer does not count as
            // an edit or set the save entry's id.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit marks the question as touched by giving its save entry an id;
                    // commit counts these ids.
                    saveSmallQuestionBeans.get(currentQuestionPosition).setId(bigQuestionBean.getSmallQuestion().get(currentQuestionPosition).getId());
                    bigQuestionBean.getSmallQuestion().get(currentQuestionPosition).getAnswer().get(pos).setCacheAnswer(String.valueOf(s));
                    bigQuestionBean.getSmallQuestion().get(currentQuestionPosition).getAnswer().get(pos).setUserSelected(1);

                    // Exact, case-sensitive match. If the answer is "went", typing "Went" sets
                    // result 0. Each edit overwrites result, so it follows the blank edited most
                    // recently.
                    if (bigQuestionBean.getSmallQuestion().get(currentQuestionPosition).getAnswer().get(pos).getAnswerContent().equals(String.valueOf(s))) {
                        saveSmallQuestionBeans.get(currentQuestionPosition).setAnswerId(bigQuestionBean.getSmallQuestion().get(currentQuestionPosition).getAnswer().get(pos).getId());
                        saveSmallQuestionBeans.get(currentQuestionPosition).setResult(1);
                    } else {
                        saveSmallQuestionBeans.get(currentQuestionPosition).setResult(0);
                    }
                    // Redraws the selector so the question's icon switches to answered once result
                    // leaves -1.
                    bottomAdapter.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.box_width), getResources().getDimensionPixelSize(R.dimen.box_height));

            // Example: a map entry of [120, 40] puts the box 120 px from the left and 40 px from
            // the top of rlParent.
            params.leftMargin = integers.get(0);
            params.topMargin = integers.get(1);

            editTexts.add(editText);
            rlParent.addView(editText, params);
        }
    }

    /**
     * Builds the horizontal selector of small questions and the parallel save list.
     */
    private void initBottomSelector(final PracticeDetail practiceDetail) {
        // The save list gets one entry for every small question before any are trimmed, so its
        // size stays at blankSize.
        for (int i = 0; i < practiceDetail.getBigQuestion().getSmallQuestion().size(); i++) {
            saveSmallQuestionBeans.add(new SavePracticeRequestBean.BigQuestionBean.SmallQuestionBean());
        }

        // keep at most five small questions in the bottom selector
        for (int i = practiceDetail.getBigQuestion().getSmallQuestion().size() - 1; i >= 5; i--) {
            practiceDetail.getBigQuestion().getSmallQuestion().remove(i);
        }
        bottomAdapter = new BaseQuickAdapter<PracticeDetail.BigQuestionBean.SmallQuestionBean, BaseViewHolder>(R.layout.item_reading_bottom_selector, practiceDetail.getBigQuestion().getSmallQuestion()) {
            @Override
            protected void convert(final BaseViewHolder helper, PracticeDetail.BigQuestionBean.SmallQuestionBean item) {
                final ImageView selectionIv = helper.getView(R.id.selection_iv);
                ImageView arrow = helper.getView(R.id.arrow);

                // The list holds at most five items, so positions 0 to 4 each pick their own
                // numbered icon. The size checks skip a row with no matching save entry.
                switch (helper.getAdapterPosition()) {
                    case 0:
                        if (saveSmallQuestionBeans.size() >= 1) {
                            if (saveSmallQuestionBeans.get(0).getResult() == -1) {
                                selectionIv.setImageResource(R.drawable.icon_bottom_unselector_1);
                            } else {
                                selectionIv.setImageResource(R.drawable.icon_bottom_selector_1);
                            }
                        }
                        break;
                    case 1:
                        if (saveSmallQuestionBeans.size() >= 2) {
                            if (saveSmallQuestionBeans.get(1).getResult() == -1) {
                                selectionIv.setImageResource(R.drawable.icon_bottom_unselector_2);
                            } else {
                                selectionIv.setImageResource(R.drawable.icon_bottom_selector_2);
                            }
                        }
                        break;
                    case 2:
                        if (saveSmallQuestionBeans.size() >= 3) {
                            if (saveSmallQuestionBeans.get(2).getResult() == -1) {
                                selectionIv.setImageResource(R.drawable.icon_bottom_unselector_3);
                            } else {
                                selectionIv.setImageResource(R.drawable.icon_bottom_selector_3);
                            }
                        }
                        break;
                    case 3:
                        if (saveSmallQuestionBeans.size() >= 4) {
                            if (saveSmallQuestionBeans.get(3).getResult() == -1) {
                                selectionIv.setImageResource(R.drawable.icon_bottom_unselector_4);
                            } else {
                                selectionIv.setImageResource(R.drawable.icon_bottom_selector_4);
                            }
                        }
                        break;
                    case 4:
                        if (saveSmallQuestionBeans.size() >= 5) {
                            if (saveSmallQuestionBeans.get(4).getResult() == -1) {
                                selectionIv.setImageResource(R.drawable.icon_bottom_unselector_5);
                            } else {
                                selectionIv.setImageResource(R.drawable.icon_bottom_selector_5);
                            }
                        }
                        break;
                }

                // Tapping an item moves to that question, redraws it with new boxes, and refreshes
                // every row so the arrow moves too.
                selectionIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentQuestionPosition = helper.getAdapterPosition();
                        showQuestion(helper.getAdapterPosition(), practiceDetail.getBigQuestion());
                        notifyDataSetChanged();
                    }
                });

                //设置箭头指向
                if (currentQuestionPosition == helper.getAdapterPosition()) {
                    arrow.setVisibility(View.VISIBLE);
                } else {
                    arrow.setVisibility(View.INVISIBLE);
                }

            }
        };
        bottomSelectorRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bottomSelectorRv.setAdapter(bottomAdapter);
    }

    @OnClick({R.id.btn_original_or_parsing, R.id.btn_commit, R.id.image_left})
    public void onViewClicked(View view) {
        // The id of the clicked view selects the action; all three buttons come through here.
        switch (view.getId()) {
            case R.id.btn_original_or_parsing:
                switchOriginal();
                break;
            case R.id.btn_commit:
                // There is nothing to commit until the detail has loaded.
                if (practiceDetail == null) {
                    break;
                }
                //判断是否有未答题目
                List<String> ids = new ArrayList<>();
                // Counts small questions edited at least once. Example: with a blankSize of 5 and
                // three ids, the dialog reports two left.
                for (int i = 0; i < saveSmallQuestionBeans.size(); i++) {
                    if (saveSmallQuestionBeans.get(i).getId() != null) {
                        ids.add("has");
                    }
                }
                if (ids.size() == blankSize) {
                    // Both dialogs submit on confirmation and differ only in the message shown.
                    new TrainingDialog(this, "是否要立刻提交答案") {
                        @Override
                        public void clickYes() {
                            commit();
                            dismiss();
                        }
                    }.show();
                } else {
                    String s = "还有" + (blankSize - ids.size()) + "道题没有做完，是否提交？";
                    new TrainingDialog(this, s) {
                        @Override
                        public void clickYes() {
                            commit();
                            dismiss();
                        }
                    }.show();
                }
                break;
            case R.id.image_left:
                showTrainingDialog(this, "是否立即退出？");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit confirmation as the left image instead of finishing at
        // once.
        showTrainingDialog(this, "是否立即退出？");
    }

    /**
     * Sends the practice and big-question ids, the stored user id (an empty string if none), the
     * elapsed seconds and the full save list.
     */
    private void commit() {
        SavePracticeRequestBean requestBody = new SavePracticeRequestBean();
        requestBody.setId(practiceDetail.getId());
        requestBody.setUId(PreferenceUtils.getPrefString(this, Constant.USERID, ""));
        requestBody.setTime(String.valueOf(totalTime));
        // This local shadows the field, which is why the field is reached as this.bigQuestionBean.
        SavePracticeRequestBean.BigQuestionBean bigQuestionBean = new SavePracticeRequestBean.BigQuestionBean();
        bigQuestionBean.setId(this.bigQuestionBean.getId());
        bigQuestionBean.setSmallQuestion(saveSmallQuestionBeans);
        requestBody.setBigQuestion(bigQuestionBean);
        RequestUtils.createApi()
                .savePractice(requestBody)
                .compose(RequestUtils.handleResult())
                .subscribe(new CommonsSubscriber<SavePractice>() {
                    @Override
                    protected void onSuccess(SavePractice savePractice) {
                        // The result screen gets the elapsed time, the video key, and the practice
                        // detail carrying the edited big question with its cached answers and
                        // selections.
                        savePractice.setTime(totalTime);
                        savePractice.setBigQuestionVideoKey(practiceDetail.getBigQuestion().getVideoKey());
                        practiceDetail.setBigQuestion(ClozeTestActivity.this.bigQuestionBean);
                        Intent intent = new Intent(ClozeTestActivity.this, AnalysisResultActivity.class);
                        intent.putExtra("score", savePractice);
                        // The value 4 is passed as the "from" extra for AnalysisResultActivity to
                        // read.
                        intent.putExtra("from", 4);
                        intent.putExtra("practicebean", practiceDetail);

                        ClozeTestActivity.this.startActivity(intent);

                        // The clock is stopped once the result screen has been started; this
                        // activity itself is not finished here.
                        ClockService.startActionStop(ClozeTestActivity.this);

                    }
                });
    }

    private void switchOriginal() {
        if (isOriginal) {
            btnCommit.setVisibility(View.GONE);
            rlParent.setVisibility(View.GONE);
            bottomSelectorRv.setVisibility(View.GONE);
            clozeTv.setVisibility(View.GONE);
            originalTv.setVisibility(View.VISIBLE);
            btnOriginalOrParsing.setImageResource(R.drawable.btn_reading_parsing);
            isOriginal = !isOriginal;
        } else {
            rlParent.setVisibility(View.VISIBLE);
            btnCommit.setVisibility(View.VISIBLE);
            bottomSelectorRv.setVisibility(View.VISIBLE);
            clozeTv.setVisibility(View.VISIBLE);
            originalTv.setVisibility(View.GONE);
            isOriginal = !isOriginal;
            btnOriginalOrParsing.setImageResource(R.drawable.btn_original);
        }
    }

    private void showTrainingDialog(Context context, String message) {
        // Confirming finishes the activity, and onDestroy then stops the clock.
        new TrainingDialog(context, message) {
            @Override
            public void clickYes() {
                ClozeTestActivity.this.finish();
            }
        }.show();
    }

    /**
     * Starts the clock service with the limit and follows its TimerEvent ticks on the main thread.
     */
    private void initTimer(final int limitTime) {
        ClockService.startActionBegin(this,limitTime);
        subscription = RxBus.getDefault()
                .toObservable(TimerEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new EventSubscriber<TimerEvent>() {
                    @Override
                    public void onNextDo(TimerEvent timerEvent) {
                        totalTime = timerEvent.getSecond();
                        counter.setText(timerEvent.getTimeStr());
                        // Example: with a limit of 600, the tick for second 601 shows the hurry-up
                        // image, and nothing here hides it again.
                        if (totalTime > limitTime) {
                            ivHurryUp.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Static, so other code can close the training through AppManager's finishActivity; which
     * activity that closes is decided there.
     */
    public static void finishTraining() {
        AppManager.getAppManager().finishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the clock service when this screen is destroyed by any route, back, exit dialog or
        // the system, and drops the bus subscription so later ticks no longer touch its views.
        ClockService.startActionStop(this);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
