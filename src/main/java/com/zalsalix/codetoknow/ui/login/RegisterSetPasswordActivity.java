/*
 * Handles the registration step where the user enters a user name and a password. The mobile
 * number and verification code come in as intent extras under MOBILE and VERIFICATIONCODE. submit
 * checks that the name and password are not empty and passes all four values to
 * LoginAndRegisterPrecenter.userSign. As the RegisterContract.View, the activity reacts to
 * submitSuccess by opening CompleteMaterialActivity and closing itself. A tap on the eye image
 * shows or hides the password, tracked by pwdShow.
 */
package com.zalsalix.codetoknow.ui.login;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
 * Function：设置密码界面
 */

public class RegisterSetPasswordActivity extends BaseActivity implements RegisterContract.View {
    @InjectView(R.id.img_tips)
    ImageView mImgTips;
    @InjectView(R.id.imgbtn_left)
    ImageButton mImgbtnLeft;
    @InjectView(R.id.img_logo)
    ImageView mImgLogo;
    @InjectView(R.id.img_qrcode)
    ImageView mImgHide;
    @InjectView(R.id.txtv_next)
    TextView mTxtvNext;
    @InjectView(R.id.txtv_right)
    TextView mTxtvRight;
    @InjectView(R.id.txtv_Qrcode)
    EditText mEditPassword;
    @InjectView(R.id.edit_userName)
    EditText edit_userName;
    @InjectView(R.id.activity_register_set_password)
    LinearLayout mActivityRegisterSetPassword;
    private boolean pwdShow = false;
    /**
     * Created in initView with this activity as its view, which is why setPresenter can do
     * nothing.
     */
    private LoginAndRegisterPrecenter mLoginAndRegisterPrecenter;
    /**
     * These are the extra keys that submit reads. The activity must be started with both;
     * getExtras() returns null for an intent without extras, and submit would then throw.
     */
    public static final String VERIFICATIONCODE = "verificationCode";
    public static final String MOBILE = "mobile";

    @Override
    protected int getContentView() {
        return R.layout.activity_register_set_password;
    }

    @Override
    protected void initView() {
        // Level 2 with the password input type is the hidden state, which matches pwdShow starting
        // as false.
        mImgHide.setImageLevel(2);
        mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mLoginAndRegisterPrecenter = new LoginAndRegisterPrecenter(this);
        mImgbtnLeft.setVisibility(View.VISIBLE);
        mImgTips.setImageResource(R.drawable.ic_setpassword);
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        //暂无
    }


    @OnClick({R.id.img_qrcode, R.id.txtv_next, R.id.imgbtn_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_qrcode:
                // When pwdShow is true the password is visible, so this branch hides it. The other
                // branch shows it with the visible-password variation and level 1. The flag flips
                // after either branch.
                if (pwdShow) {
                    mImgHide.setImageLevel(2);
                    mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mImgHide.setImageLevel(1);
                }
                pwdShow = !pwdShow;
                break;
            case R.id.txtv_next:
                submit();
                break;
            case R.id.imgbtn_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The countdown and error callbacks from RegisterContract.View have no effect on this screen.
     */
    @Override
    public void startCountdown(String msg) {

    }

    @Override
    public void submiteError() {

    }

    @Override
    public void submit() {
        // The name and password are not trimmed here, so a value of only spaces passes the isEmpty
        // checks.
        String userName = edit_userName.getText().toString();
        String password = mEditPassword.getText().toString();
        // The extras are read before validation, so a missing extras bundle fails even when the
        // inputs are empty.
        String verificationCode = getIntent().getExtras().getString(VERIFICATIONCODE);
        String mobile = getIntent().getExtras().getString(MOBILE);
        if (TextUtils.isEmpty(userName)) {
            showToast("请填写您的用户名");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请填写您的密码");
            return;
        }
        // The arguments go in the order mobile, password, the literal "0", verification code, then
        // user name.
        mLoginAndRegisterPrecenter.userSign(mobile, password, "0", verificationCode, userName);
    }


    @Override
    public void submitSuccess() {
        // Finishing the activity means going back from CompleteMaterialActivity does not return to
        // this screen.
        IntentUtils.startActivity(this, CompleteMaterialActivity.class);
        this.finish();
    }

}
