/*
 * Shows a task's timeline as a horizontal list. initView checks the task id, attaches MyAdapter
 * and calls loadData, which fetches up to 100 entries and either shows the empty image and text or
 * tags each entry with a layout type and passes the list to the adapter. MyAdapter picks one of
 * three layouts by that type and fills in the text, a Glide-loaded image, and the day and month
 * taken from the entry's time.
 */
package com.zalsalix.codetoknow.ui.dealquestion;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.base.CommTitleLayout;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.dealquestion.bean.AxisBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AxisActivity extends BaseActivity {
    @InjectView(R.id.recycle_axis)
    RecyclerView recycleAxis;
    @InjectView(R.id.title)
    CommTitleLayout title;
    @InjectView(R.id.empty_view)
    ImageView emptyView;
    @InjectView(R.id.axis_cricle)
    ImageView axisCricle;
    @InjectView(R.id.axis_line_iv)
    ImageView axisLineIv;
    @InjectView(R.id.empty_tv_axis)
    TextView emptyTvAxis;
    /**
     * pageNo is never changed in this class, so every load asks for page 1 with at most 100
     * entries.
     */
    private static final String PAGESIZE = "100";
    private int pageNo = 1;
    private MyAdapter adapter;
    private String taskId;

    @Override
    public void setPropertyActivity() {
        // Window features are requested before super here; Android accepts requestWindowFeature
        // only before the content view is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.setPropertyActivity();
    }

    @Override
    protected void initView() {
        taskId = getIntent().getStringExtra(Constant.TASKID);
        // finish() only asks for the activity to close, so initView stops here without a taskId.
        if (TextUtils.isEmpty(taskId)) {
            finish();
            showToast("请重试");
            return;
        }
        title.setTitleRes(R.drawable.studying_optical_axis);
        // Created with no data; loadData later supplies the list through setNewData.
        adapter = new MyAdapter(null);
        recycleAxis.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleAxis.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        RequestBody body = new RequestBody(this);
        body.setTaskId(taskId);
        body.setPageNo(pageNo + "");
        body.setPageSize(PAGESIZE);
        RequestUtils.createApi().getTimeAxis(body)
                .compose(RequestUtils.<List<AxisBean>>handleResult())
                .subscribe(new CommonsSubscriber<List<AxisBean>>() {
                    @Override
                    protected void onSuccess(List<AxisBean> axisBeen) {
                        // An empty result hides the timeline line and circle and shows the
                        // empty-state image and text; a non-empty one flips all four.
                        if (axisBeen.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyTvAxis.setVisibility(View.VISIBLE);
                            axisLineIv.setVisibility(View.GONE);
                            axisCricle.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            emptyTvAxis.setVisibility(View.GONE);
                            axisLineIv.setVisibility(View.VISIBLE);
                            axisCricle.setVisibility(View.VISIBLE);
                            for (AxisBean axisBean : axisBeen) {
                                boolean imgEmpty = TextUtils.isEmpty(axisBean.getImgUrl());
                                boolean conEmpty = TextUtils.isEmpty(axisBean.getContent());
                                // Types: 1 has image and text, 2 text only, 3 image only; an entry
                                // with neither keeps whatever type AxisBean already holds.
                                if (!imgEmpty && !conEmpty) {
                                    axisBean.setItemType(1);
                                } else if (!conEmpty && imgEmpty) {
                                    axisBean.setItemType(2);
                                } else if (conEmpty && !imgEmpty) {
                                    axisBean.setItemType(3);
                                }
                            }
                            adapter.setNewData(axisBeen);
                        }
                    }
                });
    }

    /**
     * Each type value set in loadData needs a layout registered here, and each layout must contain
     * the view ids that convert fills for that type.
     */
    class MyAdapter extends BaseMultiItemQuickAdapter<AxisBean, BaseViewHolder> {

        public MyAdapter(List<AxisBean> data) {
            super(data);
            addItemType(3, R.layout.item_axis_img);
            addItemType(2, R.layout.item_axis_tv);
            addItemType(1, R.layout.item_axis_img2tv);
        }

        @Override
        protected void convert(BaseViewHolder helper, AxisBean item) {
            // The view type comes from the item type set in loadData; every type then gets the day
            // and month below.
            switch (helper.getItemViewType()) {
                case 1:
//                    连文字
                    helper.setText(R.id.item_tv_axis, item.getContent());
                    ImageView imageView = helper.getView(R.id.item_iv_axis);
                    Glide.with(AxisActivity.this).load(item.getImgUrl()).fitCenter().into(imageView);
                    break;
                case 2:
//                    纯文字
                    helper.setText(R.id.item_tv_axis, item.getContent());
                    break;
                case 3:
//                    纯图片
                    ImageView img = helper.getView(R.id.item_iv_axis);
                    Glide.with(AxisActivity.this).load(item.getImgUrl()).fitCenter().into(img);
                    break;
            }
            // Time is split on "-": part 1 is shown with 月 as the month and part 2 as the day;
            // fewer than three parts makes split[2] throw ArrayIndexOutOfBoundsException.
            String[] split = item.getTime().split("-");
            helper.setText(R.id.tv_axis_day, !"".equals(split[2]) ? split[2] : "");
            helper.setText(R.id.tv_axis_month, !"".equals(split[1]) ? split[1] + "月" : "");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_axis;
    }
}
