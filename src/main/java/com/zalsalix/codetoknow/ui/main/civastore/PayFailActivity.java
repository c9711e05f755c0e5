/*
 * Ends a failed payment flow. Either exit path clears every activity tracked by AppManager and
 * starts Main2Activity, so the user lands on a fresh main screen rather than back in the payment
 * steps.
 */
package com.zalsalix.codetoknow.ui.main.civastore;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.ui.main.Main2Activity;
import com.zalsalix.codetoknow.utils.AppManager;

/**
 * Shown when a payment did not go through. The return button and the back key go to the main
 * screen, as after a successful payment.
 */
public class PayFailActivity extends BaseActivity {
    @InjectView(R.id.coupon_tool_bar)
    Toolbar couponToolBar;

    @Override
    protected int getContentView() {
        return R.layout.activity_pay_fail;
    }

    @Override
    protected void initView() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.base_blue));
        setSupportActionBar(couponToolBar);
        if (getSupportActionBar() != null) {
            // Hides the activity title that the action bar would otherwise draw over the toolbar
            // layout.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @OnClick(R.id.btn_return)
    public void onClick() {
        goMain();
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; goMain then clears the rest and opens the main screen.
        super.onBackPressed();
        goMain();
    }

    private void goMain() {
        AppManager.getAppManager().finishAllActivity();
        startActivity(new Intent(PayFailActivity.this, Main2Activity.class));
    }
}
