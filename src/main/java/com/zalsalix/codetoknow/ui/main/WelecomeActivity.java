/*
 * Splash screen that reports an app-open event to the server and, independently, moves on to
 * MainActivity after two seconds. The server reply only updates stored theme and holiday flags,
 * and navigation never waits for it.
 */
package com.zalsalix.codetoknow.ui.main;

import android.app.Activity;
import android.os.Bundle;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.main.bean.WelecomeBean;
import com.zalsalix.codetoknow.utils.IntentUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

public class WelecomeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welecome);
		// The request fires before the delay is scheduled, so the request and the two-second timer
		// run in parallel. A slow reply can land after MainActivity has already started.
		modifyAppOpenTime();
		// The delay of 2000 is in milliseconds, which gives a two-second splash.
		findViewById(R.id.activity_welecome).postDelayed(new Runnable() {
			@Override
			public void run() {
				IntentUtils.startActivity(WelecomeActivity.this, MainActivity.class);
				// finish() drops the splash from the back stack, so pressing back from
				// MainActivity does not return here.
				finish();
			}
		}, 2000);
	}

	/**
	 * 根据接口返回的状态设置是否为新年活动并保存到SharedPreferences
	 */
	private void modifyAppOpenTime() {
		RequestUtils.createApi().modifyAppOpenTime(new RequestBody(this))
				.compose(RequestUtils.<WelecomeBean>handleResult())
				.subscribe(new CommonsSubscriber<WelecomeBean>() {
					@Override
					protected void onSuccess(WelecomeBean welecomeBean) {
						if (welecomeBean != null) {
							// Only "0" and "1" change "isNewYear", "useStatus" (read by WelcomeActivity
							// and MainActivity) and "changeTheme". A null bean or any other status
							// keeps the previously stored values.
							if ("0".equals(welecomeBean.getUseStatus())) {
								PreferenceUtils.setPrefBoolean(WelecomeActivity.this, "isNewYear", false);
								PreferenceUtils.setPrefString(WelecomeActivity.this, "useStatus", "0");
								PreferenceUtils.setPrefInt(WelecomeActivity.this, "changeTheme", 0);
							} else if ("1".equals(welecomeBean.getUseStatus())) {
								PreferenceUtils.setPrefBoolean(WelecomeActivity.this, "isNewYear", true);
								PreferenceUtils.setPrefString(WelecomeActivity.this, "useStatus", "1");
								PreferenceUtils.setPrefInt(WelecomeActivity.this, "changeTheme", 1);
							}
						}
					}
				});
	}
}
