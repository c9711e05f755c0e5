/*
 * Presenter that turns login and registration actions into API requests. Each public method fills
 * a request object, sends it on the IO scheduler, and reports back to the view on the Android main
 * thread through CommonsSubscriber callbacks. Sending a code may start the view's countdown.
 * Registration decrypts the returned user and saves its token, name, id and mobile in preferences,
 * and modifyUserInfo later reads the name and mobile back from there. The view passed to the
 * constructor supplies the context for toasts, preferences and some requests.
 */
package com.zalsalix.codetoknow.ui.login.precenter;

import android.text.TextUtils;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.net.Response;
import com.zalsalix.codetoknow.request.RequestBean;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.login.bean.UserBean;
import com.zalsalix.codetoknow.ui.login.contract.RegisterContract;
import com.zalsalix.codetoknow.ui.utils.ToastUtils;
import com.zalsalix.codetoknow.utils.EncryptUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginAndRegisterPrecenter implements RegisterContract.Presenter {

    /**
     * Screen this presenter reports to; every callback, toast and preference access goes through
     * its base context.
     */
    private RegisterContract.View mView;
    /**
     * Values for the verify-send-type argument, as the method doc states: 0 for an SMS code, 1 for
     * a voice code.
     */
    public static final String SMS = "0";
    public static final String VOICE = "1";

    /**
     * Purpose types for a code; after a successful send only A, C and D start the view's
     * countdown, while B only shows the success toast.
     */
    public static final String SENDTYPE_A = "A";
    public static final String SENDTYPE_B = "B";
    public static final String SENDTYPE_C = "C";
    public static final String SENDTYPE_D = "D";

    public LoginAndRegisterPrecenter(RegisterContract.View view) {
        this.mView = view;
    }

    /**
     * Nothing to prepare; all work starts from the request methods.
     */
    @Override
    public void start() {

    }

    /**
     * 发送验证码
     *
     * @param mobile         手机号
     * @param type           验证码发送类型
     * @param verifySendType 验证方式，0 sms验证码 /1 vms语音验证码
     */
    @Override
    public void sendVerificationCode(String mobile, String type, String verifySendType) {
        // Rejects an empty number, or one whose length is not exactly 11, with a toast and returns
        // before any request is made; for example, a 10-digit number never reaches the API.
        if (TextUtils.isEmpty(mobile) || (!TextUtils.isEmpty(mobile) && mobile.length() != 11)) {
            ToastUtils.showShort(mView.getBaseContext(), "请输入正确的手机号");
            return;
        }
        RequestBean requestBean = new RequestBean();
        requestBean.setMobile(mobile);
        requestBean.setType(type);
        requestBean.setVerifySendType(verifySendType);
        requestBean.setContent(requestBean);
        // The network call runs on the IO scheduler while the callbacks below run on the main
        // thread, so they can touch the view directly.
        RequestUtils.createApi().sendVerificationCode(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonsSubscriber<Response>() {
                    @Override
                    protected void onSuccess(Response response) {
                        //倒计时
                        if (SENDTYPE_A.equals(type) || SENDTYPE_D.equals(type) || SENDTYPE_C.equals(type)) {
                            // The view receives the SMS/voice choice here, not the purpose type.
                            mView.startCountdown(verifySendType);
                        }
                        ToastUtils.showShort(mView.getBaseContext(), "发送成功");
                    }

                    @Override
                    public void onFail(String code, String message) {
                        // Keeps the base subscriber's failure handling, then lets the view react
                        // to the failed send.
                        super.onFail(code, message);
                        mView.submiteError();
                    }
                });
    }

    /**
     * 忘记密码
     */
    public void forgetPassword(String name, String mobile, String password, String verificationCode, String type) {
        // Unlike the other request beans in this class, this one is built with the view's context.
        RequestBean requestBean = new RequestBean(mView.getBaseContext());
        requestBean.setName(name);
        requestBean.setMobile(mobile);
        requestBean.setPassword(password);
        requestBean.setVerificationCode(verificationCode);
        requestBean.setType(type);
        requestBean.setContent(requestBean);
        RequestUtils.createApi().forgetPassword(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonsSubscriber<Response>() {
                    // Only success is overridden, so a failure gets just the default
                    // CommonsSubscriber handling and the view gets no error call.
                    @Override
                    protected void onSuccess(Response response) {
                        mView.submitSuccess();
                        ToastUtils.showShort(mView.getBaseContext(), "修改成功");
                    }
                });
    }

    /**
     * 验证验证码是否正确
     *
     * @param mobile           手机号
     * @param verificationCode 验证码
     */
    public void verificationCodeCheck(String mobile, String verificationCode) {
        RequestBean requestBean = new RequestBean();
        requestBean.setMobile(mobile);
        requestBean.setVerificationCode(verificationCode);
        requestBean.setContent(requestBean);
        RequestUtils.createApi().verificationCodeCheck(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonsSubscriber<Response>() {
                    @Override
                    protected void onSuccess(Response response) {
                        // A correct code is reported with the same submitSuccess signal as the
                        // other completed submits.
                        mView.submitSuccess();
                    }
                });

    }

    /**
     * 用户注册
     *
     * @param mobile           手机号
     * @param password         密码
     * @param type             验证码发送类型
     * @param verificationCode 验证码
     * @param name             姓名
     */
    public void userSign(String mobile, String password, String type, String verificationCode, String name) {
        RequestBean requestBean = new RequestBean();
        requestBean.setMobile(mobile);
        requestBean.setPassword(password);
        requestBean.setType(type);
        requestBean.setVerificationCode(verificationCode);
        requestBean.setName(name);
        requestBean.setContent(requestBean);
        RequestUtils.createApi().userSign(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonsSubscriber<Response>() {

                    @Override
                    protected void onSuccess(Response response) {
                        try {
                            // Response content is decrypted to a JSON string and parsed into the
                            // user; the token, name, user id and mobile are all stored before the
                            // view is told of success.
                            String content = EncryptUtils.decryptObject(response.getContent().toString());
                            UserBean userBean = new Gson().fromJson(content, UserBean.class);
                            PreferenceUtils.setPrefString(mView.getBaseContext(), Constant.TOKEN, userBean.getToken());
                            PreferenceUtils.setPrefString(mView.getBaseContext(), Constant.USERNAME, userBean.getName());
                            PreferenceUtils.setPrefString(mView.getBaseContext(), Constant.USERID, userBean.getUserId());
                            // Stored under the literal key mobile, which modifyUserInfo reads
                            // back.
                            PreferenceUtils.setPrefString(mView.getBaseContext(), "mobile", userBean.getMobile());
                            mView.submitSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 编辑用户信息
     *
     * @param province 省份
     * @param sex      性别
     * @param dtrNo
     */
    public void modifyUserInfo(String province, String sex, String dtrNo) {
        // Uses RequestBody rather than RequestBean and does not call setContent.
        RequestBody body = new RequestBody(mView.getBaseContext());
        body.setProvince(province);
        body.setSex(sex);
        body.setDtrNo(dtrNo);
        // Mobile and name come from the preferences saved by userSign; if none were saved, empty
        // strings are sent.
        body.setMobile(PreferenceUtils.getPrefString(mView.getBaseContext(), "mobile", ""));
        body.setName(PreferenceUtils.getPrefString(mView.getBaseContext(), Constant.USERNAME, ""));
        RequestUtils.createApi().modifyUserInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonsSubscriber<Response>() {
                    @Override
                    protected void onSuccess(Response response) {
                        mView.submitSuccess();
                    }
                });
    }

}
