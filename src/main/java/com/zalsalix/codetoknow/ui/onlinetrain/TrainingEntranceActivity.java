/*
 * Shows a training screen with a vertical list of tabs, built from the MicroClassroomList items
 * passed in the launch Intent, beside a three-column grid of practices fetched page by page for
 * the selected tab. initView reads the extras, builds both adapters and requests page 1 for the
 * starting tab. The tab click handler, the grid click handler and the load-more callback all share
 * currentPos, kind and pageNo, so each request and each click uses whatever tab and page were set
 * last. A first-page response replaces the grid and sets the finished-count progress bar, while
 * later pages are appended.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseSaveInstanceStateActivity;
import com.zalsalix.codetoknow.base.CommTitleLayout;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.dealquestion.bean.MicroClassroomList;
import com.zalsalix.codetoknow.ui.main.search.CommWebActivityH5;
import com.zalsalix.codetoknow.ui.onlinetrain.bean.PracticeList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TrainingEntranceActivity extends BaseSaveInstanceStateActivity {

    @InjectView(R.id.common_title_layout)
    CommTitleLayout commonTitleLayout;
    @InjectView(R.id.question_type_rv)
    RecyclerView questionTypeRv;
    @InjectView(R.id.big_question_rv)
    RecyclerView bigQuestionRv;
    @InjectView(R.id.finish_progress_tv)
    TextView finishProgressTv;
    @InjectView(R.id.finish_progress)
    ProgressBar finishProgress;
    /**
     * Read once from the "type" extra and sent in every list request alongside kind.
     */
    private String type;
    /**
     * Index into microClassroomLists of the highlighted tab. The click handlers read it again at
     * click time, so it always reflects the tab chosen last, other than the one that only opens a
     * web page.
     */
    private int currentPos = 0;
    private List<MicroClassroomList> microClassroomLists;
    /**
     * Refilled from the highlighted tab's name on each grid click, only to choose which practice
     * screen to open.
     */
    private String currentType = "";
    private BaseQuickAdapter<PracticeList.ListBean, BaseViewHolder> questionAdapter;
    /**
     * pageNo counts from 1. pageSize is both the size asked of the server and the threshold for
     * ending load-more: a later page shorter than 6 items means there is nothing more to fetch.
     */
    private int pageNo, pageSize = 6;
    /**
     * Category code sent with each list request for the current tab: 1, 2 or 4 by the tab name
     * mapping below, or -1 for any other name.
     */
    private int kind;

    @Override
    protected int getContentView() {
        return R.layout.activity_training_entrance;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Starting at 1 makes the first response replace the grid data and fill the progress bar.
        pageNo = 1;
        type = getIntent().getStringExtra("type");
        // The "pos" extra is a string holding the starting tab's index; Integer.parseInt throws
        // NumberFormatException if it is not a whole number.
        currentPos = Integer.parseInt(getIntent().getStringExtra("pos"));
        microClassroomLists = (List<MicroClassroomList>) getIntent().getSerializableExtra("list");
        commonTitleLayout.setTitleRes(R.drawable.title_civaweiketang);
        // The grid adapter starts with no data; items arrive later through setNewData and addData
        // in getQuestionData.
        questionAdapter = new BaseQuickAdapter<PracticeList.ListBean, BaseViewHolder>(R.layout.item_big_question, null) {
            @Override
            protected void convert(BaseViewHolder helper, final PracticeList.ListBean practice) {
                helper.setText(R.id.title_tv, practice.getTitle());
                RelativeLayout big_question_rl = helper.getView(R.id.big_question_rl);
                big_question_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tab name is looked up at click time, not bind time, so a card always
                        // opens the screen for the tab highlighted when it is tapped.
                        currentType = microClassroomLists.get(currentPos).getName();
                        if (currentType.equals("阅读理解")) {
                            Intent intent = new Intent(TrainingEntranceActivity.this, ReadingComprehensionActivity.class);
                            intent.putExtra("readingid", practice.getId());
                            startActivity(intent);
                        } else if (currentType.equals("任务型阅读")) {
                            Intent intent = new Intent();
                            // getOther picks one of three practice screens, each given the same
                            // "readingid" extra; any other value opens nothing.
                            switch (practice.getOther()) {
                                case 1:
                                    intent.setClass(TrainingEntranceActivity.this, ClozeTestActivity.class);
                                    intent.putExtra("readingid", practice.getId());
                                    startActivity(intent);
                                    break;
                                case 2:
                                    intent.setClass(TrainingEntranceActivity.this, TableReadingActivity.class);
                                    intent.putExtra("readingid", practice.getId());
                                    startActivity(intent);
                                    break;
                                case 3:
                                    intent.setClass(TrainingEntranceActivity.this, MatchClozeActivity.class);
                                    intent.putExtra("readingid", practice.getId());
                                    startActivity(intent);
                                    break;
                            }
                        }
                    }
                });
                // The star count lights the first N of the three star images, e.g. 2 makes star_0
                // and star_1 light and star_2 dark; values outside 0 to 3 change no image.
                switch (practice.getStar()) {
                    case 0:
                        helper.setImageResource(R.id.star_0, R.drawable.icon_star_dark)
                                .setImageResource(R.id.star_1, R.drawable.icon_star_dark)
                                .setImageResource(R.id.star_2, R.drawable.icon_star_dark);
                        break;
                    case 1:
                        helper.setImageResource(R.id.star_0, R.drawable.icon_star_light)
                                .setImageResource(R.id.star_1, R.drawable.icon_star_dark)
                                .setImageResource(R.id.star_2, R.drawable.icon_star_dark);
                        break;
                    case 2:
                        helper.setImageResource(R.id.star_0, R.drawable.icon_star_light)
                                .setImageResource(R.id.star_1, R.drawable.icon_star_light)
                                .setImageResource(R.id.star_2, R.drawable.icon_star_dark);
                        break;
                    case 3:
                        helper.setImageResource(R.id.star_0, R.drawable.icon_star_light)
                                .setImageResource(R.id.star_1, R.drawable.icon_star_light)
                                .setImageResource(R.id.star_2, R.drawable.icon_star_light);
                        break;
                }
            }
        };
        questionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After a 500 ms delay the page number is advanced before the request, so
                // onSuccess sees a page above 1 and appends instead of replacing.
                bigQuestionRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo++;
                        questionAdapter.setEnableLoadMore(true);
                        // Passes the field kind, so the extra page belongs to whichever tab was
                        // selected last.
                        getQuestionData(kind);
                    }
                }, 500);
            }
        });
        initTypeRv();
        initQuestionRv();
        // Maps the starting tab's name to a kind code; both spellings of the cloze tab give 2. If
        // the "list" extra is absent, kind keeps its default of 0.
        if (microClassroomLists != null) {
            if (microClassroomLists.get(currentPos).getName().equals("完形填空")||microClassroomLists.get(currentPos).getName().equals("完型填空")) {
                kind = 2;
            } else if (microClassroomLists.get(currentPos).getName().equals("阅读理解")) {
                kind = 1;
            } else if (microClassroomLists.get(currentPos).getName().equals("任务型阅读")) {
                kind = 4;
            } else {
                kind = -1;
            }
        }
        getQuestionData(kind);
    }

    /**
     * Builds the request from pageNo, pageSize, the given kind and type, and handles only the
     * success callback. The parameter shadows the field kind, but every caller passes the field
     * itself.
     */
    private void getQuestionData(int kind) {
        RequestBody requestBody = new RequestBody(this);
        requestBody.setPageNo(pageNo + "");
        requestBody.setPageSize(pageSize + "");
        requestBody.setKind(kind);
        requestBody.setType(type + "");
        RequestUtils.createApi().getPracticeList(requestBody).compose(RequestUtils.<PracticeList>handleResult()).subscribe(new CommonsSubscriber<PracticeList>() {
            @Override
            protected void onSuccess(PracticeList practiceList) {
                // Page 1 replaces all items, so switching tabs drops the previous tab's practices
                // from the grid.
                if (pageNo == 1) {
                    questionAdapter.setNewData(practiceList.getList());
                } else {
                    // For example, with pageSize 6, a page 3 returning 4 items is appended and
                    // load-more is ended; returning 6 items calls loadMoreComplete so scrolling
                    // can ask for page 4.
                    if (practiceList.getList().size() < pageSize) {
                        questionAdapter.addData(practiceList.getList());
                        questionAdapter.loadMoreEnd();
                    } else {
                        questionAdapter.addData(practiceList.getList());
                        questionAdapter.loadMoreComplete();
                    }
                }
                if (pageNo == 1) {
                    // Count the finished practices of the first page
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < practiceList.getList().size(); i++) {
                        // A practice counts as finished when its flag equals 1.
                        if (practiceList.getList().get(i).getFlag() == 1) {
                            list.add("flag");
                        }
                    }
                    // For example, a total of 20 with two flagged items on the first page gives a
                    // max of 20, a progress of 2 and the text "2/20".
                    finishProgress.setMax(practiceList.getTotal());
                    finishProgress.setProgress(list.size());
                    finishProgressTv.setText(finishProgress.getProgress() + "/" + finishProgress.getMax());
                }
            }
        });
    }

    private void initQuestionRv() {
        // Practices are laid out three per row in a vertical grid.
        bigQuestionRv.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        bigQuestionRv.setAdapter(questionAdapter);
    }

    private void initTypeRv() {
        // The tab adapter uses the same list object read from the Intent, so its positions match
        // the indexes stored in currentPos.
        BaseQuickAdapter typeAdapter = new BaseQuickAdapter<MicroClassroomList, BaseViewHolder>(R.layout.item_training_type_rv, microClassroomLists) {
            @Override
            protected void convert(final BaseViewHolder helper, final MicroClassroomList microClassroomList) {
                final TextView type_tv = helper.getView(R.id.type_tv);
                type_tv.setText(microClassroomList.getName());
                type_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // currentPos is set before the switch so the redraw at the end highlights
                        // the clicked tab. The tab that opens a web page loads nothing, so it
                        // gives the selection back to the tab whose items the grid still shows.
                        int lastPos = currentPos;
                        // The previous index is kept so the web-page case can restore it; the
                        // row's adapter position becomes the new selection.
                        currentPos = helper.getAdapterPosition();
                        // The Intent is built on every click but started only in the web-page
                        // case.
                        Intent intent = new Intent(TrainingEntranceActivity.this, CommWebActivityH5.class);
                        switch (microClassroomList.getName()) {
                            case "阅读理解":
                                pageNo = 1;
                                kind = 1;
                                getQuestionData(kind);
                                break;
                            case "完形填空":
                            case "完型填空":
                                pageNo = 1;
                                kind = 2;
                                getQuestionData(kind);
                                break;
                            case "解题秘籍":
                                intent.putExtra("target_type", "target_wkt");
                                // The page address comes from the launch Intent's "pUrl3" extra
                                // and is passed on as "pUrl".
                                intent.putExtra("pUrl", getIntent().getStringExtra("pUrl3"));
                                startActivity(intent);
                                currentPos = lastPos;
                                break;
                            case "任务型阅读":
                                // Names not listed in this switch only move the highlight and load
                                // nothing.
                                kind = 4;
                                pageNo = 1;
                                getQuestionData(kind);
                                break;
                        }
                        // Rebinds every tab row so the highlight moves: convert compares
                        // currentPos with each row's position.
                        notifyDataSetChanged();
                    }
                });
                // The selected tab gets dark text and the selected variant of its icon; the else
                // branch gives the other tabs light text and plain icons.
                if (currentPos == helper.getAdapterPosition()) {
                    type_tv.setTextColor(ContextCompat.getColor(TrainingEntranceActivity.this, R.color.question_text_color_dark));
                    switch (microClassroomList.getName()) {
                        case "阅读理解":
                            Drawable reading = ContextCompat.getDrawable(TrainingEntranceActivity.this, R.drawable.icon_reading_small_selected);
                            // setBounds is needed because setCompoundDrawables draws with the
                            // drawable's own bounds, which are empty until set, so the icon would
                            // not show.
                            reading.setBounds(0, 0, reading.getMinimumWidth(), reading.getMinimumHeight());
                            type_tv.setCompoundDrawables(reading, null, null, null);
                            break;
                        case "完形填空":
                        case "完型填空":
                            Drawable gestalt = ContextCompat.getDrawable(TrainingEntranceActivity.this, R.drawable.icon_gestalt_small_selected);
                            gestalt.setBounds(0, 0, gestalt.getMinimumWidth(), gestalt.getMinimumHeight());
                            type_tv.setCompoundDrawables(gestalt, null, null, null);
                            break;
                        case "解题秘籍":
                            Drawable secret = ContextCompat.getDrawable(TrainingEntranceActivity.this, R.drawable.icon_secret_small_selected);
                            secret.setBounds(0, 0, secret.getMinimumWidth(), secret.getMinimumHeight());
                            type_tv.setCompoundDrawables(secret, null, null, null);
                            break;
                        case "任务型阅读":
                            Drawable task_reading = ContextCompat.getDrawable(TrainingEntranceActivity.this, R.drawable.icon_task_reading_small_selected);
                            task_reading.setBounds(0, 0, task_reading.getMinimumWidth(), task_reading.getMinimumHeight());
                            type_tv.setCompoundDrawables(task_reading, null, null, null);
                            break;
                    }
                } else {
                    // Unselected tabs use the light text color and the plain icon, so a rebind
                    // undoes the highlight on the previously selected row.
                    type_tv.setTextColor(ContextCompat.getColor(TrainingEntranceActivity.this, R.color.question_text_color_light));
                    switch (microClassroomList.getName()) {
                        case "阅读理解":
                            Drawable reading = ContextCompat.getDrawable(TrainingEntranceActivity.this, R.drawable.icon_reading_small);
                            reading.setBounds(0, 0, reading.getMinimumWidth(), reading.getMinimumHeight());
                            type_tv.setCompoundDrawables(reading, null, null, null);
                            break;
                        case "完形填空":
                        case "完型填空":
                            Drawable gestalt = ContextCompat.getDrawable(TrainingEntranceActivity.this, R.drawable.icon_gestalt_small);
                            gestalt.setBounds(0, 0, gestalt.getMinimumWidth(), gestalt.getMinimumHeight());
                            type_tv.setCompoundDrawables(gestalt, null, null, null);
                            break;
                        case "解题秘籍":
                            Drawable secret = ContextCompat.getDrawable(TrainingEntranceActivity.this, R.drawable.icon_secret_small);
                            secret.setBounds(0, 0, secret.getMinimumWidth(), secret.getMinimumHeight());
                            type_tv.setCompoundDrawables(secret, null, null, null);
                            break;
                        case "任务型阅读":
                            Drawable task_reading = ContextCompat.getDrawable(TrainingEntranceActivity.this, R.drawable.icon_task_reading_small);
                            task_reading.setBounds(0, 0, task_reading.getMinimumWidth(), task_reading.getMinimumHeight());
                            type_tv.setCompoundDrawables(task_reading, null, null, null);
                            break;
                    }
                }
            }
        };
        questionTypeRv.setLayoutManager(new LinearLayoutManager(this));
        questionTypeRv.setAdapter(typeAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife finds TrainingEntranceActivity$$ViewInjector by name and calls its inject,
        // which fills the five @InjectView fields from this activity's views.
        ButterKnife.inject(this);
    }
}
