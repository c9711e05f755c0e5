/*
 * Base subscriber for the API observables that sorts each emitted Response by returnNo into
 * success, forced re-login or failure, and turns stream errors into an optional toast. Subclasses
 * implement onSuccess and may override onFail and tips. On success, onSuccess runs before tips.
 * Items that are not a Response go straight to onSuccess. A re-login reply clears the stored token
 * and opens Main2Activity on tab 0.
 */
package com.zalsalix.codetoknow.net;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zalsalix.codetoknow.AppAplication;
import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.ui.main.Main2Activity;
import com.zalsalix.codetoknow.ui.main.MainActivity;
import com.zalsalix.codetoknow.ui.utils.ToastUtils;
import com.zalsalix.codetoknow.utils.AppManager;
import com.zalsalix.codetoknow.utils.IntentUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class CommonsSubscriber<T> extends Subscriber<T> {

    public static final String TAG = "CommonsSubscriber";



    @Override
    public void onCompleted() {}

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(T t) {
        // Only Response items are checked for a status; any other item is passed on as a success.
        if (t instanceof Response) {
            Response response = (Response) t;
            // Requires a non-null returnNo, because equals is called on it directly; the codes are
            // compared by string value.
            if(response.getReturnNo().equals(Constant.HTTP_SUCCESS)){
                onSuccess(t);
                // tips runs after onSuccess with the reply's message and code; the default tips
                // does nothing.
                tips(response.getReturnInfo(),response.getReturnNo());
            }else if( response.getReturnNo().equals(Constant.HTTP_EXIT)){
                // 登录失效：清除token并回到主页
                PreferenceUtils.setPrefString(AppAplication.getInstance(), Constant.TOKEN,"");
                // Closes the current screen first, unless it is already Main2Activity. Then it
                // opens Main2Activity on tab 0.
                if(!(AppManager.getAppManager().currentActivity() instanceof Main2Activity)){
                    AppManager.getAppManager().finishActivity();
                }
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.TARGETTAB,0);
                // currentActivity() is read again after the finish above, so the new screen is
                // launched from whatever activity is then on top.
                IntentUtils.startActivity(AppManager.getAppManager().currentActivity(), Main2Activity.class,bundle);

                // The caller's onFail gets a fixed re-login prompt instead of the server's
                // returnInfo, so a toast still appears.
                onFail(response.getReturnNo(),"\u60a8\u9700\u8981\u91cd\u65b0\u767b\u5f55");
            }else {
                onFail(response.getReturnNo(),response.getReturnInfo());
            }
        } else {
            onSuccess(t);
        }
    }
    protected abstract void onSuccess(T t);

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: " + e.getMessage());
        e.printStackTrace();
        // Stays empty for a RuntimeException, so that branch shows no toast.
        String message = "";

        if (e instanceof CommonsError) {
            message = ((CommonsError) e).getMsg();
            // Only a CommonsError reaches onFail here; the other branches just set message.
            onFail(((CommonsError) e).getCode(), ((CommonsError) e).getMsg());
        } else if (e instanceof SocketTimeoutException) {
            message = "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc";
        } else if (e instanceof ConnectException) {
            message = "\u670d\u52a1\u5668\u8fde\u63a5\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5";
        } else if (e instanceof RuntimeException) {
            // 运行时异常不提示
        } else if(e instanceof HttpException){
            message = ((HttpException) e).getMessage();
        }  else{
            message = "\u8bf7\u91cd\u8bd5";
        }

        // A toast appears only when the message contains one fixed substring, so most errors show
        // nothing; isEmpty also covers a null message from getMsg().
        if (!TextUtils.isEmpty(message)&&message.contains("\u53c2\u6570\u4e0d\u5168")) {
            ToastUtils.showShort(AppAplication.getInstance(), message);
        }
    }

    /**
     * @param code        错误码
     * @param errorPrompt 错误提示信息
     */
    public void onFail(String code, String errorPrompt) {
        Log.e(TAG, "_onError: " + "errorCode = " + code + "  , message  = " + errorPrompt);
        // A null or empty prompt is only logged and never shown.
        if (!TextUtils.isEmpty(errorPrompt)) {
            ToastUtils.showShort(AppAplication.getInstance(), errorPrompt);
        }
    }

    /**
     * Hook called only on success; override it to react to the server's message.
     */
    public void tips(String info,String code){

    }
}
