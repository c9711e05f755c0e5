/*
 * Ticket centre screen. On setup it shows the stored avatar and user name, then requests the
 * ticket and card counts from the server. Taps either start a QR scan or open BuyCouponActivity. A
 * successful scan returns a string that is opened as a URL in RechagerWebActivity. The scan
 * request code is shared between onClick and onActivityResult and must stay equal in both.
 */
package com.zalsalix.codetoknow.ui.main.couponcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.main.bean.CardNum;
import com.zalsalix.codetoknow.utils.AppManager;
import com.zalsalix.codetoknow.utils.IntentUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.zalsalix.codetoknow.utils.RechagerWebActivity;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 功能描述:观球券页面
 */

public class CouponCenterActivity extends BaseActivity {

	@InjectView(R.id.title_tv)
	TextView titleTv;
	@InjectView(R.id.btn_scan)
	ImageButton btnScan;
	@InjectView(R.id.coupon_tool_bar)
	Toolbar couponToolBar;
	@InjectView(R.id.btn_return)
	ImageView btnReturn;
	@InjectView(R.id.coupon_user_head_iv)
	CircleImageView couponUserHeadIv;
	@InjectView(R.id.coupon_user_name_tv)
	TextView couponUserNameTv;
	@InjectView(R.id.coupon_quan_tv)
	TextView couponQuanTv;
	@InjectView(R.id.coupon_card_tv)
	TextView couponCardTv;

	/**
	 * This is only a base value; the scan uses REQUESTCODE+301, that is 300 + 301 = 601.
	 */
	private static final int REQUESTCODE = 300;
	@Override
	protected int getContentView() {
		return R.layout.activity_coupon_center_2;
	}

	@Override
	protected void initView() {
		setStatusBarColor(ContextCompat.getColor(this, R.color.base_white));
		setSupportActionBar(couponToolBar);
		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		// The avatar address comes from preferences under "headimg"; if loading fails, the default
		// user icon is shown.
		Glide.with(this)
				.load(PreferenceUtils.getPrefString(this,"headimg",""))
				.error(R.drawable.icon_defalut_user)
				.into(couponUserHeadIv);
		couponUserNameTv.setText(PreferenceUtils.getPrefString(this, Constant.USERNAME, ""));
		loadNum();
	}

	/**
	 * Fetches the counts and fills two labels, showing an empty value as "0". For example, a reply
	 * with dbq empty and studyCardNum "3" yields coupon_ticket_num formatted with "0" and
	 * coupon_card_num formatted with "3".
	 */
	private void loadNum() {
		RequestBody requestBody = new RequestBody(this);
		RequestUtils.createApi().getStudentDetail(requestBody)
				.compose(RequestUtils.<CardNum>handleResult())
				.subscribe(new CommonsSubscriber<CardNum>(){
					@Override
					protected void onSuccess(CardNum cardNum) {
						String ticketNum = String.format(getString(R.string.coupon_ticket_num), TextUtils.isEmpty(cardNum.getDbq())?"0":cardNum.getDbq());
						couponQuanTv.setText(ticketNum);
						String cardNumStr = String.format(getString(R.string.coupon_card_num), TextUtils.isEmpty(cardNum.getStudyCardNum())?"0":cardNum.getStudyCardNum());
						couponCardTv.setText(cardNumStr);
					}
				});
	}
	@OnClick({R.id.btn_return, R.id.btn_scan,
			R.id.coupon_rl_1, R.id.coupon_rl_2,
			R.id.coupon_buy_img_1, R.id.coupon_buy_img_2})
	public void onClick(View view) {
		// The bundle is built before the switch on every tap, though only the two scan cases pass
		// it on.
		Bundle extras = new Bundle();
		extras.putString("scanType","search_reward");
		switch (view.getId()) {
			case R.id.btn_return:
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.btn_scan:
				extras.putString("scanType","search_reward");
				// Starts the scanner for a result with code 601, which onActivityResult matches.
				IntentUtils.startActivityForResult(CouponCenterActivity.this,
						CaptureActivity.class, extras, REQUESTCODE+301);
				break;
			case R.id.coupon_rl_1:
				extras.putString("scanType","search_reward");
				IntentUtils.startActivityForResult(CouponCenterActivity.this,
						CaptureActivity.class, extras, REQUESTCODE+301);
				break;
			case R.id.coupon_rl_2:
				// coupon_rl_2 and both buy images lead to the same purchase screen.
				startActivity(new Intent(CouponCenterActivity.this, BuyCouponActivity.class));
				break;
			case R.id.coupon_buy_img_1:
				startActivity(new Intent(CouponCenterActivity.this, BuyCouponActivity.class));
				break;
			case R.id.coupon_buy_img_2:
				startActivity(new Intent(CouponCenterActivity.this, BuyCouponActivity.class));
				break;
			default: break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a scan that finished with RESULT_OK and code 601 is acted on; cancels and other
		// codes are ignored.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUESTCODE+301) {
				Bundle bundle = new Bundle();
				// The scanner's "result" extra is forwarded under the key "url".
				bundle.putString("url", data.getExtras().getString("result"));
				IntentUtils.startActivity(this, RechagerWebActivity.class, bundle);
			}
		}
	}

}
