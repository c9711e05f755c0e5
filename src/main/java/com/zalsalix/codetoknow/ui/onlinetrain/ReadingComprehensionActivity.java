/*
 * Runs a timed reading comprehension exercise. initView builds the option adapter and requests the
 * practice detail for the id passed as "readingid". When the request succeeds, it fills the
 * passage, builds the bottom question strip, shows the first small question and starts the timer.
 * Both adapters and every click handler share currentQuestionPosition, the loaded bigQuestionBean
 * and saveSmallQuestionBeans, which holds one answer entry per small question that option taps
 * fill in. The commit button counts the answered entries, asks for confirmation and posts the
 * answers with the elapsed seconds; on success it opens AnalysisResultActivity.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalsalix.codetoknow.utils.AppManager;
import com.zalsalix.codetoknow.utils.EventSubscriber;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.zalsalix.codetoknow.utils.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 阅读理解练习模块界面
 **/
public class ReadingComprehensionActivity extends BaseSaveInstanceStateActivity {
    @InjectView(R.id.btn_original_or_parsing)
    ImageView btnOriginalOrParsing;
    @InjectView(R.id.question_content_tv)
    TextView questionContentTv;
    @InjectView(R.id.question_selection_rv)
    RecyclerView questionSelectionRv;
    @InjectView(R.id.bottom_selector_rv)
    RecyclerView bottomSelectorRv;
    @InjectView(R.id.btn_commit)
    ImageView btnCommit;
    @InjectView(R.id.image_left)
    ImageView imageLeft;
    @InjectView(R.id.top_selection_num_tv)
    TextView topSelectionNumTv;
    @InjectView(R.id.original_tv)
    TextView originalTv;
    @InjectView(R.id.counter)
    TextView counter;
    @InjectView(R.id.iv_hurry_up)
    ImageView ivHurryUp;
    /**
     * Index of the small question on screen. Both adapters' convert methods and all tap handlers
     * read it, so it must hold the right value before either adapter is notified.
     */
    private int currentQuestionPosition = 0;
    /**
     * Picks the branch the next toggle click runs. True shows the passage and hides the question
     * views, false does the reverse, and every click flips it.
     */
    private boolean isOriginal = false;
    /**
     * Seconds from the latest TimerEvent; it is sent with the answers and put on the result object
     * for the next screen.
     */
    private int totalTime;
    /**
     * Bus subscription made in initTimer and released in onDestroy and onNewIntent.
     */
    private Subscription subscription;

    //适配器
    private BaseQuickAdapter<PracticeDetail.BigQuestionBean.SmallQuestionBean, BaseViewHolder> bottomAdapter;
    /**
     * Lists the options of the current small question. It starts with no data, and showQuestion
     * swaps in each question's answer list.
     */
    private BaseQuickAdapter<PracticeDetail.BigQuestionBean.SmallQuestionBean.AnswerBean, BaseViewHolder> answerAdapter;
    /**
     * Null until the detail request succeeds; the commit button does nothing while it is null.
     */
    private PracticeDetail practiceDetail;

    @Override
    protected int getContentView() {
        return R.layout.activity_reading_comprehension;
    }


    // 待提交的小题答案
    private List<SavePracticeRequestBean.BigQuestionBean.SmallQuestionBean> saveSmallQuestionBeans;

    /**
     * The same object as practiceDetail's big question. The userSelected marks made through it
     * therefore travel with practiceDetail to the result screen.
     */
    private PracticeDetail.BigQuestionBean bigQuestionBean;

    /**
     * Also runs again from onNewIntent with a null bundle, which creates a fresh answer list and
     * option adapter before the new request is sent.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        saveSmallQuestionBeans = new ArrayList<>();
        // Row binding reads the current question through bigQuestionBean and
        // currentQuestionPosition rather than from item alone, so both must be set before
        // showQuestion gives this adapter data.
        answerAdapter = new BaseQuickAdapter<PracticeDetail.BigQuestionBean.SmallQuestionBean.AnswerBean, BaseViewHolder>
                (R.layout.item_reading_anwser, null) {
            @Override
            protected void convert(BaseViewHolder helper, final PracticeDetail.BigQuestionBean.SmallQuestionBean.AnswerBean item) {
                TextView answerTv = helper.getView(R.id.answer_tv);
                final TextView selectionTv = helper.getView(R.id.answer_selection_tv);
                final LinearLayout selectionImageRl = helper.getView(R.id.answer_selection_image_rl);
                final CardView cardView = helper.getView(R.id.answer_iv_background_card_view);
                ImageView answerIv = helper.getView(R.id.answer_iv);
                final ImageView flagIv = helper.getView(R.id.answer_flag_iv);

                // 设置有图片选项的答案选项大小
                if (bigQuestionBean.getSmallQuestion().get(currentQuestionPosition).getAnswer().size() == 2) {
                    cardView.setLayoutParams(new LinearLayout.LayoutParams(428, 428));
                } else if (bigQuestionBean.getSmallQuestion().get(currentQuestionPosition).getAnswer().size() == 3) {
                    cardView.setLayoutParams(new LinearLayout.LayoutParams(350, 350));
                } else if (bigQuestionBean.getSmallQuestion().get(currentQuestionPosition).getAnswer().size() == 4) {
                    cardView.setLayoutParams(new LinearLayout.LayoutParams(280, 280));
                }
                // The adapter position picks the letter, so positions 0 to 3 become A to D; a
                // fifth option gets no text set here.
                switch (helper.getAdapterPosition()) {
                    case 0:
                        answerTv.setText("A. " + item.getAnswerContent());
                        break;
                    case 1:
                        answerTv.setText("B. " + item.getAnswerContent());
                        break;
                    case 2:
                        answerTv.setText("C. " + item.getAnswerContent());
                        break;
                    case 3:
                        answerTv.setText("D. " + item.getAnswerContent());
                        break;
                }

                // 图片选项
                if (!item.getImgKey().equals("-1")) {
                    answerTv.setVisibility(View.GONE);
                    flagIv.setVisibility(View.GONE);
                    selectionImageRl.setVisibility(View.VISIBLE);
                    switch (helper.getAdapterPosition()) {
                        case 0:
                            selectionTv.setText("A.");
                            break;
                        case 1:
                            selectionTv.setText("B.");
                            break;
                        case 2:
                            selectionTv.setText("C.");
                            break;
                        case 3:
                            selectionTv.setText("D.");
                            break;
                    }
                    // Glide draws the picture with a 10-pixel corner radius and no margin, with
                    // the load animation turned off.
                    Glide.with(ReadingComprehensionActivity.this)
                            .load(item.getImgKey())
                            .dontAnimate()
                            .bitmapTransform(new RoundedCornersTransformation(ReadingComprehensionActivity.this, 10, 0))
                            .into(answerIv);
                    // A tap records the answer in the entry at currentQuestionPosition. It stores
                    // the question id, the chosen option id, and a result of 0 when isRight is 0
                    // or 1 for any other value.
                    selectionImageRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveSmallQuestionBeans.get(currentQuestionPosition).setId(bigQuestionBean.getSmallQuestion().get(currentQuestionPosition).getId());
                            // 清除上一个点击项
                            for (int i = 0; i < bigQuestionBean.getSmallQuestion().get(currentQuestionPosition).getAnswer().size(); i++) {
                                bigQuestionBean.getSmallQuestion().get(currentQuestionPosition).getAnswer().get(i).setUserSelected(0);
                            }
                            // 设置当前点击项
                            bigQuestionBean.getSmallQuestion().get(currentQuestionPosition).getAnswer().get(helper.getAdapterPosition()).setUserSelected(1);
                            // 添加答案及结果
                            saveSmallQuestionBeans.get(currentQuestionPosition).setAnswerId(bigQuestionBean.getSmallQuestion()
                                    .get(currentQuestionPosition).getAnswer().get(helper.getAdapterPosition()).getId());
                            if (bigQuestionBean.getSmallQuestion().get(currentQuestionPosition).getAnswer().get(helper.getAdapterPosition()).getIsRight() == 0) {
                                saveSmallQuestionBeans.get(currentQuestionPosition).setResult(0);
                            } else {
                                saveSmallQuestionBeans.get(currentQuestionPosition).setResult(1);
                            }
                            // Both adapters refresh. The bottom strip redraws that question's
                            // numbered icon from the new result, and this list redraws which
                            // option is highlighted.
                            bottomAdapter.notifyDataSetChanged();
                            notifyDataSetChanged();
                        }
                    });

                    // Highlighting is skipped while the answer list is empty. Once the list is
                    // filled, the option with userSelected 1 gets the light text and card colour,
                    // and every other option gets dark text on white.
                    if (saveSmallQuestionBeans.size() > 0) {
                        if (item.getUserSelected() == 1) {
                            selectionTv.setTextColor(ContextCompat.getColor(ReadingComprehensionActivity.this, R.color.question_text_color_light));
                            cardView.setCardBackgroundColor(ContextCompat.getColor(ReadingComprehensionActivity.this, R.color.question_text_color_light));
                        } else {
                            selectionTv.setTextColor(ContextCompat.getColor(ReadingComprehensionActivity.this, R.color.question_text_color_dark));
                            cardView.setCardBackgroundColor(ContextCompat.getColor(ReadingComprehensionActivity.this, R.color.base_white));
                        }
                    }
                } else {
                    selectionImageRl.setVisibility(View.GONE);
                    answerTv.setVisibility(View.VISIBLE);
                    flagIv.setVisibility(View.VISIBLE);

                    // The normal look is applied first so a reused row starts out unselected; the
                    // check below may switch it to the active look.
                    answerTv.setBackgroundResource(R.drawable.bg_answer_normal);
                    flagIv.setImageResource(R.drawable.icon_answer_flag_normal);

                    // Records the answer the same way as for image options, except that the result
                    // is copied straight from isRight instead of being reduced to 0 or 1.
                    answerTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 清除上一个点击项
                            for (int i = 0; i < bigQuestionBean.getSmallQuestion().get(currentQuestionPosition).getAnswer().size(); i++) {
                                bigQuestionBean.getSmallQuestion().get(currentQuestionPosition).getAnswer().get(i).setUserSelected(0);
                            }
                            // 设置当前点击项
                            bigQuestionBean.getSmallQuestion().get(currentQuestionPosition).getAnswer().get(helper.getAdapterPosition()).setUserSelected(1);
                            saveSmallQuestionBeans.get(currentQuestionPosition).setId(bigQuestionBean.getSmallQuestion().get(currentQuestionPosition).getId());
                            saveSmallQuestionBeans.get(currentQuestionPosition).setAnswerId(bigQuestionBean.getSmallQuestion()
                                    .get(currentQuestionPosition).getAnswer().get(helper.getAdapterPosition()).getId());
                            // 设置结果
                            saveSmallQuestionBeans.get(currentQuestionPosition).setResult(bigQuestionBean.getSmallQuestion().get(currentQuestionPosition).getAnswer().get(helper.getAdapterPosition()).getIsRight());
                            bottomAdapter.notifyDataSetChanged();
                            notifyDataSetChanged();
                        }
                    });

                    // Same rule as for images: the row whose option has userSelected 1 uses the
                    // active text colour, background and flag, and all others use the normal ones.
                    if (saveSmallQuestionBeans.size() > 0) {
                        if (item.getUserSelected() == 1) {
                            answerTv.setTextColor(ContextCompat.getColor(ReadingComprehensionActivity.this, R.color.question_text_color_light));
                            answerTv.setBackgroundResource(R.drawable.bg_answer_active);
                            flagIv.setImageResource(R.drawable.icon_answer_flag_active);
                        } else {
                            answerTv.setTextColor(ContextCompat.getColor(ReadingComprehensionActivity.this, R.color.question_text_color_dark));
                            answerTv.setBackgroundResource(R.drawable.bg_answer_normal);
                            flagIv.setImageResource(R.drawable.icon_answer_flag_normal);
                        }
                    }
                }
            }
        };

        // 获取阅读题 id
        String id = getIntent().getStringExtra("readingid");

        // 加载练习详情数据
        final RequestBody requestBody = new RequestBody(this);
        // Only the reading id is set on the request body; onSuccess receives the parsed
        // PracticeDetail.
        requestBody.setId(id);
        RequestUtils.createApi()
                .getPracticeDetail(requestBody)
                .compose(RequestUtils.handleResult())
                .subscribe(new CommonsSubscriber<PracticeDetail>() {
                    @Override
                    protected void onSuccess(final PracticeDetail data) {
                        // The order matters. initBottomSelector fills saveSmallQuestionBeans and
                        // creates bottomAdapter, which the option rows shown by showQuestion read
                        // and notify, and the timer starts last.
                        practiceDetail = data;
                        bigQuestionBean = data.getBigQuestion();
                        // The passage content is parsed as HTML before display in the passage
                        // view.
                        originalTv.setText(Html.fromHtml(data.getBigQuestion().getQuestionContent()));
                        // 初始化下方导航及 titleNum
                        initBottomSelector(data);
                        showQuestion(currentQuestionPosition, data.getBigQuestion());
                        // 开启时间计数
                        initTimer(data.getLimitTime());
                    }
                });
    }

    /**
     * Starts the clock service with the limit and listens on RxBus for TimerEvent ticks. The ticks
     * are observed on the main thread so the counter view can be updated from them.
     */
    private void initTimer(int limitTime) {
        ClockService.startActionBegin(this, limitTime);
        
        subscription = RxBus.getDefault().toObservable(TimerEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new EventSubscriber<TimerEvent>() {
                    @Override
                    public void onNextDo(TimerEvent timerEvent) {
                        // Once the reported seconds exceed limitTime, the hurry-up image appears,
                        // and nothing here hides it again. For example, with a limit of 600 it
                        // shows at the first tick reporting 601.
                        totalTime = timerEvent.getSecond();
                        counter.setText(timerEvent.getTimeStr());
                        if (totalTime > limitTime) {
                            ivHurryUp.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    // 初始化下边选项
    private void initBottomSelector(final PracticeDetail practiceDetail) {
        // One empty answer entry is added for each small question before the list is trimmed, so
        // entry indices line up with question indices. With 7 questions the list holds 7 entries,
        // while only the first 5 questions stay on screen.
        for (int i = 0; i < practiceDetail.getBigQuestion().getSmallQuestion().size(); i++) {
            saveSmallQuestionBeans.add(new SavePracticeRequestBean.BigQuestionBean.SmallQuestionBean());
        }

        // 只保留前 5 道小题
        for (int i = practiceDetail.getBigQuestion().getSmallQuestion().size() - 1; i >= 5; i--) {
            // Removing from the end keeps the earlier indices stable. With 7 questions, indices 6
            // and then 5 are removed and 0 to 4 stay. This edits the loaded detail itself, so
            // bigQuestionBean and the commit count see at most five questions.
            practiceDetail.getBigQuestion().getSmallQuestion().remove(i);
        }

        // The strip's data is the trimmed small-question list. Each row shows a numbered icon,
        // which is the filled variant when the answer entry at the same index has a result other
        // than -1.
        bottomAdapter = new BaseQuickAdapter<PracticeDetail.BigQuestionBean.SmallQuestionBean, BaseViewHolder>
                (R.layout.item_reading_bottom_selector, practiceDetail.getBigQuestion().getSmallQuestion()) {
            @Override
            protected void convert(final BaseViewHolder helper, PracticeDetail.BigQuestionBean.SmallQuestionBean item) {
                ImageView selectionIv = helper.getView(R.id.selection_iv);
                final ImageView arrow = helper.getView(R.id.arrow);
                // Only positions 0 to 4 have icons, matching the five-question cap, and each case
                // checks that the answer list is long enough before reading its entry.
                switch (helper.getAdapterPosition()) {
                    case 0:
                        if (saveSmallQuestionBeans.size() >= 1) {
                            if (saveSmallQuestionBeans.get(0).getResult() != -1) {
                                selectionIv.setImageResource(R.drawable.icon_bottom_selector_1);
                            } else {
                                selectionIv.setImageResource(R.drawable.icon_bottom_unselector_1);
                            }
                        }
                        break;
                    case 1:
                        if (saveSmallQuestionBeans.size() >= 2) {
                            if (saveSmallQuestionBeans.get(1).getResult() != -1) {
                                selectionIv.setImageResource(R.drawable.icon_bottom_selector_2);
                            } else {
                                selectionIv.setImageResource(R.drawable.icon_bottom_unselector_2);
                            }
                        }
                        break;
                    case 2:
                        if (saveSmallQuestionBeans.size() >= 3) {
                            if (saveSmallQuestionBeans.get(2).getResult() != -1) {
                                selectionIv.setImageResource(R.drawable.icon_bottom_selector_3);
                            } else {
                                selectionIv.setImageResource(R.drawable.icon_bottom_unselector_3);
                            }
                        }
                        break;
                    case 3:
                        if (saveSmallQuestionBeans.size() >= 4) {
                            if (saveSmallQuestionBeans.get(3).getResult() != -1) {
                                selectionIv.setImageResource(R.drawable.icon_bottom_selector_4);
                            } else {
                                selectionIv.setImageResource(R.drawable.icon_bottom_unselector_4);
                            }
                        }
                        break;
                    case 4:
                        if (saveSmallQuestionBeans.size() >= 5) {
                            if (saveSmallQuestionBeans.get(4).getResult() != -1) {
                                selectionIv.setImageResource(R.drawable.icon_bottom_selector_5);
                            } else {
                                selectionIv.setImageResource(R.drawable.icon_bottom_unselector_5);
                            }
                        }
                        break;
                }
                // Tapping a number makes that question current and shows it; notifying this
                // adapter then moves the arrow to the tapped row.
                selectionIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentQuestionPosition = helper.getAdapterPosition();
                        showQuestion(helper.getAdapterPosition(), practiceDetail.getBigQuestion());
                        notifyDataSetChanged();
                    }
                });

                // The arrow stays laid out but invisible on the other rows, so the rows keep the
                // same height.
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

    // 显示问题
    private void showQuestion(int position, PracticeDetail.BigQuestionBean item) {
        // The position is stored first because the option adapter reads currentQuestionPosition
        // while it binds the new list.
        currentQuestionPosition = position;
        questionContentTv.setText((position + 1) + ". " + item.getSmallQuestion().get(position).getQuestionContent());
        topSelectionNumTv.setText(item.getQuestionTitle());
        // The option list is the question's own answer list, so userSelected flags set there are
        // still shown when the user returns to the question.
        answerAdapter.setNewData(item.getSmallQuestion().get(position).getAnswer());

        // The column count depends on the option count and on whether the first option has an
        // image. Text options use 2, 3 and 2 columns for 2, 3 and 4 options, and image options use
        // 2, 3 and 4. Any other count leaves the layout manager as it was.
        if (item.getSmallQuestion().get(currentQuestionPosition).getAnswer().size() == 2 &&
                (item.getSmallQuestion().get(currentQuestionPosition).getAnswer().get(0).getImgKey().equals("-1"))) {
            questionSelectionRv.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        } else if (item.getSmallQuestion().get(currentQuestionPosition).getAnswer().size() == 3 &&
                (item.getSmallQuestion().get(currentQuestionPosition).getAnswer().get(0).getImgKey().equals("-1"))) {
            questionSelectionRv.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        } else if (item.getSmallQuestion().get(currentQuestionPosition).getAnswer().size() == 4 &&
                (item.getSmallQuestion().get(currentQuestionPosition).getAnswer().get(0).getImgKey().equals("-1"))) {
            questionSelectionRv.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        }

        else if (item.getSmallQuestion().get(currentQuestionPosition).getAnswer().size() == 2 &&
                (!item.getSmallQuestion().get(currentQuestionPosition).getAnswer().get(0).getImgKey().equals("-1"))) {
            questionSelectionRv.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        } else if (item.getSmallQuestion().get(currentQuestionPosition).getAnswer().size() == 3 &&
                (!item.getSmallQuestion().get(currentQuestionPosition).getAnswer().get(0).getImgKey().equals("-1"))) {
            questionSelectionRv.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        } else if (item.getSmallQuestion().get(currentQuestionPosition).getAnswer().size() == 4 &&
                (!item.getSmallQuestion().get(currentQuestionPosition).getAnswer().get(0).getImgKey().equals("-1"))) {
            questionSelectionRv.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        }
        questionSelectionRv.setAdapter(answerAdapter);
        answerAdapter.notifyDataSetChanged();
    }


    /**
     * Receives the clicks of the three buttons wired up by the injector.
     */
    @OnClick({R.id.image_left, R.id.btn_original_or_parsing, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_left:
                // Leaving asks first; confirming dismisses the dialog and finishes the screen.
                new TrainingDialog(this, "是否立即退出") {
                    @Override
                    public void clickYes() {
                        dismiss();
                        finish();
                    }
                }.show();
                break;
            case R.id.btn_original_or_parsing:
                // 原文与解析切换
                if (isOriginal) {
                    // This branch shows the passage: the commit button, strip, options and
                    // question text are hidden, and the toggle icon changes to the parsing image.
                    btnCommit.setVisibility(View.GONE);
                    bottomSelectorRv.setVisibility(View.GONE);
                    questionSelectionRv.setVisibility(View.GONE);
                    questionContentTv.setVisibility(View.GONE);
                    originalTv.setVisibility(View.VISIBLE);
                    btnOriginalOrParsing.setImageResource(R.drawable.btn_reading_parsing);
                    isOriginal = !isOriginal;
                } else {
                    // Reverse branch, which brings back the question views and hides the passage.
                    btnCommit.setVisibility(View.VISIBLE);
                    bottomSelectorRv.setVisibility(View.VISIBLE);
                    questionSelectionRv.setVisibility(View.VISIBLE);
                    questionContentTv.setVisibility(View.VISIBLE);
                    originalTv.setVisibility(View.GONE);
                    isOriginal = !isOriginal;

                    btnOriginalOrParsing.setImageResource(R.drawable.btn_original);
                }

                break;
            case R.id.btn_commit:
                // There is nothing to commit until the detail has loaded.
                if (practiceDetail == null) {
                    break;
                }
                // An entry gets an id only when one of its options is tapped, so counting non-null
                // ids counts the answered questions; the strings only serve as markers.
                List<String> commitList = new ArrayList<>();
                for (int i = 0; i < saveSmallQuestionBeans.size(); i++) {
                    if (saveSmallQuestionBeans.get(i).getId() != null) {
                        commitList.add("has");
                    }
                }
                // The answered count is compared with the number of shown questions. For example,
                // 5 shown and 3 answered gives a prompt saying 5 - 3 = 2 remain, while all
                // answered gives the plain confirmation. In both dialogs, yes commits and then
                // dismisses.
                if (commitList.size() == bigQuestionBean.getSmallQuestion().size()) {
                    new TrainingDialog(this, "是否要立刻提交答案") {
                        @Override
                        public void clickYes() {
                            commit();
                            dismiss();
                        }
                    }.show();
                } else {
                    String content = "还有" + (bigQuestionBean.getSmallQuestion().size() - commitList.size()) + "道题没有做完，是否提交？";

                    new TrainingDialog(this, content) {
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

    @Override
    public void onBackPressed() {
        // Back asks the same exit question as the left image, and confirming finishes the screen.
        new TrainingDialog(this, "是否立即退出") {
            @Override
            public void clickYes() {
                finish();
            }
        }.show();
    }

    /**
     * Builds the save request from the loaded detail and the answer list. It is reached only
     * through the commit dialogs, after the null check on practiceDetail.
     */
    private void commit() {
        SavePracticeRequestBean savePracticeRequestBean = new SavePracticeRequestBean();
        savePracticeRequestBean.setId(practiceDetail.getId());
        // The user id is read from preferences, with an empty string when none is stored.
        savePracticeRequestBean.setUId(PreferenceUtils.getPrefString(this, Constant.USERID, ""));
        // The time is sent as the decimal string of the last reported seconds.
        savePracticeRequestBean.setTime(totalTime + "");
        // This local variable shadows the field, so this.bigQuestionBean below refers to the
        // loaded question.
        SavePracticeRequestBean.BigQuestionBean bigQuestionBean = new SavePracticeRequestBean.BigQuestionBean();
        bigQuestionBean.setId(this.bigQuestionBean.getId());
        // The whole answer list is sent, including entries whose id was never set.
        bigQuestionBean.setSmallQuestion(saveSmallQuestionBeans);
        savePracticeRequestBean.setBigQuestion(bigQuestionBean);
        RequestUtils.createApi()
                .savePractice(savePracticeRequestBean)
                .compose(RequestUtils.handleResult())
                .subscribe(new CommonsSubscriber<SavePractice>() {
                    @Override
                    protected void onSuccess(SavePractice data) {
                        // The result object gets the locally counted time and the big question's
                        // video key before it is passed to the next screen.
                        data.setTime(totalTime);
                        data.setBigQuestionVideoKey(practiceDetail.getBigQuestion().getVideoKey());
                        // Reattaches bigQuestionBean, the object whose userSelected flags the taps
                        // changed, so the result screen receives the user's choices.
                        practiceDetail.setBigQuestion(ReadingComprehensionActivity.this.bigQuestionBean);
                        Intent intent = new Intent(ReadingComprehensionActivity.this, AnalysisResultActivity.class);
                        intent.putExtra("from", 1);
                        intent.putExtra("score", data);
                        intent.putExtra("practicebean", practiceDetail);
                        startActivity(intent);
                        // The stop request follows the start of the result screen; onDestroy sends
                        // it again when this screen goes away.
                        ClockService.startActionStop(ReadingComprehensionActivity.this);
                    }
                });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown service when the screen goes away, whether or not the answers were
        // submitted, and drops the bus subscription so later ticks no longer touch its views.
        ClockService.startActionStop(this);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Static, so it can be called without a reference to this activity; the finish itself is
     * handled by AppManager.
     */
    public static void finishTraining() {
        AppManager.getAppManager().finishActivity();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rebuilds the answer list and the option adapter, and reloads the detail through the
        // usual init path. Its timer subscription takes the place of the one dropped here.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Passing null is fine, since initView never reads its bundle.
        initView(null);
    }
}
