/*
 * Base for activities whose initView needs the saved instance state. Like BaseActivity, it runs
 * the property and window hooks, registers with AppManager, binds views and registers the same
 * broadcast receiver. In addition, it picks a theme from the ISNEWYEAR preference before inflating
 * the layout, recording the choice in isChange.
 */
package com.zalsalix.codetoknow.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.receiver.OnLineTimeBroadcastReceiver;
import com.zalsalix.codetoknow.utils.AppManager;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

public abstract class BaseSaveInstanceStateActivity extends  AppCompatActivity {
	protected abstract int getContentView();

	protected abstract void initView(Bundle savedInstanceState);

	public String isChange = "0";
	private OnLineTimeBroadcastReceiver mOnLineTimeBroadcastReceiver;

	public void showToast(String msg){
		Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setPropertyActivity();
		setWindowFull();
		super.onCreate(savedInstanceState);

		// 保存新添加的activity到我们的ActivityManager
		AppManager.getAppManager().addActivity(this);

		setStatusBarColor(Color.parseColor("#ffffff"));

		// setTheme runs before setContentView so the layout inflates with the chosen style. A
		// missing preference counts as false, giving the regular style and isChange "0". A true
		// preference gives the new-year style and "1".
		if (PreferenceUtils.getPrefBoolean(this, Constant.ISNEWYEAR, false)) {
			setTheme(R.style.search_fragmnt_style_newyear);
			isChange = "1";
		} else {
			setTheme(R.style.search_fragmnt_style);
			isChange = "0";
		}

		setContentView(getContentView());
		ButterKnife.inject(this);
		// The saved state is handed on so subclasses can restore their own fields. It is null on a
		// first launch.
		initView(savedInstanceState);
		_broadcastListener();
	}

	private void _broadcastListener() {
		IntentFilter itf = new IntentFilter();
		itf.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		itf.addAction(Intent.ACTION_SCREEN_OFF);
		mOnLineTimeBroadcastReceiver = new OnLineTimeBroadcastReceiver();// 注册广播
		registerReceiver(mOnLineTimeBroadcastReceiver, itf);
	}


	/**
	 *  Activity属性设置  如：setRequestedOrientation
	 */
	public void setPropertyActivity() {};

	/**
	 * Activity 全屏设置
	 */
	public void setWindowFull() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mOnLineTimeBroadcastReceiver != null) {
			unregisterReceiver(mOnLineTimeBroadcastReceiver);
		}
	}

	public void setStatusBarColor(int color){

	}
}
