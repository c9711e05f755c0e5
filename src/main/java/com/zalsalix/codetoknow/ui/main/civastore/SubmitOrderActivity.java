/*
 * Shows an order for payment and lets the user pay with one of two payment SDKs. initView applies
 * the stored theme to the toolbar, reads the order id from the intent, builds the leave-payment
 * dialog, and asks the server for the order's status to fill the views. onClick records which
 * payment method is chosen. On submit it fetches signed payment data from the server and hands it
 * to the chosen SDK. The shared handler then asks the server for the final status, opens a success
 * or failure screen, and finishes the activity. The shared state is the method flag, the server
 * order number and the dialog builder.
 */
package com.zalsalix.codetoknow.ui.main.civastore;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBean;
import com.zalsalix.codetoknow.ui.dealquestion.bean.OrderStatus;
import com.zalsalix.codetoknow.ui.dealquestion.bean.WXPayBean;
import com.zalsalix.codetoknow.utils.AppManager;
import com.zalsalix.codetoknow.utils.DecryptFunction;
import com.zalsalix.codetoknow.utils.EncryptUtils;
import com.zalsalix.codetoknow.utils.PayResult;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.Calendar;
import java.util.Map;

import rx.functions.Func1;

public class SubmitOrderActivity extends BaseActivity {
    @InjectView(R.id.tv_order)
    TextView tvOrder;
    @InjectView(R.id.tv_order_name)
    TextView tvOrderName;
    @InjectView(R.id.tv_order_num)
    TextView tvOrderNum;
    @InjectView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @InjectView(R.id.tv_order_time)
    TextView tvOrderTime;
    @InjectView(R.id.img_select_zhifubao)
    ImageView imgSelectZhifubao;
    @InjectView(R.id.img_select_wexin)
    ImageView imgSelectWexin;
    @InjectView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.civa_store_tool_bar)
    Toolbar civaStoreToolBar;
    @InjectView(R.id.toolbar_parent_ll)
    LinearLayout toolbarParentLl;

    /**
     * Read from the "orderNumber" intent extra. Used to query the order status, both in initView
     * and after payment.
     */
    private String orderId;
    /**
     * Taken from the server's status reply. It stays null until that reply arrives, and the
     * payment requests in onClick send it.
     */
    private String orderNumber;
    /**
     * True selects the PayTask branch on submit, false the IWXAPI branch. The default matches no
     * selector tap yet.
     */
    private boolean isAliPay = true;
    private IWXAPI msgApi;
    /**
     * Time of the last accepted submit click in milliseconds, used to drop repeat taps within one
     * second.
     */
    private long lastClickTime = 0;
    private String currentTheme;
    /**
     * Root folder for downloaded theme images. Each theme has a subfolder under it.
     */
    private String filePath;
    /**
     * Created in initView. The toolbar's navigation click and the back key both show it, so it
     * must exist before either can fire.
     */
    private AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields through the generated injector, so the views are usable
        // only after this call.
        ButterKnife.inject(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected void initView() {
        File downloadRoot = Environment.getExternalStorageDirectory().getAbsoluteFile();
        // For example, with package p this gives <external
        // storage>/Android/data/p/files/Download/, ending with a separator so a theme name can be
        // appended.
        filePath = downloadRoot + File.separator + "Android" + File.separator + "data" + File.separator + (getPackageName() + File.separator + "files" + File.separator + "Download" + File.separator);
        // "default" means no downloaded theme is in use.
        currentTheme = PreferenceUtils.getPrefString(this, "currentTheme", "default");
        setSupportActionBar(civaStoreToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            civaStoreToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving goes through the confirmation dialog, the same as the back key.
                    builder.show();
                }
            });
            // The default theme uses fixed colors. Any other theme loads its background from that
            // theme's folder.
            if (currentTheme.equals("default")) {
                toolbarParentLl.setBackgroundColor(Color.parseColor("#FFFFFF"));
                titleTv.setTextColor(Color.parseColor("#333333"));
            } else {
                // View.setBackground needs API level 16, so older devices keep the layout's own
                // look.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    toolbarParentLl.setBackground(Drawable.createFromPath(filePath + currentTheme + "/" + "bg_navigation@3x.png"));
                    titleTv.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "fx_color", "#333333")));
                    getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_blue));
                }
            }
        }
        // The extra key is "orderNumber", the same key startAction writes.
        orderId = getIntent().getStringExtra("orderNumber");
        if (TextUtils.isEmpty(orderId)) {
            showToast("参数有误");
            AppManager.getAppManager().finishActivity();
        }

        // The positive button finishes this activity. The negative button only closes the dialog.
        builder = new AlertDialog.Builder(this);
        builder.setTitle("您确定要放弃支付么？");
        builder.setMessage("确定后需重新购买");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppManager.getAppManager().finishActivity();
            }
        });

        // msgApi is used on submit, both to check that the app is installed and to send the
        // PayReq.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");

        RequestBean requestBean = new RequestBean(this);
        requestBean.setOrderNumber(orderId);
        // The four parts of urlCode go as the last four arguments of each pay API call.
        String[] urlCode = RequestUtils.getUrlCode();
        // The bean is set as its own content before it is sent.
        requestBean.setContent(requestBean);
        // handleResult unwraps the raw response string, DecryptFunction turns it into an
        // OrderStatus, and onSuccess fills the order views.
        RequestUtils.createPayApi().payOrderStatusIndex(requestBean, urlCode[0], urlCode[1], urlCode[2], urlCode[3])
                .compose(RequestUtils.<String>handleResult())
                .flatMap(new DecryptFunction<OrderStatus>(OrderStatus.class))
                .subscribe(new CommonsSubscriber<OrderStatus>() {
                    @Override
                    protected void onSuccess(OrderStatus orderStatus) {
                        tvOrderName.setText(orderStatus.getCommodityName());
                        tvOrderNum.setText(String.format(getString(R.string.num_play_card_string), orderStatus.getCommodityNum()));
                        // The same formatted amount is shown both as the order price and as the
                        // amount to pay.
                        String priceText = String.format(getString(R.string.num_good_price_string), orderStatus.getOrderAmount());
                        tvOrderPrice.setText(priceText);
                        tvOrderTime.setText(orderStatus.getCreateDate());
                        tvPayPrice.setText(priceText);
                        tvOrderName.setText(orderStatus.getCommodityName());

                        // Stored so that onClick can send it when the user submits.
                        orderNumber = orderStatus.getOrderNumber();
                        tvOrder.setText(orderNumber);
                    }
                });
    }

    /**
     * Callers open this screen through this method, which puts the id under the extra key that
     * initView reads.
     */
    public static void startAction(Context context, String orderId) {
        Intent intent = new Intent(context, SubmitOrderActivity.class);
        intent.putExtra("orderNumber", orderId);
        context.startActivity(intent);
    }

    @OnClick({R.id.img_select_zhifubao, R.id.img_select_wexin, R.id.tv_pay_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_select_zhifubao:
                // The two selectors act as a radio pair: the tapped one gets the active icon and
                // the other is reset.
                imgSelectZhifubao.setImageResource(R.drawable.icon_active);
                imgSelectWexin.setImageResource(R.drawable.icon_xuanzekuang);
                isAliPay = true;
                break;
            case R.id.img_select_wexin:
                imgSelectWexin.setImageResource(R.drawable.icon_active);
                imgSelectZhifubao.setImageResource(R.drawable.icon_xuanzekuang);
                isAliPay = false;
                break;
            case R.id.tv_pay_submit:
                // A click counts only if more than 1000 ms have passed since the last accepted
                // one. With lastClickTime 5000, a tap at 5800 is dropped (800) and a tap at 6001
                // passes (1001).
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                if ((currentTimeMillis - lastClickTime) > 1000) {
                    lastClickTime = currentTimeMillis;
                    // The request carries the order number from the status reply, not the intent's
                    // order id.
                    RequestBean bean = new RequestBean(this, "");
                    bean.setOrderNumber(orderNumber);
                    bean.setContent(bean);
                    String[] urlCode = RequestUtils.getUrlCode();
                    if (isAliPay) {
                        // The server returns an encrypted order string. It is decrypted here and
                        // passed to the SDK as is.
                        RequestUtils.createPayApi().getAliSecretKey(bean, urlCode[0], urlCode[1], urlCode[2], urlCode[3])
                                .compose(RequestUtils.<String>handleResult())
                                .map(new Func1<String, String>() {
                                    @Override
                                    public String call(String entryStr) {
                                        String realStr = null;
                                        try {
                                            realStr = EncryptUtils.decryptObject(entryStr);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return realStr;
                                    }
                                })
                                .subscribe(new CommonsSubscriber<String>() {
                                    @Override
                                    protected void onSuccess(final String s) {
                                        // PayTask.payV2 blocks until the payment flow returns, so
                                        // it runs on a new thread. Its result map reaches the UI
                                        // thread through handler, with what set to 10.
                                        Runnable payRunnable = new Runnable() {

                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(SubmitOrderActivity.this);
                                                Map<String, String> result = alipay.payV2(s, true);
                                                Message msg = new Message();
                                                msg.what = 10;
                                                msg.obj = result;
                                                handler.sendMessage(msg);
                                            }
                                        };
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    }
                                });
                    } else {
                        if (msgApi.isWXAppInstalled()) {
                            // The order id is kept in a static field, where code that handles the
                            // WeChat response can read it.
                            Constant.OrderID = orderId;
                            RequestUtils.createPayApi().getWxSecretKey(bean, urlCode[0], urlCode[1], urlCode[2], urlCode[3])
                                    .compose(RequestUtils.<String>handleResult())
                                    .flatMap(new DecryptFunction<WXPayBean>(WXPayBean.class))
                                    .subscribe(new CommonsSubscriber<WXPayBean>() {
                                        @Override
                                        protected void onSuccess(WXPayBean wxPayBean) {
                                            // Each PayReq field is copied from the decrypted
                                            // server reply, including its signature.
                                            final PayReq request = new PayReq();
                                            request.appId = wxPayBean.getAppid();
                                            request.partnerId = wxPayBean.getPartnerid();
                                            request.prepayId = wxPayBean.getPrepayid();
                                            request.nonceStr = wxPayBean.getNoncestr();
                                            request.timeStamp = wxPayBean.getTimestamp();
                                            request.packageValue = wxPayBean.getPackageX();
                                            request.sign = wxPayBean.getSign();
                                            msgApi.sendReq(request);
                                            // There is no result map on this path. Message 0 skips
                                            // the status query in handler and only finishes the
                                            // activity, one second after the request is sent.
                                            handler.sendEmptyMessageDelayed(0, 1000);
                                        }
                                    });
                        } else {
                            showToast("请先安装微信");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            builder.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the thread that created the activity. Message 10 comes from the PayTask thread.
     * Every message, whatever its what, ends by finishing the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                // The SDK result is wrapped here, but the screen shown comes from the status query
                // below.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                payResult.getResultStatus();
                // The outcome shown to the user comes from the server's order status
                RequestBean requestBean = new RequestBean(SubmitOrderActivity.this);
                requestBean.setOrderNumber(orderId);
                String[] urlCode = RequestUtils.getUrlCode();
                requestBean.setContent(requestBean);
                RequestUtils.createPayApi().payOrderStatusIndex(requestBean, urlCode[0], urlCode[1], urlCode[2], urlCode[3])
                        .compose(RequestUtils.<String>handleResult())
                        .flatMap(new DecryptFunction<OrderStatus>(OrderStatus.class))
                        .subscribe(new CommonsSubscriber<OrderStatus>() {
                            @Override
                            protected void onSuccess(OrderStatus orderStatus) {
                                // A trade status of "2" opens PaySuccessActivity. Any other value,
                                // null included, opens PayFailActivity.
                                if (TextUtils.equals("2", orderStatus.getTradeStatus())) {
                                    Toast.makeText(SubmitOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                    SubmitOrderActivity.this.startActivity(new Intent(SubmitOrderActivity.this, PaySuccessActivity.class));
                                } else {
                                    Toast.makeText(SubmitOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                                    SubmitOrderActivity.this.startActivity(new Intent(SubmitOrderActivity.this, PayFailActivity.class));
                                }
                            }
                        });
            }
            // Runs for message 10 and for the delayed message 0 alike.
            AppManager.getAppManager().finishActivity();
        }
    };
}
