/*
 * Binds PayFailActivity's toolbar field and sends taps on the return button to its no-argument
 * onClick. reset clears only the toolbar, the one field held.
 */
package com.zalsalix.codetoknow.ui.main.civastore;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class PayFailActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final PayFailActivity target, Object source) {

        View view;

        view = finder.findRequiredView(source, R.id.coupon_tool_bar, "field 'couponToolBar'");
        target.couponToolBar = (Toolbar) view;

        // The return button is looked up only for its listener; no field keeps it.
        view = finder.findRequiredView(source, R.id.btn_return, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onClick();
            }
        });
    }

    public static void reset(PayFailActivity target) {

        target.couponToolBar = null;
    }
}
