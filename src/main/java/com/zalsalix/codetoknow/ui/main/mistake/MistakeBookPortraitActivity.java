/*
 * Shows a paged list of wrong answers for the exam type ("1" or "2") that MistakeBookActivity
 * passes in the "type" extra. initView first runs initToolBar, which stores type and lets
 * initTheme set the title text and the themed toolbar. It then runs initRecyclerView, which builds
 * the row adapter and sends the page-1 request. Later pages come from the load-more listener,
 * which waits 500 ms, increments the shared pageNo and calls getMistake. The response handler
 * replaces the list for page 1 and appends later pages until one comes back shorter than pageSize.
 */
package com.zalsalix.codetoknow.ui.main.mistake;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseSaveInstanceStateActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

public class MistakeBookPortraitActivity extends BaseSaveInstanceStateActivity {

    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.tool_bar)
    Toolbar toolBar;
    @InjectView(R.id.toolbar_parent_ll)
    LinearLayout toolbarParentLl;
    @InjectView(R.id.mistake_book_rv)
    RecyclerView mistakeBookRv;

    /**
     * Assigned in initToolBar and read by initTheme and by every getMistake call.
     */
    private String type; //类型，中考高考
    private int pageNo;
    /**
     * Sent as the page size and compared against each later page to spot the last one.
     */
    private int pageSize = 10;

    private BaseQuickAdapter<MistakeBean, BaseViewHolder> adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_mistake_book_portrait;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initToolBar must run first because it assigns type, which the page-1 request in
        // initRecyclerView sends.
        initToolBar();
        initRecyclerView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    private void initRecyclerView(){
        // Starts at 1, and each load-more request adds 1 before it is sent.
        pageNo = 1;
        // Rows reuse the landscape screen's item layout and bind a MistakeBean the same way: title
        // text, plus an icon and label for kinds 1 and 2 only.
        adapter = new BaseQuickAdapter<MistakeBean, BaseViewHolder>(R.layout.item_mistake_landscape, null) {
            @Override
            protected void convert(BaseViewHolder helper, MistakeBean item) {

                TextView kindTV = helper.getView(R.id.kind_tv);
                TextView contentTV = helper.getView(R.id.content_tv);
                RelativeLayout parentRL = helper.getView(R.id.mistake_parent_rl);

                contentTV.setText(item.getTitle());

                if (item.getKind() == 1) {
                    Drawable drawable = ContextCompat.getDrawable(MistakeBookPortraitActivity.this, R.drawable.icon_reading_small);
                    // The bounds must be set before setCompoundDrawables, which draws at the
                    // drawable's current bounds and would otherwise show no icon.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    kindTV.setCompoundDrawables(drawable, null, null, null);
                    kindTV.setText("阅读理解");
                }else if (item.getKind() == 2) {
                    Drawable drawable = ContextCompat.getDrawable(MistakeBookPortraitActivity.this, R.drawable.icon_gestalt_small);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    kindTV.setCompoundDrawables(drawable, null, null, null);
                    kindTV.setText("完型填空");
                }

                parentRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

            }
        };
        adapter.openLoadAnimation(5);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incrementing inside the delayed task means the request carries the next page:
                // after page 1 is shown, the first load-more sends pageNo 2.
                mistakeBookRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo++;
                        adapter.setEnableLoadMore(true);
                        getMistake(type);
                    }
                }, 500);
            }
        });
        mistakeBookRv.setLayoutManager(new LinearLayoutManager(this));
        mistakeBookRv.setAdapter(adapter);
        // pageNo is 1 here, so this response replaces the adapter's data.
        getMistake(type);
    }
    private void initToolBar(){
        // A missing extra gives null, and initTheme's type.equals call then throws
        // NullPointerException, so callers must pass "type".
        type = getIntent().getStringExtra("type");
        initTheme();
    }


    /**
     * The parameter shadows the field but receives the same value. handleResult unwraps the
     * response into a list of MistakeBean; only the success path is handled here.
     */
    private void getMistake(String type){
        RequestBody body = new RequestBody(this);
        body.setType(type);
        body.setPageNo(String.valueOf(pageNo));
        body.setPageSize(String.valueOf(pageSize));
        RequestUtils.createApi().getWrongList(body).compose(RequestUtils.<List<MistakeBean>>handleResult())
                .subscribe(new CommonsSubscriber<List<MistakeBean>>() {
                    @Override
                    protected void onSuccess(List<MistakeBean> data) {
                        // Page 1, the first request, replaces the list. Every later page goes
                        // to the branch below.
                        if (pageNo == 1) {
                            adapter.setNewData(data);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Every page is added; a page shorter than pageSize ends loading.
                            if (data.size() < pageSize) { //最后一页
                                adapter.addData(data);
                                // With pageSize 10, a later page of 7 items is appended and ends
                                // loading. A page of 10 completes it, so the next scroll requests
                                // another page, and if nothing remains an empty page ends loading.
                                adapter.loadMoreEnd();
                            } else { //追加本页数据
                                adapter.addData(data);
                                adapter.loadMoreComplete();
                            }
                        }

                    }

                });
    }

    private void initTheme() {
        String downloadPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator
                + "Android" + File.separator
                + "data" + File.separator + getPackageName() + File.separator + "files"
                + File.separator + "Download" + File.separator;

        // When no theme is stored, the "default" branch applies a white bar and a #333333 title.
        String  currentTheme = PreferenceUtils.getPrefString(this,
                "currentTheme", "default");
        setStatusBarColor(Color.parseColor("#ffffff"));
        setSupportActionBar(toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // Types other than "1" and "2" keep the title text from the layout.
            if (type.equals("1")) {
                titleTv.setText("中考错题本");
            } else if (type.equals("2")) {
                titleTv.setText("高考错题本");
            }

            if (!currentTheme.equals("default")) {
                // setBackground(Drawable) exists only from API 16, so on older devices a
                // non-default theme leaves the toolbar unstyled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    toolbarParentLl.setBackground(Drawable.createFromPath(downloadPath + currentTheme + "/bg_navigation@3x.png"));
                    // The stored "fx_color" must parse as a colour, since Color.parseColor throws
                    // IllegalArgumentException otherwise.
                    titleTv.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this,
                            "fx_color", "#333333")));
                    getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_blue));
                }
            } else {
                toolbarParentLl.setBackgroundColor(Color.parseColor("#FFFFFF"));
                titleTv.setTextColor(Color.parseColor("#333333"));
            }
        }
    }


}
