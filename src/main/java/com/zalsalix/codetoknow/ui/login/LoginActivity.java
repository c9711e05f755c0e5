/*
 * Handles sign-in with a phone number, a user name chosen from the server and a password. When the
 * phone field reaches 11 characters, the activity asks the server which names belong to that
 * number and keeps them in userNameList. A tap on the name field then shows or hides a picker
 * built from that list. The login button checks all three inputs and sends them to the server. On
 * success it saves the returned account values in preferences, sets a push alias, opens the main
 * screen and closes itself. pwdShow and img_hide together track whether the password is shown as
 * plain text.
 */
package com.zalsalix.codetoknow.ui.login;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBean;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.dialog.PopUserNameSelect;
import com.zalsalix.codetoknow.ui.login.bean.NamesBean;
import com.zalsalix.codetoknow.ui.login.bean.UserBean;
import com.zalsalix.codetoknow.ui.main.Main2Activity;
import com.zalsalix.codetoknow.ui.utils.UIUtils;
import com.zalsalix.codetoknow.utils.DecryptFunction;
import com.zalsalix.codetoknow.utils.IntentUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Function ：登录界面
 */

public class LoginActivity extends BaseActivity {
    /**
     * These fields are package-private because LoginActivity$$ViewInjector, in the same package,
     * assigns them directly; making them private would break that assignment.
     */
    @InjectView(R.id.edit_userName)
    TextView mEditUserName;
    @InjectView(R.id.edit_phone)
    EditText mEditPhone;
    @InjectView(R.id.edit_password)
    EditText mEditPassword;
    @InjectView(R.id.txtv_miss_pwd)
    TextView mTxtvMissPwd;
    @InjectView(R.id.btn_login)
    Button mBtnLogin;
    @InjectView(R.id.txtv_register)
    TextView mTxtvRegister;
    /**
     * Created on the first call to userNameselect with a non-empty list, then reused, so that a
     * later call can tell the picker is open and dismiss it.
     */
    private PopUserNameSelect mPopUserNameSelect;
    @InjectView(R.id.img_hide)
    ImageView img_hide;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }


    @Override
    protected void initView() {
        UIUtils.setTextViewHintColor(mEditUserName, ContextCompat.getColor(this, R.color.c_98e0f0));
        // Level 2 together with the password input type is the hidden state, which matches pwdShow
        // starting as false.
        img_hide.setImageLevel(2);
        mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        mEditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup runs only when the length is exactly 11. Typing the 11th character or
                // pasting 11 characters starts it; a 12th character does not. Deleting back down
                // to 11 starts it again.
                if (s.length() == 11) {
                    findUserNameByMobile(mEditPhone.getText().toString());
                }
            }
        });
    }


    /**
     * Replaced on a non-empty result and cleared on an empty result or a failure.
     */
    private List<NamesBean> userNameList = new ArrayList<>();

    private void findUserNameByMobile(String mobile) {
        // The request body is built with this activity as its context and carries only the mobile
        // number.
        RequestBody body = new RequestBody(this);
        body.setMobile(mobile);
        RequestUtils.createApi().findUserNameByMobile(body)
                .compose(RequestUtils.handleResult())
                .subscribe(new CommonsSubscriber<List<NamesBean>>() {
                    @Override
                    protected void onSuccess(List<NamesBean> list) {
                        // A null or empty result opens no picker and, as a failure does, clears
                        // the names and the chosen name.
                        if (list != null && list.size() > 0) {
                            // The list is kept so that later taps on the name field can open the
                            // picker again without a new request.
                            userNameList = list;
                            userNameselect(list);
                        } else {
                            userNameList.clear();
                            mEditUserName.setText("");
                        }
                    }

                    @Override
                    public void onFail(String errorMsg, String msg) {
                        super.onFail(errorMsg, msg);
                        userNameList.clear();
                        mEditUserName.setText("");
                    }
                });
    }


    /**
     * The ids listed here are the same five that LoginActivity$$ViewInjector wires to this method.
     */
    @OnClick({R.id.edit_userName, R.id.img_hide, R.id.txtv_miss_pwd, R.id.btn_login, R.id.txtv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_userName:
                // Only an empty phone field is rejected here, not a short one. With no lookup
                // result, userNameList is empty, so userNameselect shows its "no names" toast.
                if (TextUtils.isEmpty(mEditPhone.getText())) {
                    showToast("请先输入您的手机号");
                    return;
                }
                userNameselect(userNameList);
                break;
            case R.id.img_hide:
                // When pwdShow is true the password is visible, so this branch hides it by setting
                // level 2 and the password variation. The other branch shows it by setting the
                // visible variation and level 1. The flag flips after either branch.
                if (pwdShow) {
                    img_hide.setImageLevel(2);
                    mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    img_hide.setImageLevel(1);
                }
                pwdShow = !pwdShow;
                break;
            case R.id.txtv_miss_pwd:
                IntentUtils.startActivity(this, FindPasswordActivity.class);
                break;
            case R.id.btn_login:
                loginLogic();
                break;
            case R.id.txtv_register:
                IntentUtils.startActivity(this, RegisterActvity.class);
                break;
            default:
                break;
        }
    }

    /**
     * False means the password is hidden, which matches the state that initView sets.
     */
    private boolean pwdShow = false;

    /**
     * 用户名加载
     *
     * @param list
     */
    private void userNameselect(List<NamesBean> list) {
        // A null or empty list returns before the picker is created or opened.
        if (list == null || list.size() == 0) {
            showToast("没有可选择的用户名，请检查是否注册");
            return;
        }
        // The name listener is registered only once, when the picker is created. Each chosen name
        // is written into mEditUserName, and loginLogic later reads it from there.
        if (mPopUserNameSelect == null) {
            mPopUserNameSelect = new PopUserNameSelect(this);
            mPopUserNameSelect.setOnUserNameSelectListener(new PopUserNameSelect.IUserNameSelectListener() {
                @Override
                public void chooseName(String name) {
                    mEditUserName.setText(name);
                }
            });
        }
        // A call while the picker is open only dismisses it; the new list is passed in only when
        // the picker is being opened.
        if (mPopUserNameSelect.isShowing()) {
            mPopUserNameSelect.dismiss();
        } else {
            mPopUserNameSelect.setData(list);
            mPopUserNameSelect.show(mEditUserName);
        }
    }


    /**
     * 登录处理界面
     */
    private void loginLogic() {
        // All three inputs are trimmed before they are checked, so input made only of spaces
        // counts as empty.
        final String phone = mEditPhone.getText().toString().trim();
        final String userName = mEditUserName.getText().toString().trim();
        final String password = mEditPassword.getText().toString().trim();
        // Only the length is checked, not the characters. A 10-character entry is rejected, while
        // an entry of 11 or more characters passes.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            showToast("请输入正确的手机号");
            return;
        }
        // In this code the name field's text is set only by a picker choice, and cleared when a
        // lookup returns nothing or fails.
        if (TextUtils.isEmpty(userName)) {
            showToast("请选择您的用户名");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入您的密码");
            return;
        }

        // Type is the literal "0", and the bean is set as its own content before it is sent.
        RequestBean bean = new RequestBean();
        bean.setMobile(phone);
        bean.setName(userName);
        bean.setPassword(password);
        bean.setType("0");
        bean.setContent(bean);
        // DecryptFunction, given UserBean.class, maps the result that handleResult passes on into
        // the UserBean that onSuccess receives.
        RequestUtils.createApi()
                .login(bean)
                .compose(RequestUtils.handleResult())
                .flatMap(new DecryptFunction(UserBean.class))
                .subscribe(new CommonsSubscriber<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean bean) {
                        // The values are saved before the main screen starts, under the keys from
                        // Constant and the literal keys "mobile" and "isFirstLogin".
                        PreferenceUtils.setPrefString(LoginActivity.this, Constant.TOKEN, bean.getToken());
                        PreferenceUtils.setPrefString(LoginActivity.this, Constant.USERNAME, bean.getName());
                        PreferenceUtils.setPrefString(LoginActivity.this, Constant.USERID, bean.getUserId());
                        PreferenceUtils.setPrefString(LoginActivity.this, "mobile", bean.getMobile());
                        PreferenceUtils.setPrefString(LoginActivity.this, "isFirstLogin", bean.getIsFirstLogin());

                        // 每次登陆都可以去显示广告
                        PreferenceUtils.setPrefBoolean(LoginActivity.this, "showad", true);

                        //设置别名
                        String alias = bean.getUserId().replaceAll("-", "");
                        // The alias is the user id with every hyphen removed, so "ab-12-cd"
                        // becomes "ab12cd". The callback only logs the result, and navigation does
                        // not wait for it.
                        JPushInterface.setAlias(LoginActivity.this, alias, new TagAliasCallback() {
                            @Override
                            public void gotResult(int responseCode, String alias, Set<String> tags) {
                                Log.i("LoginActivity", "gotResult: " + alias);
                                switch (responseCode) {
                                    case 0:
                                        Log.i("CommonsSubscriber", "Set tag and alias success");
                                        break;
                                    case 6002:
                                        Log.i("CommonsSubscriber", "Failed to set alias and tags due to timeout. Try again after 60s.");
                                        break;
                                    default:
                                        Log.e("CommonsSubscriber", "Failed with errorCode = " + responseCode);
                                }
                            }
                        });

                        //跳转到主页面
                        IntentUtils.startActivity(LoginActivity.this, Main2Activity.class);
                        // Finishing the activity removes the login screen, so going back from the
                        // main screen does not return here.
                        LoginActivity.this.finish();
                    }
                });
    }
}
