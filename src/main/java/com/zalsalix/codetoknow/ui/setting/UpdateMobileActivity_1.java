/*
 * Runs the first step of changing the account's mobile number. The screen shows the stored mobile
 * (formatted by BaseUtils.getTel) and the user name, takes the current password, and sends it with
 * modifyMobileFirstStep. A successful response opens UpdateMobileActivity_2 for result with
 * request code 800, and onActivityResult closes this screen when that step returns RESULT_OK.
 * onClick also toggles password visibility, opens an account-appeal dialog that dials a number,
 * and handles back.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.net.Response;
import com.zalsalix.codetoknow.request.RequestBean;
import com.zalsalix.codetoknow.utils.BaseUtils;
import com.zalsalix.codetoknow.utils.CommonDialog;
import com.zalsalix.codetoknow.utils.IntentUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateMobileActivity_1 extends BaseActivity {
    @InjectView(R.id.img_tips)
    ImageView mImgTips;
    @InjectView(R.id.imgbtn_left)
    ImageButton mImgbtnLeft;
    @InjectView(R.id.txtv_mobile)
    TextView mTxtvMobile;
    @InjectView(R.id.txtv_userName)
    TextView mTxtvUserName;
    @InjectView(R.id.edit_old_password)
    EditText mEditOldPassword;
    @InjectView(R.id.img_hide)
    ImageView mImgHide;
    @InjectView(R.id.btn_submit)
    Button mBtnSubmit;
    @InjectView(R.id.txtv_zhss)
    TextView txtv_zhss;
    /**
     * Starts false to match the masked input type and the image level 2 set in initView; the hide
     * icon flips it.
     */
    private boolean pwdShow = false;
    private String mobile;
    private String userName;
    CommonDialog commonDialog;

    @Override
    protected void initView() {
        mImgbtnLeft.setVisibility(View.VISIBLE);
        mImgHide.setImageLevel(2);
        mEditOldPassword.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mImgTips.setImageResource(R.drawable.bg_xiugaishoujihao);
        mobile = PreferenceUtils.getPrefString(this, "mobile", "");
        mTxtvMobile.setText(BaseUtils.getTel(mobile));
        userName = PreferenceUtils.getPrefString(this, Constant.USERNAME, "");
        mTxtvUserName.setText(userName);
    }

    @OnClick({R.id.img_hide, R.id.btn_submit,R.id.imgbtn_left,R.id.txtv_zhss})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_hide:
                // Example: the first tap finds pwdShow false, shows the text, sets level 1 and
                // flips pwdShow to true; the second tap masks it again.
                if (pwdShow) {
                    mImgHide.setImageLevel(2);
                    mEditOldPassword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mEditOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mImgHide.setImageLevel(1);
                }
                pwdShow = !pwdShow;
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.txtv_zhss:

                // Kept in the field so the anonymous callback can dismiss it after starting the
                // dialer. ACTION_DIAL opens the dialer with the number filled in but places no
                // call.
                commonDialog = new CommonDialog(this, "拨打电话", "取消", "400-0000-000", "账号申诉") {

                    @Override
                    public void clickCallBack() {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-0000-000"));
                        startActivity(intent);
                        commonDialog.dismiss();
                    }
                };
                commonDialog.show();
                break;
            case R.id.imgbtn_left:
                finish();
                break;
        }
    }

    private void submit() {
        String password = mEditOldPassword.getText().toString().trim();
        // The length check uses the trimmed text and is inclusive: "12345" is rejected, while "
        // abcdef  " trims to six characters and is sent.
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 18) {
            showToast("请输入正确的密码,密码格式为6~18位");
        } else {
            RequestBean bean = new RequestBean(this);
            bean.setPassword(password);
            bean.setContent(bean);
            // The request runs on the io scheduler and is observed on the main thread; this screen
            // advances only from onSuccess.
            RequestUtils
                    .createApi()
                    .modifyMobileFirstStep(bean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonsSubscriber<Response>() {

                        @Override
                        protected void onSuccess(Response response) {
                            IntentUtils.startActivityForResult(UpdateMobileActivity_1.this, UpdateMobileActivity_2.class, 800);
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 800 matches the request code used in submit, so only a RESULT_OK return from the second
        // step closes this screen; a cancelled second step leaves the user here to try again.
        if (resultCode == RESULT_OK && requestCode == 800) {
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_update_mobile_1;
    }
}
