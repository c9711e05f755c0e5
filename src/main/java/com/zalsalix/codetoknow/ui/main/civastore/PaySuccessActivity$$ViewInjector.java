/*
 * Binds the toolbar and the countdown text onto the activity's fields, and sends taps on the
 * return button and the success image to the activity's onClick. reset clears only the two fields,
 * and the click listeners stay on their views.
 */
package com.zalsalix.codetoknow.ui.main.civastore;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class PaySuccessActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final PaySuccessActivity target, Object source) {

        View view;

        view = finder.findRequiredView(source, R.id.coupon_tool_bar, "field 'couponToolBar'");
        target.couponToolBar = (Toolbar) view;

        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = (TextView) view;

        // These two views are not kept in fields, and only their listeners hold the target. Both
        // taps reach the same onClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.btn_return, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.img_success_pay, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onClick(view);
            }
        });
    }

    public static void reset(PaySuccessActivity target) {

        target.couponToolBar = null;
        target.tvCount = null;
    }
}
