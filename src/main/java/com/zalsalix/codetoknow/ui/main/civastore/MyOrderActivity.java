/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more, and colours the
 * toolbar from the stored theme. initView sets up the toolbar, the adapter and both listeners,
 * then asks for page 1. getData sends a request for the current pageNo with a page size of five,
 * decrypts the reply into MyOrderBean, and either replaces or appends the list. onRefresh resets
 * pageNo to 1, while onLoadMoreRequested raises it until it reaches totalPage. pageNo and
 * totalPage are the state that all three paths share.
 */
package com.zalsalix.codetoknow.ui.main.civastore;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBean;
import com.zalsalix.codetoknow.ui.dealquestion.bean.MyOrderBean;
import com.zalsalix.codetoknow.utils.DecryptFunction;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;

public class MyOrderActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.civa_store_tool_bar)
    Toolbar civaStoreToolBar;
    /**
     * Created in initView with no data. getData fills it, by replacing the rows on a first load or
     * refresh and by appending them on load-more.
     */
    private BaseQuickAdapter<MyOrderBean.ItemsBean, BaseViewHolder> adapter;
    private String currentTheme;
    /**
     * The folder where theme assets are looked up, by appending the theme name and a file name to
     * this path.
     */
    private String filePath;
    @InjectView(R.id.recycle_order)
    RecyclerView recycleOrder;
    /**
     * Sent as a string in the request, so each page holds up to five orders.
     */
    private static final String PAGESIZE = "5";
    /**
     * Page counter starting at 1. Refresh resets it to 1, and it is raised only just before a
     * load-more request, and lowered again when that request fails.
     */
    private int pageNo = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_order;
    }

    @InjectView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.toolbar_parent_ll)
    LinearLayout toolbarParentLl;
    /**
     * Set only when a first load or a refresh succeeds. It stays 0 until then, so a load-more
     * request made before that finds pageNo 1 >= 0 and ends the list.
     */
    private int totalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields through the matching view injector.
        ButterKnife.inject(this);
    }

    @Override
    protected void initView() {
        // Resolves to <external storage>/Android/data/<package>/files/Download/. The trailing
        // separator lets a theme folder name be appended directly.
        filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "Android"
                + File.separator + "data" + File.separator + getPackageName() + File.separator + "files" + File.separator +
                "Download" + File.separator;
        // Falls back to "default" when no theme has been stored.
        currentTheme = PreferenceUtils.getPrefString(this, "currentTheme", "default");
        setSupportActionBar(civaStoreToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            civaStoreToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            if (currentTheme.equals("default")) {
                toolbarParentLl.setBackgroundColor(Color.parseColor("#FFFFFF"));
                titleTv.setTextColor(Color.parseColor("#333333"));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                toolbarParentLl.setBackground(Drawable.createFromPath(filePath + currentTheme + "/bg_navigation@3x.png"));
                titleTv.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "fx_color", "#333333")));
                getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_blue));
            }
        }
        adapter = new BaseQuickAdapter<MyOrderBean.ItemsBean, BaseViewHolder>(R.layout.item_my_order, null) {
            @Override
            protected void convert(BaseViewHolder helper, MyOrderBean.ItemsBean item) {
                helper.setText(R.id.tv_order, item.getOrderNumber());
                // getTradeStatus must be a numeric string, because Integer.valueOf throws on
                // anything else.
                int tradeStatus = Integer.valueOf(item.getTradeStatus());
                String status = "";
                String type = "";
                // A pay type of "7" picks the first label, and every other value, null included,
                // picks the second.
                if (TextUtils.equals("7", item.getPayType())) {
                    type = "支付宝支付";
                } else {
                    type = "微信支付";
                }
                // Statuses 1 and 3 both show the failure label and hide the pay-type row, and 2
                // shows the paid label with the pay type. Any other value leaves the status text
                // empty and does not touch the row's visibility, which keeps whatever a recycled
                // view last had.
                switch (tradeStatus) {
                    case 1:
                        //失败
                        status = "支付失败";
                        helper.setVisible(R.id.ll_pay_type, false);
                        break;
                    case 2:
                        //成功
                        status = "已支付";
                        helper.setVisible(R.id.ll_pay_type, true);
                        helper.setText(R.id.tv_order_pay_type, type);
                        break;
                    case 3:
                        status = "支付失败";
                        helper.setVisible(R.id.ll_pay_type, false);
                        helper.setText(R.id.tv_order_pay_type, type);
                        break;
                    default:
                        break;
                }
                helper.setText(R.id.tv_order_status, status);
                helper.setText(R.id.tv_order_name, item.getCommodityName());
                helper.setText(R.id.tv_order_num, String.format(getString(R.string.num_play_card_string), item.getCommodityNum()));
                helper.setText(R.id.tv_order_time, item.getCreateDate());
                helper.setText(R.id.tv_order_price, String.format(getString(R.string.num_good_price_string), item.getOrderAmount()));
            }
        };
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_order, null);
        adapter.setEmptyView(emptyView);
        adapter.openLoadAnimation(4);
        // Both the load-more footer and the swipe gesture report back to this activity.
        adapter.setOnLoadMoreListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_blue));
        recycleOrder.setLayoutManager(new LinearLayoutManager(this));
        recycleOrder.setAdapter(adapter);
        // Loads with isLoadMore false, so the reply replaces the list and records totalPage.
        getData(false);
    }

    /**
     * Sends an empty type, the current pageNo and PAGESIZE as strings, with the four URL codes
     * from RequestUtils as separate arguments. The reply goes through handleResult and is then
     * decrypted into MyOrderBean before one of the two callbacks below runs.
     */
    private void getData(final boolean isLoadMore) {
        RequestBean requestBean = new RequestBean(this);
        requestBean.setType("");
        requestBean.setPageNo(pageNo + "");
        requestBean.setPageSize(PAGESIZE);
        requestBean.setContent(requestBean);
        String[] urlCode = RequestUtils.getUrlCode();
        RequestUtils.createPayApi().findUserOrder(requestBean, urlCode[0], urlCode[1], urlCode[2], urlCode[3])
                .compose(RequestUtils.handleResult())
                .flatMap(new DecryptFunction<>(MyOrderBean.class))
                .subscribe(new CommonsSubscriber<MyOrderBean>() {
                    @Override
                    protected void onSuccess(MyOrderBean myOrderBean) {
                        // Appending closes the loading footer. totalPage is left alone here and
                        // comes only from a first load or a refresh.
                        if (isLoadMore) {
                            adapter.addData(myOrderBean.getItems());
                            adapter.loadMoreComplete();
                        } else {
                            adapter.setNewData(myOrderBean.getItems());
                            totalPage = myOrderBean.getTotalPage();
                        }
                    }

                    @Override
                    public void onFail(String code, String result) {
                        super.onFail(code, result);
                        // Also runs when a first load or refresh fails. A failed page is asked
                        // for again when the footer is tapped.
                        if (isLoadMore) {
                            // Undoes the increase made in onLoadMoreRequested. For example, pageNo
                            // goes 2 → 3, the request fails, and pageNo drops back to 2, so the
                            // next attempt asks for page 3 again.
                            pageNo--;
                        }
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits Constant.delayMillis before deciding. For example, with totalPage 3, a pageNo of 3
        // ends the list, while a pageNo of 2 becomes 3 and requests that page.
        recycleOrder.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageNo >= totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    pageNo++;
                    getData(true);
                }
            }
        }, Constant.delayMillis);

    }

    @Override
    public void onRefresh() {
        // Load-more is turned off during the delay so that a footer request cannot raise pageNo
        // while the refresh is about to reset it.
        adapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                getData(false);
                // Load-more is re-enabled and the spinner hidden as soon as the request is sent,
                // without waiting for the reply.
                adapter.setEnableLoadMore(true);
                swipeLayout.setRefreshing(false);
            }
        }, Constant.delayMillis);
    }
}
