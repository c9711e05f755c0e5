/*
 * Receives WeChat Open SDK payment results and also checks the order's payment status with the
 * server. onCreate passes the launching intent to the SDK handler and, separately, asks the pay
 * API for the status of the order held in Constant.OrderID, decrypting the reply into an
 * OrderStatus. Both the server callback and onResp can open PaySuccessActivity or PayFailActivity,
 * but only the server callback finishes this activity. onNewIntent swaps in the newer intent and
 * dispatches it again, so later SDK callbacks still reach onResp when the activity is reused.
 */
package com.zalsalix.codetoknow.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBean;
import com.zalsalix.codetoknow.ui.dealquestion.bean.OrderStatus;
import com.zalsalix.codetoknow.ui.main.civastore.PayFailActivity;
import com.zalsalix.codetoknow.ui.main.civastore.PaySuccessActivity;
import com.zalsalix.codetoknow.utils.DecryptFunction;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        // Routes the launching intent to onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
        Log.d(TAG, "onCreate: dsfsfsfsf");

        // Ask the server for the payment status of the current order
        RequestBean requestBean = new RequestBean(this);
        // Reads the shared Constant.OrderID, so the query is for whichever order was stored there
        // last.
        requestBean.setOrderNumber(Constant.OrderID);
        // The array must hold at least four entries, because each one is passed below as a
        // separate argument.
        String[] urlCode = RequestUtils.getUrlCode();
        requestBean.setContent(requestBean);
        final Context context = this;
        RequestUtils.createPayApi().payOrderStatusIndex(
                requestBean,
                urlCode[0],
                urlCode[1],
                urlCode[2],
                urlCode[3]
        )
                .compose(RequestUtils.handleResult())
                .flatMap(new DecryptFunction<>(OrderStatus.class))
                .subscribe(new CommonsSubscriber<OrderStatus>() {
                    @Override
                    protected void onSuccess(OrderStatus orderStatus) {
                        // Only the exact string "2" takes the success branch; a null or any other
                        // status opens PayFailActivity.
                        if(TextUtils.equals("2" , orderStatus.getTradeStatus())){
                            Toast.makeText(context,"支付成功",Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(context,PaySuccessActivity.class));
                        }else {
                            Toast.makeText(context,"支付失败",Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(context,PayFailActivity.class));

                        }
                        // Closes this screen after either outcome.
                        finish();

                    }
                });


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq){

    }

    @Override
    public void onResp(BaseResp baseResp) {
     Log.d(TAG, "onResp: "+baseResp.errStr);

        // Responses of any other type are ignored.
        if(baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            int code = baseResp.errCode;
             Toast.makeText(this,String.valueOf(code),Toast.LENGTH_SHORT).show();

             // Codes other than 0, -1 and -2 show only the raw-code toast and open no screen, and
             // this method never calls finish.
             switch (code){
                 case 0:
                     Toast.makeText(this,"支付成功",Toast.LENGTH_SHORT).show();
                     startActivity(new Intent(this,PaySuccessActivity.class));
                     break;
                 case -1:
                     Toast.makeText(this,"参数有误",Toast.LENGTH_SHORT).show();
                     startActivity(new Intent(this,PayFailActivity.class));
                     break;
                 case -2:
                     Toast.makeText(this,"支付失败",Toast.LENGTH_SHORT).show();
                     startActivity(new Intent(this,PayFailActivity.class));
                     break;
             }

        }

    }



}
