/*
 * Runs a password-recovery screen. Typing an 11-character phone number triggers a lookup of the
 * user names for that number and opens a picker to choose one. The chosen name and the phone are
 * then used to request an SMS or voice verification code, and finally to submit a new password
 * with that code. The presenter is built with this activity as its view. startCountdown,
 * submitSuccess and submiteError update the screen, sharing isRuning, countDownTimer and the
 * clickable state of the two send controls. userNameList carries the last lookup result to the
 * user-name tap.
 */
package com.zalsalix.codetoknow.ui.login;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.dialog.PopUserNameSelect;
import com.zalsalix.codetoknow.ui.login.bean.NamesBean;
import com.zalsalix.codetoknow.ui.login.contract.RegisterContract;
import com.zalsalix.codetoknow.ui.login.precenter.LoginAndRegisterPrecenter;

import java.util.List;

public class FindPasswordActivity extends BaseActivity implements RegisterContract.View {
    @InjectView(R.id.img_tips)
    ImageView mImgTips;
    @InjectView(R.id.imgbtn_left)
    ImageButton mImgbtnLeft;
    @InjectView(R.id.edit_phone)
    EditText mEditPhone;
    @InjectView(R.id.edit_userName)
    TextView mEditUserName;
    @InjectView(R.id.btn_sendCode)
    Button mBtnSendCode;
    @InjectView(R.id.edit_vCode)
    EditText mEditVCode;
    @InjectView(R.id.txtv_password)
    EditText mTxtvPassword;
    @InjectView(R.id.img_hide)
    ImageView mImgHide;
    @InjectView(R.id.btn_submit)
    Button mBtnSubmit;
    @InjectView(R.id.txtv_sendYYCode)
    TextView mTxtvSendYYCode;
    @InjectView(R.id.activity_find_password)
    ScrollView mActivityFindPassword;
    @InjectView(R.id.rlayout_sendyyCode)
    LinearLayout rlayout_sendyyCode;

    /**
     * Created in initView, so it is null until initView has run.
     */
    private LoginAndRegisterPrecenter mRegisterPrecenter;
    /**
     * Non-null from startCountdown until onFinish clears it; onDestroy cancels it if it is still
     * set.
     */
    CountDownTimer countDownTimer;
    /**
     * Last non-empty lookup result, or null after an empty or failed lookup; the user-name tap
     * passes it to the picker.
     */
    private List<NamesBean> userNameList;
    /**
     * False means the password is masked, which matches the state initView sets up.
     */
    private boolean pwdShow = false;
    /**
     * Becomes true on a countdown tick and false on finish; the SMS send path returns early while
     * it is true.
     */
    private boolean isRuning=false;

    @Override
    protected int getContentView() {
        return R.layout.activity_find_password;
    }

    /**
     * Left empty because initView creates the presenter directly.
     */
    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {

    }

    @Override
    protected void initView() {
        // Image level 2 goes with masked input and level 1 with visible input, here and in the
        // img_hide toggle.
        mImgHide.setImageLevel(2);
        mTxtvPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mRegisterPrecenter = new LoginAndRegisterPrecenter(this);
        mImgbtnLeft.setImageResource(R.drawable.btn_delete);
        mImgbtnLeft.setVisibility(View.VISIBLE);
        mEditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Fires on every edit that leaves exactly 11 characters, so changing a digit of a
                // full number looks the names up again; any other length does nothing.
                if(s.length()==11){
                    findUserNameByMobile(mEditPhone.getText().toString());
                }
            }
        });
    }
    private void findUserNameByMobile(String mobile){
        RequestBody body = new RequestBody(this);
        body.setMobile(mobile);
        // The response passes through RequestUtils.handleResult before the subscriber's callbacks
        // update userNameList and the name field.
        RequestUtils.createApi().findUserNameByMobile(body)
                .compose(RequestUtils.<List<NamesBean>>handleResult())
                .subscribe(new CommonsSubscriber<List<NamesBean>>() {
                    @Override
                    protected void onSuccess(List<NamesBean> namesBeen) {
                        // A null or empty result, as a failure, drops the names and the name
                        // chosen for the last number.
                        if(namesBeen!=null&&namesBeen.size()>0){
                            userNameList=namesBeen;
                            // If the picker is already showing, this call closes it instead of
                            // loading the new names.
                            userNameselect(namesBeen);
                        }else {
                            userNameList=null;
                            mEditUserName.setText("");
                        }
                    }

                    @Override
                    public void onFail(String errorMsg, String msg) {
                        super.onFail(errorMsg, msg);
                        userNameList=null;
                        mEditUserName.setText("");
                    }
                });
    }
    /**
     * Built on the first call with names, then reused; its listener is attached once.
     */
    private PopUserNameSelect mPopUserNameSelect;
    private void userNameselect(List<NamesBean> namesBeen) {
        if(namesBeen != null&&namesBeen.size()!=0){
            if (mPopUserNameSelect == null) {
                mPopUserNameSelect = new PopUserNameSelect(this);
                mPopUserNameSelect.setOnUserNameSelectListener(new PopUserNameSelect.IUserNameSelectListener() {
                    @Override
                    public void chooseName(String name) {
                        // The chosen name fills the field that the send and submit checks require
                        // to be non-empty.
                        mEditUserName.setText(name);
                    }
                });
            }

            // Each call toggles: a showing picker is closed, a hidden one is refilled and shown
            // under the name field.
            if(mPopUserNameSelect.isShowing()){
                mPopUserNameSelect.dismiss();
            }else {
                // Data is set before every show so the picker lists the latest lookup result.
                mPopUserNameSelect.setData(namesBeen);

                mPopUserNameSelect.show(mEditUserName);
            }

        }else {
            // Reached from the user-name tap while no lookup has returned names, because
            // userNameList is then null.
            showToast("没有可选择的用户名，请检查是否注册");
        }

    }

    /**
     * Handles all six clickable ids; the view binder also routes their clicks here.
     */
    @OnClick({R.id.imgbtn_left, R.id.edit_userName, R.id.btn_sendCode, R.id.img_hide, R.id.btn_submit, R.id.txtv_sendYYCode})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.img_hide:
                // Example: from the initial masked state a tap makes the text visible with level
                // 1, and the next tap masks it again.
                if (pwdShow) {
                    mImgHide.setImageLevel(2);
                    mTxtvPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mTxtvPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mImgHide.setImageLevel(1);
                }
                pwdShow = !pwdShow;
                break;
            case R.id.imgbtn_left:
                // Closes the screen without sending anything.
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.btn_sendCode:
                String phone = mEditPhone.getText().toString();
                String userName = mEditUserName.getText().toString();
                // Rejects empty text and any length other than 11, e.g. a 10-digit number shows
                // the toast.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if(TextUtils.isEmpty(userName)){
                    showToast("请选择您的用户名");
                    return;
                }
                // Disabled before the isRuning check, so it stays disabled until onFinish or
                // submiteError makes it clickable again.
                mBtnSendCode.setClickable(false);
                if(isRuning){
                    return;
                }
                // Requests an SMS code using the presenter's SENDTYPE_D send type.
                mRegisterPrecenter.sendVerificationCode(phone, LoginAndRegisterPrecenter.SENDTYPE_D, LoginAndRegisterPrecenter.SMS);
                break;
            case R.id.txtv_sendYYCode:
                String phones = mEditPhone.getText().toString();
                String userNames = mEditUserName.getText().toString();
                if (TextUtils.isEmpty(phones) || phones.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if(TextUtils.isEmpty(userNames)){
                    showToast("请选择您的用户名");
                    return;
                }
                // This path has no isRuning check; the voice row is hidden by onTick during a
                // countdown instead.
                mTxtvSendYYCode.setClickable(false);
                mRegisterPrecenter.sendVerificationCode(phones, LoginAndRegisterPrecenter.SENDTYPE_D, LoginAndRegisterPrecenter.VOICE);
                break;
            case R.id.edit_userName:
                userNameselect(userNameList);
                break;
        }
    }

    @Override
    public void startCountdown(String vCodeType) {
        // 60 seconds, ticking every second; a tick with 59000 ms left shows 59 between the two
        // text parts.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isRuning=true;
                mBtnSendCode.setText(new StringBuilder("剩余").append(millisUntilFinished / 1000).append("秒").toString());
                mBtnSendCode.setBackgroundResource(R.drawable.ic_sending);
                // The voice option is hidden while counting and shown again in onFinish.
                rlayout_sendyyCode.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                isRuning=false;
                mBtnSendCode.setText("重新发送");
                mBtnSendCode.setBackgroundResource(R.drawable.ic_vercode);
                rlayout_sendyyCode.setVisibility(View.VISIBLE);
                // Cleared so onDestroy does not cancel a timer that has already finished.
                countDownTimer=null;
                mTxtvSendYYCode.setClickable(true);
                mBtnSendCode.setClickable(true);
            }
        };
        countDownTimer.start();

    }

    @Override
    public void submit() {
        // Checks phone, user name, code and password in that order; the first failure shows a
        // toast and stops.
        String phone = mEditPhone.getText().toString();
        String userName=mEditUserName.getText().toString();
        String password = mTxtvPassword.getText().toString();
        String vCode = mEditVCode.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        if(TextUtils.isEmpty(userName)){
            showToast("请选择您的用户名");
            return;
        }
        if (TextUtils.isEmpty(vCode)) {
            showToast("请输入验证码");
            return;
        }
        // Length must be 6 to 18 inclusive, so 5 characters are rejected and 18 pass.
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() >18) {
            showToast("请输入正确格式的密码(6~18位字符)");
            return;
        }


        // The user name comes before the phone in the argument order.
        mRegisterPrecenter.forgetPassword(userName,phone, password, vCode,"1");

    }
    @Override
    public void submitSuccess() {
        // Closes the screen after a successful reset.
        finish();
    }

    @Override
    public void submiteError() {
        // Re-enables both send controls so the user can request another code; a running countdown
        // is left as it is.
        mTxtvSendYYCode.setClickable(true);
        mBtnSendCode.setClickable(true);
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
