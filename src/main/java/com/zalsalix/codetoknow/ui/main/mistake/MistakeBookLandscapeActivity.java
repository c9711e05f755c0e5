/*
 * Shows a paged list of wrong answers for the exam type passed in the "type" extra. initView picks
 * the title and flag images from that type, builds an adapter that renders each MistakeBean with
 * its kind icon and label, and requests page 1 through getMistake. Scrolling to the end triggers
 * the load-more listener, which waits 500 ms, increments pageNo and requests the next page. pageNo
 * is shared with the response handler, which replaces the list for page 1 and appends later pages,
 * ending load-more once a page comes back shorter than pageSize.
 */
package com.zalsalix.codetoknow.ui.main.mistake;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MistakeBookLandscapeActivity extends BaseSaveInstanceStateActivity {

    private String type; //类型，中考高考
    /**
     * Starts at 1, and each load-more request adds 1 before it is sent.
     */
    private int pageNo;
    /**
     * Sent as the page size on every request and also compared against each returned page to
     * detect the last one, so both uses change together.
     */
    private int pageSize = 10;

    private BaseQuickAdapter<MistakeBean, BaseViewHolder> adapter;

    @InjectView(R.id.center_recycler)
    RecyclerView centerRecycler;
    @InjectView(R.id.title)
    CommTitleLayout title;
    @InjectView(R.id.civa_iv_flag)
    ImageView civaIvFlag;

    @Override
    protected int getContentView() {
        return R.layout.activity_mistake_book_landscape;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The caller must supply this extra: a missing one gives null, and the equals call below
        // throws NullPointerException.
        type = getIntent().getStringExtra("type");
        // Starting at 1 makes the first response take the replace branch in getMistake.
        pageNo = 1;

        // The exam-track home sends "3" (中考) or "4" (高考). Any other value leaves the title and
        // flag as the layout defines them.
        if (type.equals("3")) {
            title.setTitleRes(R.drawable.title_zk_mistake_book);
            civaIvFlag.setImageResource(R.drawable.icon_flag_zk_mistake);
        } else if (type.equals("4")) {
            title.setTitleRes(R.drawable.title_gk_mistake_book);
            civaIvFlag.setImageResource(R.drawable.icon_flag_gk_mistake);
        }

        adapter = new BaseQuickAdapter<MistakeBean, BaseViewHolder>(R.layout.item_mistake_landscape, null) {
            @Override
            protected void convert(BaseViewHolder helper, MistakeBean item) {

                TextView kindTV = helper.getView(R.id.kind_tv);
                TextView contentTV = helper.getView(R.id.content_tv);
                RelativeLayout parentRL = helper.getView(R.id.mistake_parent_rl);

                contentTV.setText(item.getTitle());

                // Only kinds 1 and 2 set the icon and label; a row of any other kind leaves kindTV
                // as convert received it.
                if (item.getKind() == 1) {
                    Drawable drawable = ContextCompat.getDrawable(MistakeBookLandscapeActivity.this, R.drawable.icon_reading_small);
                    // setCompoundDrawables draws a drawable at its current bounds, so the bounds
                    // must be set first or the icon has no size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    kindTV.setCompoundDrawables(drawable, null, null, null);
                    kindTV.setText("阅读理解");
                }else if (item.getKind() == 2) {
                    Drawable drawable = ContextCompat.getDrawable(MistakeBookLandscapeActivity.this, R.drawable.icon_gestalt_small);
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
                // pageNo is raised inside the delayed task, so the request it sends carries the
                // next number: after page 1, the first load-more asks for page 2.
                centerRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo++;
                        adapter.setEnableLoadMore(true);
                        getMistake(type);
                    }
                }, 500);
            }
        });
        centerRecycler.setLayoutManager(new LinearLayoutManager(this));
        centerRecycler.setAdapter(adapter);
        getMistake(type);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * The parameter shadows the type field, but both callers pass that field. Page number and size
     * are sent as strings, and handleResult unwraps the response into a list of MistakeBean; only
     * the success path is handled here.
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
                        // Page 1, the first request, replaces the whole list. Every later page
                        // goes to the branch below.
                        if (pageNo == 1) {
                            adapter.setNewData(data);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Every page is added; a page shorter than pageSize ends loading.
                            if (data.size() < pageSize) { //最后一页
                                adapter.addData(data);
                                // With pageSize 10, a later page of 4 items is appended and ends
                                // loading. A page of 10 completes it, so the next scroll asks for
                                // another page. When the last page holds exactly 10, one more
                                // request follows, and an empty result ends loading.
                                adapter.loadMoreEnd();
                            } else { //追加本页数据
                                adapter.addData(data);
                                adapter.loadMoreComplete();
                            }
                        }

                    }

                });
    }

}
