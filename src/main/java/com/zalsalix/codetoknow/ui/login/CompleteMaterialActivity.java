/*
 * Completes a user's profile after registration: sex chosen by radio buttons, a province chosen
 * from a server list, and an optional QR code typed or scanned. initView creates the presenter,
 * sets up the header, shows a reward dialog and starts the province request; the results fill
 * provincesList, which the drop-down popup shows. Submit validates the province text and calls
 * modifyUserInfo, and Skip sends the province field with an empty code. submitSuccess, which
 * onBackPressed also calls, opens Main2Activity and asks AppManager to finish the login and
 * register screens.
 */
package com.zalsalix.codetoknow.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.net.Response;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.dialog.PopUserNameSelect;
import com.zalsalix.codetoknow.ui.dialog.RewardDialogFragment;
import com.zalsalix.codetoknow.ui.login.bean.Province;
import com.zalsalix.codetoknow.ui.login.contract.RegisterContract;
import com.zalsalix.codetoknow.ui.login.precenter.LoginAndRegisterPrecenter;
import com.zalsalix.codetoknow.ui.main.Main2Activity;
import com.zalsalix.codetoknow.utils.AppManager;
import com.zalsalix.codetoknow.utils.IntentUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompleteMaterialActivity extends BaseActivity implements RegisterContract.View {
    @InjectView(R.id.img_tips)
    ImageView mImgTips;
    @InjectView(R.id.imgbtn_left)
    ImageButton mImgbtnLeft;
    @InjectView(R.id.txtv_right)
    TextView txtv_right;
    @InjectView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @InjectView(R.id.txtv_selectProvince)
    TextView mTxtvSelectProvince;
    @InjectView(R.id.txtv_Qrcode)
    EditText mTxtvQrcode;
    @InjectView(R.id.img_scanCode)
    ImageView mImgScanCode;
    @InjectView(R.id.btn_submit)
    Button mBtnSubmit;
    @InjectView(R.id.img_address)
    ImageView img_address;
    private static final String BOY = "男";
    private static final String GIRL = "女";
    private PopUserNameSelect mPopUserNameSelect;
    /**
     * Starts as GIRL, and only a change to the boy or girl radio id updates it.
     */
    private String sex = GIRL;
    /**
     * Holds the stored preference value, then the popup choice; Skip sends this field while submit
     * reads the text view.
     */
    private String province;
    private LoginAndRegisterPrecenter mLoginAndRegisterPrecenter;
    /**
     * Filled asynchronously by loadData and empty until the response arrives, so an early tap on
     * the province shows the "none available" toast.
     */
    private List<Province> provincesList = new ArrayList<Province>();


    @Override
    protected void initView() {
        mLoginAndRegisterPrecenter = new LoginAndRegisterPrecenter(this);
        mImgTips.setImageResource(R.drawable.ic_bqzl);
        mImgbtnLeft.setVisibility(View.GONE);
        txtv_right.setText("跳过");
        txtv_right.setVisibility(View.VISIBLE);
        // Falls back to 贵州省 when no province has been saved.
        province = PreferenceUtils.getPrefString(this, "province", "贵州省");
        mTxtvSelectProvince.setText(province);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtn_boy) {
                    sex = BOY;
                } else if (checkedId == R.id.rbtn_girl) {
                    sex = GIRL;
                }
            }
        });
        // A new reward dialog is shown each time initView runs.
        new RewardDialogFragment().show(getSupportFragmentManager(),"RewardDialogFragment");
        loadData();
    }

    private void loadData() {
        RequestBody body = new RequestBody(this);
        RequestUtils.createApi().findProvince(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonsSubscriber<Response>() {
                    @Override
                    protected void onSuccess(Response response) {
                        // The content's string form loses its brackets and is split on commas
                        // without trimming, so "[A, B]" yields "A" and " B", and "[]" yields one
                        // empty name.
                        String[] names = response.getContent().toString().replace("[", "").replace("]", "").split(",");
                        for (int i = 0; i < names.length; i++) {
                            Province province = new Province();
                            province.setProvince(names[i]);
                            // Entries are appended and the list is never cleared, so each call to
                            // loadData adds its results again.
                            provincesList.add(province);
                        }
                    }

                });
    }

    @OnClick({R.id.img_scanCode, R.id.btn_submit, R.id.img_address, R.id.txtv_selectProvince, R.id.txtv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scanCode:
                Bundle bundle = new Bundle();
                bundle.putString("scanType", "bind");
                // Request code 200 is the one onActivityResult checks before it reads the scan
                // result.
                IntentUtils.startActivityForResult(this, CaptureActivity.class, bundle, 200);
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.img_address:
            // The address icon and the province text share one case, and both toggle the province
            // popup.
            case R.id.txtv_selectProvince:
                userProvinces(provincesList);
                break;
            case R.id.txtv_right:
                // Skip sends the province field, which choosing from the list updates, and an empty
                // QR code.
                mLoginAndRegisterPrecenter.modifyUserInfo(province, sex, "");
                break;
            default:
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match, so a cancelled scan leaves the
        // field unchanged.
        if (resultCode == RESULT_OK && requestCode == 200) {
            //获取解析到的二维码
            String res = data.getExtras().getString("result");
            // The scanned text goes into the editable field, where submit reads it like typed
            // input.
            mTxtvQrcode.setText(res);

        }
    }

    /**
     * 展示省份选择
     *
     * @param list 省份集合
     */
    private void userProvinces(List<Province> list) {
        if (null != list && list.size() != 0) { // 判断是否有数据
            // The popup and its listener are created once and reused on later calls.
            if (mPopUserNameSelect == null) {
                mPopUserNameSelect = new PopUserNameSelect(this);
                // 设置回调接口
                mPopUserNameSelect.setOnUserNameSelectListener(new PopUserNameSelect.IUserNameSelectListener() {
                    @Override
                    public void chooseName(String name) {
                        mTxtvSelectProvince.setText(name);
                        province = name;
                    }
                });
            }
            // A second tap closes the open popup; opening it sets the adapter again, so provinces
            // loaded since the last opening appear.
            if (mPopUserNameSelect.isShowing()) {
                mPopUserNameSelect.dismiss();
            } else {
                mPopUserNameSelect.setProvinceData(list);// 设置数据
                mPopUserNameSelect.show(mTxtvSelectProvince);
            }
        } else {
            showToast("没有可选择的省份");
        }

    }

    /**
     * Back runs the same success path as a saved profile before the default back handling.
     */
    @Override
    public void onBackPressed() {
        submitSuccess();
        super.onBackPressed();
    }

    /**
     * Left empty because initView builds the presenter itself.
     */
    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
    }

    @Override
    public void startCountdown(String phone) {

    }

    @Override
    public void submit() {
        // This local shadows the field and reads the text view, which initView and the popup
        // callback keep in step with it.
        String province = mTxtvSelectProvince.getText().toString().trim();
        String qrcode = mTxtvQrcode.getText().toString().trim();
        if (TextUtils.isEmpty(province)) {
            showToast("请选择您所在的省");
            return;
        }
        // An empty QR code is passed through as an empty string.
        mLoginAndRegisterPrecenter.modifyUserInfo(province, sex, qrcode);
    }

    @Override
    public void submitSuccess() {
        showToast("设置成功");
        IntentUtils.startActivity(this, Main2Activity.class);
        // The class-based calls target the password, register and login screens, and the
        // no-argument call follows them.
        AppManager.getAppManager().finishActivity(RegisterSetPasswordActivity.class);
        AppManager.getAppManager().finishActivity(RegisterActvity.class);
        AppManager.getAppManager().finishActivity(LoginActivity.class);
        AppManager.getAppManager().finishActivity();
    }

    /**
     * Left empty, so a failed update shows nothing on this screen.
     */
    @Override
    public void submiteError() {

    }

    @Override
    protected int getContentView() {
        // Layout that BaseActivity uses for this screen.
        return R.layout.activity_complete_material;
    }
}
