/*
 * Screen for changing the account's phone number. onClick checks the new number and requests an
 * SMS or voice verification code through LoginAndRegisterPrecenter, and submit sends the number
 * and code to modifyMobileSecondStep. startCountdown and submiteError, as RegisterContract.View
 * callbacks, lock or re-enable the send controls, using countDownTimer and isRuning as shared
 * state. On success the number is saved and the screen closes with RESULT_OK.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.net.Response;
import com.zalsalix.codetoknow.request.RequestBean;
import com.zalsalix.codetoknow.ui.login.contract.RegisterContract;
import com.zalsalix.codetoknow.ui.login.precenter.LoginAndRegisterPrecenter;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类描述：修改手机号
 */
public class UpdateMobileActivity_2 extends BaseActivity  implements RegisterContract.View {

    @InjectView(R.id.img_tips)
    ImageView mImgTips;//修改手机提示
    @InjectView(R.id.imgbtn_left)
    ImageButton mImgbtnLeft;//返回
    @InjectView(R.id.txtv_newmobile)
    EditText mTxtvNewmobile;// 新手机号
    @InjectView(R.id.edit_vCode)
    EditText mEditVCode;//验证码输入框
    @InjectView(R.id.btn_sendCode)
    Button mBtnSendCode;//发送验证按钮
    @InjectView(R.id.btn_submit)
    Button mBtnSubmit;//提交新手机号
    @InjectView(R.id.txtv_sendYYCode)
    TextView mTxtvSendYYCode;//语音验证码
    @InjectView(R.id.llayout_sendcode)
    LinearLayout mLlayoutSendcode;//发送验证音和语音父布局

    /**
     * Non-null only while a countdown runs; onFinish clears it so the next send can start a fresh
     * timer.
     */
    private CountDownTimer countDownTimer;
    private LoginAndRegisterPrecenter mRegisterPrecenter; //发送验证码method
    /**
     * Set true by every tick and false on finish; the SMS button checks it to skip sending during
     * a countdown.
     */
    private boolean isRuning = false; //按键状态

    @Override
    protected int getContentView() {
        return R.layout.activity_update_mobile_2;
    }

    @Override
    protected void initView() {
        mImgbtnLeft.setVisibility(View.VISIBLE);
        mRegisterPrecenter = new LoginAndRegisterPrecenter(this);
        mImgTips.setImageResource(R.drawable.bg_xiugaishoujihao);
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
    }

    @Override
    public void startCountdown(String info) {
        // The null check ignores a second call while a countdown is already running, so only one
        // timer ticks at a time.
        if (countDownTimer == null) {
            // Counts 60 seconds in 1-second ticks; the label uses integer division, so for example
            // 45300 ms left shows 剩余45秒.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    isRuning = true;
                    mBtnSendCode.setText("剩余" + millisUntilFinished / 1000 + "秒");
                    mBtnSendCode.setBackgroundResource(R.drawable.ic_sending);
                    mLlayoutSendcode.setVisibility(View.GONE);
                }

                @Override
                public void onFinish() {
                    isRuning = false;
                    mBtnSendCode.setText("重新发送");
                    mBtnSendCode.setBackgroundResource(R.drawable.ic_vercode);
                    mLlayoutSendcode.setVisibility(View.VISIBLE);
                    // Clearing the field lets the next startCountdown build a new timer; both
                    // controls are re-enabled because onClick disabled them before sending.
                    countDownTimer = null;
                    mBtnSendCode.setClickable(true);
                    mTxtvSendYYCode.setClickable(true);
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public void submitSuccess() {

    }
//提交信息
    @Override
    public void submit() {
        String vCode = mEditVCode.getText().toString().trim();
        String account = mTxtvNewmobile.getText().toString().trim();
        // The phone is checked before the code, so with both empty only the phone toast shows;
        // there is no 11-character check here.
        if (TextUtils.isEmpty(account)) {
            showToast("请输入您的新手机号码");
        } else {
            if (TextUtils.isEmpty(vCode)) {
                showToast("请输入验证码");
            } else {
                RequestBean bean = new RequestBean(this);
                bean.setMobile(account);
                bean.setVerificationCode(vCode);
                bean.setContent(bean);
                // The request runs on the IO scheduler and its result arrives on the main thread,
                // where the toast and finish can touch the UI.
                RequestUtils.createApi().modifyMobileSecondStep(bean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonsSubscriber<Response>() {
                            @Override
                            protected void onSuccess(Response response) {
                                showToast("修改成功");
                                // Stores the new number under the preference key mobile; RESULT_OK
                                // then tells the caller the change went through.
                                PreferenceUtils.setPrefString(UpdateMobileActivity_2.this, "mobile", account);
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            }

        }
    }

    @Override
    public void submiteError() {
        // Re-enables both send controls that onClick disabled before requesting a code.
        mBtnSendCode.setClickable(true);
        mTxtvSendYYCode.setClickable(true);
    }

    @OnClick({R.id.imgbtn_left, R.id.btn_sendCode, R.id.btn_submit, R.id.txtv_sendYYCode})
    public void onClick(View view) {
        String mobile = mTxtvNewmobile.getText().toString().trim();
        switch (view.getId()) {
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.btn_sendCode:
                //发送验证码
                if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // The button is disabled before the isRuning check, so a tap during a countdown
                // leaves it unclickable until onFinish or submiteError.
                mBtnSendCode.setClickable(false);//禁用按钮
                if (isRuning)//正在倒数
                    return;
                mRegisterPrecenter.sendVerificationCode(mobile, LoginAndRegisterPrecenter.SENDTYPE_C, LoginAndRegisterPrecenter.SMS);

                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.txtv_sendYYCode:
                //发送语音
                if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // Voice sends skip the isRuning check; this control stays disabled until onFinish
                // or submiteError re-enables it.
                mTxtvSendYYCode.setClickable(false);//禁用按钮
                mRegisterPrecenter.sendVerificationCode(mobile, LoginAndRegisterPrecenter.SENDTYPE_C, LoginAndRegisterPrecenter.VOICE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching this activity's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
