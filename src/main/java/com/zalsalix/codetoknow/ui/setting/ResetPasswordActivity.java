/*
 * Password-reset screen that shows the stored mobile number and user name, lets the user request a
 * verification code by SMS or by voice, and then submits a new password. It implements
 * RegisterContract.View around a LoginAndRegisterPrecenter. onClick calls the presenter's
 * sendVerificationCode or forgetPassword, and the contract callbacks startCountdown, submitSuccess
 * and submiteError update the screen. The send controls become unclickable when pressed and
 * clickable again when the countdown ends or submission fails. isRuning and countDownTimer track
 * the running countdown, which onDestroy cancels.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.os.CountDownTimer;
import android.text.InputType;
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

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.ui.login.contract.RegisterContract;
import com.zalsalix.codetoknow.ui.login.precenter.LoginAndRegisterPrecenter;
import com.zalsalix.codetoknow.utils.BaseUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

public class ResetPasswordActivity extends BaseActivity implements RegisterContract.View {

    @InjectView(R.id.img_tips)
    ImageView mImgTips;
    @InjectView(R.id.imgbtn_left)
    ImageButton mImgbtnLeft;
    @InjectView(R.id.txtv_mobile)
    TextView mTxtvMobile;
    @InjectView(R.id.txtv_userName)
    TextView mTxtvUserName;
    @InjectView(R.id.edit_vCode)
    EditText mEditVCode;
    @InjectView(R.id.btn_sendCode)
    Button mBtnSendCode;
    @InjectView(R.id.edit_new_password)
    EditText mEditNewPassword;
    @InjectView(R.id.img_hide)
    ImageView mImgHide;
    @InjectView(R.id.btn_submit)
    Button mBtnSubmit;
    @InjectView(R.id.txtv_sendYYCode)
    TextView mTxtvSendYYCode;
    @InjectView(R.id.llayout_sendcode)
    LinearLayout llayout_sendcode;

    private LoginAndRegisterPrecenter mRegisterPrecenter;
    private String userName;
    private String mobile;

    /**
     * Whether the new password is shown as plain text; it starts false, matching the masked input
     * set in initView.
     */
    private boolean pwdShow = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initView() {
        mImgbtnLeft.setVisibility(View.VISIBLE);
        // Level 2 goes with the masked state and level 1 with the visible state, the same pairing
        // onClick toggles between.
        mImgHide.setImageLevel(2);
        mEditNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        mRegisterPrecenter = new LoginAndRegisterPrecenter(ResetPasswordActivity.this);
        mImgTips.setImageResource(R.drawable.bg_mimachongzhi);
        mImgbtnLeft.setVisibility(View.VISIBLE);

        //从本地存储读取手机号和用户名
        mobile = PreferenceUtils.getPrefString(ResetPasswordActivity.this, "mobile", "");
        // mobile falls back to "" when nothing is stored, and each request later reads the number
        // from preferences again instead of using this label.
        mTxtvMobile.setText(BaseUtils.getTel(mobile));
        userName = PreferenceUtils.getPrefString(ResetPasswordActivity.this, Constant.USERNAME, "");
        mTxtvUserName.setText(userName);
    }

    @OnClick({R.id.imgbtn_left, R.id.txtv_sendYYCode, R.id.btn_sendCode, R.id.btn_submit, R.id.img_hide})
    public void onClick(View view) {
        String phone = mTxtvMobile.getText().toString().trim();
        switch (view.getId()) {
            // Toggles between masked and visible input: starting hidden, the first tap shows the
            // text and sets level 1, and the next tap masks it again.
            case R.id.img_hide:  //设置密码的显示
                if (pwdShow) {
                    mImgHide.setImageLevel(2);
                    mEditNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    mEditNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mImgHide.setImageLevel(1);
                }
                pwdShow = !pwdShow;
                break;
            case R.id.imgbtn_left:   //返回
                finish();
                break;
            // The voice option is made unclickable until the countdown finishes or submission
            // fails.
            case R.id.txtv_sendYYCode:   //发送语音
                //发送语音验证码
                mTxtvSendYYCode.setClickable(false);
                mRegisterPrecenter.sendVerificationCode(PreferenceUtils.getPrefString(ResetPasswordActivity.this, "mobile", ""), LoginAndRegisterPrecenter.SENDTYPE_D, LoginAndRegisterPrecenter.VOICE);
                break;
            case R.id.btn_sendCode:  //重新发送验证码
                // The button becomes unclickable first, and while a countdown is running the
                // handler returns without sending a new SMS request.
                mBtnSendCode.setClickable(false);
                if (isRuning) {
                    return;
                }
                mRegisterPrecenter.sendVerificationCode(PreferenceUtils.getPrefString(ResetPasswordActivity.this, "mobile", ""), LoginAndRegisterPrecenter.SENDTYPE_D, LoginAndRegisterPrecenter.SMS);
                break;
            case R.id.btn_submit:  //提交
                submit();
                break;
        }
    }

    /**
     * Set to true on the first tick of the countdown and back to false in onFinish.
     */
    private boolean isRuning = false;
    private CountDownTimer countDownTimer;

    /**
     * 开始倒计时
     *
     * @param verifyCode
     */
    @Override
    public void startCountdown(String verifyCode) {
        // A new 60-second timer is created only when none exists, so repeated calls during a
        // countdown do nothing; onFinish clears the field so the next call starts a fresh timer.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    isRuning = true;
                    // Ticks come about once per second with integer division, so 59,400 ms left
                    // shows 59 seconds, and llayout_sendcode stays hidden until the timer
                    // finishes.
                    mBtnSendCode.setText("\u5269\u4f59" + millisUntilFinished / 1000 + "\u79d2");
                    mBtnSendCode.setBackgroundResource(R.drawable.ic_sending);
                    llayout_sendcode.setVisibility(View.GONE);
                }

                @Override
                public void onFinish() {
                    isRuning = false;
                    mBtnSendCode.setText("\u91cd\u65b0\u53d1\u9001");
                    mBtnSendCode.setBackgroundResource(R.drawable.ic_vercode);
                    llayout_sendcode.setVisibility(View.VISIBLE);
                    countDownTimer = null;
                    mTxtvSendYYCode.setClickable(true);
                    mBtnSendCode.setClickable(true);
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * 提交重置
     */
    @Override
    public void submit() {
        String code = mEditVCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            return;
        }
        String psw = mEditNewPassword.getText().toString().trim();  //新密码
        // The trimmed length must be 6 to 18 inclusive, so 5 characters are rejected and 18 are
        // accepted.
        if (TextUtils.isEmpty(psw) || psw.length() < 6 || psw.length() > 18) {
            showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u5bc6\u7801,\u5bc6\u7801\u683c\u5f0f\u4e3a6~18\u4f4d");
            return;
        }
        // The mobile number is read from preferences again rather than taken from the displayed
        // label.
        mRegisterPrecenter.forgetPassword(userName, PreferenceUtils.getPrefString(ResetPasswordActivity.this, "mobile", ""), psw, code, "2");
    }

    /**
     * 重置密码成功
     */
    @Override
    public void submitSuccess() {
        finish();
    }

    /**
     * 重置密码失败
     */
    @Override
    public void submiteError() {
        // Re-enables both send controls so the user can request a new code after a failed reset.
        mTxtvSendYYCode.setClickable(true);
        mBtnSendCode.setClickable(true);
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
