/*
 * Template base for activities. Its onCreate runs the setPropertyActivity and setWindowFull hooks,
 * registers the activity with AppManager, inflates the layout from getContentView and binds views
 * with ButterKnife. It then calls initView and registers a receiver for system-dialog-close and
 * screen-off broadcasts, which onDestroy unregisters.
 */
package com.zalsalix.codetoknow.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.receiver.OnLineTimeBroadcastReceiver;
import com.zalsalix.codetoknow.utils.AppManager;
import com.zhy.autolayout.AutoLayoutActivity;

public abstract class  BaseActivity extends AutoLayoutActivity {

	protected abstract int getContentView();

	protected abstract void initView();

	private OnLineTimeBroadcastReceiver mOnLineTimeBroadcastReceiver;

	public String isChange = "0";

	public void showToast(String msg){
		Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both hooks run before super.onCreate, where window features and orientation can still be
		// requested.
		setPropertyActivity();
		setWindowFull();
		super.onCreate(savedInstanceState);

		// 保存新添加的activity到我们的ActivityManager
		AppManager.getAppManager().addActivity(this);

		setStatusBarColor(Color.parseColor("#ffffff"));

		setContentView(getContentView());

		// Injection follows setContentView so the bound views exist, and initView runs after it so
		// subclasses can use the bound fields.
		ButterKnife.inject(this);

		initView();

		_broadcastListener();
	}

	/**
	 * Empty by default. Subclasses override it to tint the status bar.
	 */
	public void setStatusBarColor(int color){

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
		// Guards the case where onCreate did not reach the registration.
		if (mOnLineTimeBroadcastReceiver != null) {
			unregisterReceiver(mOnLineTimeBroadcastReceiver);
		}
	}
}
