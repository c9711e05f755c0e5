/*
 * Shown after a successful payment, this screen counts down five seconds and then clears the
 * activity stack and opens the main screen. Tapping the image or the return button, or pressing
 * back, cancels the countdown and does the same at once. The timer is created and started in
 * initView and is cancelled on each of these paths and in onDestroy.
 */
package com.zalsalix.codetoknow.ui.main.civastore;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.ui.main.Main2Activity;
import com.zalsalix.codetoknow.utils.AppManager;

public class PaySuccessActivity extends BaseActivity {
    @InjectView(R.id.coupon_tool_bar)
    Toolbar couponToolBar;
    @InjectView(R.id.tv_count)
    TextView tvCount;
    /**
     * Created in initView. onClick, onBackPressed and onDestroy call cancel on it, so they depend
     * on initView having already run.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getContentView() {
        return R.layout.activity_pay_success;
    }

    @OnClick({R.id.img_success_pay, R.id.btn_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_success_pay:
                countDownTimer.cancel();
                goMain();
                break;
            case R.id.btn_return:
                countDownTimer.cancel();
                goMain();
                break;
        }
    }

    @Override
    protected void initView() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.base_blue));
        setSupportActionBar(couponToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Runs for 5000 ms and ticks every 1000 ms. Each tick shows the whole seconds left by
        // integer division, so 3998 ms shows 3.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCount.setText(String.format(getString(R.string.count_down), millisUntilFinished / 1000 + ""));
            }

            @Override
            public void onFinish() {
                tvCount.setText("即将返回到首页");
                goMain();
            }
        };
        countDownTimer.start();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling stops the timer from calling goMain a second time when it finishes later.
        countDownTimer.cancel();
        goMain();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen closed before the five seconds pass no longer returns to the main screen.
        countDownTimer.cancel();
    }

    /**
     * Finishes every activity that AppManager tracks, then starts the main screen from this
     * activity's context.
     */
    private void goMain() {
        AppManager.getAppManager().finishAllActivity();
        startActivity(new Intent(PaySuccessActivity.this, Main2Activity.class));
    }

}
