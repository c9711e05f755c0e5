/*
 * Shows a list of purchasable items with a header that reports the user's voucher count. initView
 * themes the toolbar, builds the adapter and header, and requests both the voucher count and the
 * item list. The decrypted item list fills the adapter and the civaStoreBeen field. A tap on an
 * item's buy button reads that field, creates an order, and opens the submit screen with the
 * returned order number. onResume asks for the voucher count again and writes it into the header
 * that is already attached. Buy taps are throttled through lastClickTime.
 */
package com.zalsalix.codetoknow.ui.main.civastore;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import butterknife.OnClick;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBean;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.dealquestion.bean.CivaStoreBean;
import com.zalsalix.codetoknow.ui.dealquestion.bean.OrderNumBean;
import com.zalsalix.codetoknow.ui.main.bean.CardNum;
import com.zalsalix.codetoknow.utils.DecryptFunction;
import com.zalsalix.codetoknow.utils.EncryptUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import rx.functions.Func1;

/**
 * 功能: 英语超市页面
 * <p>
 */

public class CivaStoreActivity extends BaseActivity {

    @InjectView(R.id.recycle_store)
    RecyclerView recycleStore;
    @InjectView(R.id.toolbar_parent_ll)
    LinearLayout toolbarParentLl;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.tv_my_order)
    TextView tvMyOrder;
    @InjectView(R.id.activity_civa_store)
    LinearLayout activityCivaStore;
    @InjectView(R.id.civa_store_tool_bar)
    Toolbar civaStoreToolBar;
    /**
     * Scratch value rewritten on each row bind. It holds only the most recently formatted price.
     */
    private String price;
    /**
     * Ends with a separator, so a theme name can be appended directly when building image paths.
     */
    private String filePath;
    /**
     * "default" selects the built-in colours. Any other value is used as a folder name under
     * filePath.
     */
    private String currentTheme;
    /**
     * The same list passed to setNewData. It stays null until the item request succeeds.
     */
    private List<CivaStoreBean> civaStoreBeen;
    private BaseQuickAdapter<CivaStoreBean, BaseViewHolder> storeBeanBaseQuickAdapter;

    /**
     * Starting at 0 lets the first tap through, as long as the delay constant is smaller than the
     * current epoch time in milliseconds.
     */
    private long lastClickTime = 0; //上次点击的时间

    @Override
    protected int getContentView() {
        return R.layout.activity_civa_store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the generated injector, which fills the @InjectView fields and hooks up the order
        // button.
        ButterKnife.inject(this);
    }

    /**
     * Reached through the injector's listener. The id check keeps other views from opening the
     * order screen.
     */
    @OnClick(R.id.tv_my_order)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_my_order) {//跳转到订单页面
            startActivity(new Intent(this, MyOrderActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until the item list has arrived, so a resume that comes before the list loads
        // relies on the request made in initView.
        if (storeBeanBaseQuickAdapter != null && !storeBeanBaseQuickAdapter.getData().isEmpty()) {
            //这个用来更新数据
            // The count is written into the header already attached; one is inflated only when none is.
            View view = storeBeanBaseQuickAdapter.getHeaderLayoutCount() == 0
                    ? LayoutInflater.from(this).inflate(R.layout.header_civa_store, null)
                    : storeBeanBaseQuickAdapter.getHeaderLayout().getChildAt(0);
            TextView voucherTv = view.findViewById(R.id.voucher_tv);
            RequestUtils.createApi()
                    .getStudentDetail(new RequestBody(this))
                    .compose(RequestUtils.handleResult())
                    .subscribe(new CommonsSubscriber<CardNum>() {
                        @Override
                        protected void onSuccess(CardNum cardNum) {
                            // The count is concatenated as given. A dbq of "3" shows 点播券3张, and a
                            // null dbq shows the text "null" in the middle.
                            voucherTv.setText("点播券" + cardNum.getDbq() + "张");
                        }
                    });
            // This keeps a second header from stacking.
            if (storeBeanBaseQuickAdapter.getHeaderLayoutCount() == 0) {
                storeBeanBaseQuickAdapter.addHeaderView(view);
            }
        }
    }

    @Override
    protected void initView() {
        // Resolves to the external storage root followed by
        // /Android/data/<package>/files/Download/.
        filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() +
                File.separator + "Android" + File.separator + "data" + File.separator
                + getPackageName() + File.separator + "files" + File.separator + "Download" + File.separator;
        currentTheme = PreferenceUtils.getPrefString(this, "currentTheme", "default");
        setSupportActionBar(civaStoreToolBar);
        if (getSupportActionBar() != null) {
            //显示返回箭头，一般与toolbar的setNavigationOnClickListener()方法一起使用
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            civaStoreToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // The default theme uses fixed colours. Any other theme reads a navigation image and
            // the "fx_color" preference.
            if (currentTheme.equals("default")) {
                toolbarParentLl.setBackgroundColor(Color.parseColor("#FFFFFF"));
                titleTv.setTextColor(Color.parseColor("#333333"));
                tvMyOrder.setTextColor(Color.parseColor("#333333"));
            } else {
                // setBackground needs API 16. Below that, every themed change is skipped,
                // including the text colours.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // If the image file is missing or cannot be decoded, createFromPath returns
                    // null and the background is cleared.
                    toolbarParentLl.setBackground(Drawable.createFromPath(filePath + currentTheme + "/bg_navigation" + "@3x.png"));
                    // Color.parseColor throws IllegalArgumentException when the stored string is
                    // not a valid colour.
                    titleTv.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "fx_color", "#333333")));
                    tvMyOrder.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "fx_color", "#333333")));
                    getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_blue));
                }
            }
        }
        // Starts with no data. Rows appear only after the item request calls setNewData.
        storeBeanBaseQuickAdapter = new BaseQuickAdapter<CivaStoreBean, BaseViewHolder>(
                R.layout.item_civa_store, null) {
            @Override
            protected void convert(BaseViewHolder helper, CivaStoreBean item) {
                //价格
                DecimalFormat df = new DecimalFormat("#.##");
                // For example, a price of 10 with a discount of 0.85 gives 8.5, shown as "8.5".
                // "#.##" keeps at most two decimals and drops trailing zeros.
                price = df.format(item.getCommodityPrice() * item.getCommodityDiscount());
                helper.setText(R.id.tv_good_name, item.getCommodityName());
                helper.setText(R.id.tv_good_num, String.format(getString(R.string.num_play_card_string), item.getCommodityNum()));
                helper.setText(R.id.tv_good_price, String.format(getString(R.string.num_good_price_string), price));
                // TextUtils.equals accepts null, so a missing remark1 simply hides the tag.
                helper.setVisible(R.id.tv_card_zeng, TextUtils.equals("1", item.getRemark1()));
                helper.setText(R.id.tv_card_zeng, TextUtils.equals("1", item.getRemark1()) ? "推荐" : "不推荐");
                // Registers the buy image so its taps reach the item-child listener set below.
                helper.addOnClickListener(R.id.img_store_buy);
            }
        };
        recycleStore.setLayoutManager(new LinearLayoutManager(this));
        recycleStore.setAdapter(storeBeanBaseQuickAdapter);
        // Inflated without a parent. onResume later finds this header as the first child of the
        // header layout.
        View view = LayoutInflater.from(this).inflate(R.layout.header_civa_store, null);
        TextView voucherTv = view.findViewById(R.id.voucher_tv);
        RequestUtils.createApi()
                .getStudentDetail(new RequestBody(this))
                .compose(RequestUtils.handleResult())
                .subscribe(new CommonsSubscriber<CardNum>() {
                    @Override
                    protected void onSuccess(CardNum cardNum) {
                        voucherTv.setText("点播券" + cardNum.getDbq() + "张");
                    }
                });
        storeBeanBaseQuickAdapter.addHeaderView(view);
        // Only buy-button taps arrive here, through the listener registered in convert.
        recycleStore.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                //防止连续点击，1秒内只响应一次
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();//获取当前时间
                // Taps closer together than Constant.MIN_CLICK_DELAY_TIME are ignored, which stops
                // duplicate orders.
                if (currentTimeMillis - lastClickTime > Constant.MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTimeMillis;//上次点击的时间
                    // Rows exist only after the list was stored in this field, so the field is set
                    // whenever a button can be tapped.
                    CivaStoreBean item = civaStoreBeen.get(position);
                    RequestBean bean = new RequestBean(CivaStoreActivity.this);
                    bean.setOrderSource("56");//订单来源
                    bean.setUserType("0");
                    bean.setOrderType("1");
                    //所点商品的价格
                    bean.setOrderAmount(new DecimalFormat("#.##").format(item.getCommodityPrice() * item.getCommodityDiscount()));
                    bean.setItemId(item.getCommodityId()); // 商品的id
                    bean.setPayType("1");
                    bean.setAppId("56");
                    bean.setItemNum("1");//商品数量
                    bean.setContent(bean);
                    String[] urlCode = RequestUtils.getUrlCode();
                    RequestUtils
                            .createPayApi()
                            .paymentOrderPreserve(bean, urlCode[0], urlCode[1], urlCode[2], urlCode[3])
                            .compose(RequestUtils.handleResult())
                            .flatMap(new DecryptFunction(OrderNumBean.class))
                            .subscribe(new CommonsSubscriber<OrderNumBean>() {
                                @Override
                                protected void onSuccess(OrderNumBean bean) {
                                    //进入提交订单页面
                                    SubmitOrderActivity.startAction(CivaStoreActivity.this, bean.getOrderNumber());
                                }
                            });
                }
            }
        });
        // This request loads the item list. It is separate from the voucher request above.
        RequestBean bean = new RequestBean(this);
        bean.setAppId("56");
        bean.setContent(bean);
        String[] urlCode = RequestUtils.getUrlCode();
        RequestUtils
                .createPayApi()
                .findStamps(bean, urlCode[0], urlCode[1], urlCode[2], urlCode[3])
                .compose(RequestUtils.handleResult())
                .map(new Func1<String, List<CivaStoreBean>>() {
                    @Override
                    public List<CivaStoreBean> call(String s) {
                        Gson gson = new Gson();
                        String decrypt = null;
                        // If decryption throws, the error goes to the subscriber's onError, and
                        // onSuccess receives no list.
                        try {
                            decrypt = EncryptUtils.decryptObject(s);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new IllegalStateException(e);
                        }
                        return gson.fromJson(decrypt, new TypeToken<List<CivaStoreBean>>() {
                        }.getType());
                    }
                })
                .subscribe(new CommonsSubscriber<List<CivaStoreBean>>() {
                    @Override
                    protected void onSuccess(List<CivaStoreBean> list) {
                        // Stores the list first, so the click handler can index it as soon as the
                        // rows are shown.
                        civaStoreBeen = list;
                        storeBeanBaseQuickAdapter.setNewData(list);
                    }
                });
    }
}
