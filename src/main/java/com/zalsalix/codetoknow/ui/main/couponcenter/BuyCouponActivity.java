/*
 * Screen for buying tickets. It styles a toolbar, then offers four tappable entries handled by one
 * onClick: back, a guide screen, a phone-line dialog, and a form for leaving a number.
 */
package com.zalsalix.codetoknow.ui.main.couponcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.utils.AppManager;
import com.zalsalix.codetoknow.utils.CommonDialog;

/**
 * 功能描述:购买观球券页面
 */

public class BuyCouponActivity extends BaseActivity {
	@InjectView(R.id.coupon_tool_bar)
	Toolbar couponToolBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_coupon);
		ButterKnife.inject(this);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_buy_coupon;
	}

	@Override
	protected void initView() {
		setStatusBarColor(ContextCompat.getColor(this, R.color.base_blue));
		// The toolbar becomes the action bar, and its title is hidden so only the layout's own
		// views show.
		setSupportActionBar(couponToolBar);
		if(getSupportActionBar() != null)
			getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	@OnClick({R.id.btn_return, R.id.coupon_weixin_rl, R.id.coupon_call_rl,R.id.coupon_live_number_iv})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_return:
				// Closing goes through AppManager's activity handling instead of calling finish()
				// directly.
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.coupon_weixin_rl:
				startActivity(new Intent(BuyCouponActivity.this, WXGuideActivity.class));
				break;
			case R.id.coupon_call_rl:
				// In this CommonDialog, clickCallBack only dismisses. cancle runs its base
				// behaviour first and then opens the dialer with the hotline number.
				CommonDialog commonDialog = new CommonDialog(BuyCouponActivity.this, "取消", "拨打号码","4000-123-456","购卡热线") {
					@Override
					public void clickCallBack() {
						dismiss();
					}
					@Override
					protected void cancle() {
						super.cancle();
						// ACTION_DIAL only pre-fills the dialer and places no call, so no call
						// permission is needed.
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:4000-123-456"));
						startActivity(intent);
					}
				};
				commonDialog.show();
				break;
			case R.id.coupon_live_number_iv:
				startActivity(new Intent(BuyCouponActivity.this, LeaveNumberActivity.class));
				break;
			default:break;
		}
	}
}
