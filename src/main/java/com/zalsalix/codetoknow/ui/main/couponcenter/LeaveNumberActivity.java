/*
 * Form for leaving contact details. The stored name and mobile are shown as defaults. On submit,
 * the typed values are sent to the server, with the stored ones used wherever a box is left empty.
 * A successful reply shows a confirmation dialog whose callback closes the screen.
 */
package com.zalsalix.codetoknow.ui.main.couponcenter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.net.Response;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.utils.AppManager;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述:留下信息以便回电
 */

public class LeaveNumberActivity extends BaseActivity {

	@InjectView(R.id.coupon_tool_bar)
	Toolbar couponToolBar;
	@InjectView(R.id.coupon_phone_et)
	EditText couponPhoneEt;
	@InjectView(R.id.coupon_phone_tv)
	TextView couponPhoneTv;
	@InjectView(R.id.coupon_name_et)
	EditText couponNameEt;
	@InjectView(R.id.coupon_name_tv)
	TextView couponNameTv;

	/**
	 * Stored defaults, read in initView and used by onClick for any empty input.
	 */
	String userName;
	String userPhone;

	@Override
	protected int getContentView() {
		return R.layout.activity_leave_number;
	}

	@Override
	protected void initView() {
		setStatusBarColor(ContextCompat.getColor(this, R.color.base_blue));
		setSupportActionBar(couponToolBar);
		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		userName = PreferenceUtils.getPrefString(this, Constant.USERNAME, "");
		userPhone = PreferenceUtils.getPrefString(this, "mobile", "");
		String userNameStr = String.format(getString(R.string.coupon_user_name), userName);
		couponNameTv.setText(userNameStr);
		String userPhoneStr = String.format(getString(R.string.coupon_user_phone), userPhone);
		couponPhoneTv.setText(userPhoneStr);

	}

	@OnClick({R.id.btn_return, R.id.coupon_submit_iv})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_return:
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.coupon_submit_iv:
				RequestBody requestBody = new RequestBody(this);
				String name = couponNameEt.getText().toString().trim();
				String phone = couponPhoneEt.getText().toString().trim();
				// An empty phone is accepted and replaced below by the stored one. A non-empty
				// phone must be exactly 11 characters, so "1380013" (7 characters) shows the
				// toast, and break leaves the switch without sending.
				if (!TextUtils.isEmpty(phone) && phone.length() != 11) {
					showToast("手机号有误");
					break;
				}
				// Trimmed input wins; whitespace-only input trims to empty and falls back to the
				// stored value.
				requestBody.setUserName(TextUtils.isEmpty(name) ? userName : name);
				requestBody.setMobile(TextUtils.isEmpty(phone) ? userPhone : phone);
				// The request runs on the IO scheduler and the reply is observed on the main
				// thread, so the dialog can be shown from onSuccess.
				RequestUtils.createApi().commitBuyerInfo(requestBody)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new CommonsSubscriber<Response>() {
								@Override
								protected void onSuccess(Response response) {
									new SubmitCallDialog(LeaveNumberActivity.this) {
										@Override
										public void clickCallBack() {
											finish();
										}
									}.show();
								}
							});
		}
	}

}
