package com.zalsalix.codetoknow.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.ui.login.contract.RegisterContract;
import com.zalsalix.codetoknow.ui.login.precenter.LoginAndRegisterPrecenter;
import com.zalsalix.codetoknow.utils.IntentUtils;

/**
 * Function：注册第一步，手机号和验证码
 * <p>
 * The phone number gets a code by SMS or by voice (send type A, which starts the 60 s countdown).
 * Once the server accepts the code, RegisterSetPasswordActivity continues with the number and the
 * code. This screen stays open; CompleteMaterialActivity closes it at the end of registration.
 */
public class RegisterActvity extends BaseActivity implements RegisterContract.View {
    @InjectView(R.id.imgbtn_left)
    ImageButton mImgbtnLeft;
    @InjectView(R.id.edit_phone)
    EditText mEditPhone;
    @InjectView(R.id.btn_sendCode)
    Button mBtnSendCode;
    @InjectView(R.id.rlayout_sendyyCode)
    LinearLayout rlayout_sendyyCode;
    @InjectView(R.id.txtv_sendYYCode)
    TextView mTxtvSendYYCode;
    @InjectView(R.id.edit_vCode)
    EditText mEditVCode;
    @InjectView(R.id.txtv_next)
    TextView mTxtvNext;

    private LoginAndRegisterPrecenter mRegisterPrecenter;
    private CountDownTimer countDownTimer;
    private boolean isRuning = false;
    /**
     * The number and code of the last check, handed on when the server accepts them.
     */
    private String checkedMobile;
    private String checkedCode;

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        mRegisterPrecenter = new LoginAndRegisterPrecenter(this);
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {

    }

    @OnClick({R.id.imgbtn_left, R.id.btn_sendCode, R.id.txtv_sendYYCode, R.id.txtv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.btn_sendCode:
                sendCode(LoginAndRegisterPrecenter.SMS);
                break;
            case R.id.txtv_sendYYCode:
                sendCode(LoginAndRegisterPrecenter.VOICE);
                break;
            case R.id.txtv_next:
                submit();
                break;
            default:
                break;
        }
    }

    private void sendCode(String verifySendType) {
        // No new code while the countdown of the last one runs. The presenter checks the number.
        if (isRuning) {
            return;
        }
        mRegisterPrecenter.sendVerificationCode(mEditPhone.getText().toString(),
                LoginAndRegisterPrecenter.SENDTYPE_A, verifySendType);
    }

    @Override
    public void startCountdown(String sendType) {
        isRuning = true;
        rlayout_sendyyCode.setVisibility(View.GONE);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnSendCode.setText(new StringBuilder("剩余").append(millisUntilFinished / 1000).append("秒").toString());
                mBtnSendCode.setBackgroundResource(R.drawable.ic_sending);
            }

            @Override
            public void onFinish() {
                isRuning = false;
                mBtnSendCode.setText("重新发送");
                mBtnSendCode.setBackgroundResource(R.drawable.ic_vercode);
                rlayout_sendyyCode.setVisibility(View.VISIBLE);
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    @Override
    public void submit() {
        String phone = mEditPhone.getText().toString();
        String vCode = mEditVCode.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(vCode)) {
            showToast("请输入验证码");
            return;
        }
        checkedMobile = phone;
        checkedCode = vCode;
        mRegisterPrecenter.verificationCodeCheck(phone, vCode);
    }

    @Override
    public void submitSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString(RegisterSetPasswordActivity.VERIFICATIONCODE, checkedCode);
        bundle.putString(RegisterSetPasswordActivity.MOBILE, checkedMobile);
        IntentUtils.startActivity(this, RegisterSetPasswordActivity.class, bundle);
    }

    @Override
    public void submiteError() {
        // Nothing is locked while a code is being sent, so a failed send leaves nothing to undo.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
