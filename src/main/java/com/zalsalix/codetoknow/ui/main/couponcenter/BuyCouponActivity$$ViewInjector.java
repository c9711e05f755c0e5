/*
 * Connects BuyCouponActivity to its layout. It looks up the toolbar into couponToolBar and routes
 * clicks on four views to the activity's single onClick, which tells them apart by id. reset
 * clears only the toolbar field; the click listeners stay on their views.
 */
package com.zalsalix.codetoknow.ui.main.couponcenter;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class BuyCouponActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.main.couponcenter.BuyCouponActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // member in that error.
    view = finder.findRequiredView(source, R.id.coupon_tool_bar, "field 'couponToolBar'");
    target.couponToolBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.btn_return, "method 'onClick'");
    // Each listener captures target, so every click is forwarded with the tapped view as p0.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_weixin_rl, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_call_rl, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_live_number_iv, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Listeners are not removed here, so they still hold target after reset.
   */
  public static void reset(com.zalsalix.codetoknow.ui.main.couponcenter.BuyCouponActivity target) {
    target.couponToolBar = null;
  }
}
