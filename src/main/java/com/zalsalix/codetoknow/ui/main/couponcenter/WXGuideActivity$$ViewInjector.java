/*
 * Binds WXGuideActivity's views for ButterKnife. inject looks up the toolbar, the two indicator
 * images and the ViewPager by id in the source, stores them in the activity's package-visible
 * fields, and routes taps on the return button to target.onClick(). reset clears those fields
 * again.
 */
package com.zalsalix.codetoknow.ui.main.couponcenter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class WXGuideActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WXGuideActivity target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.coupon_tool_bar, "field 'couponToolBar'");
    target.couponToolBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.wxguide_cricle_1, "field 'wxguideCricle1'");
    target.wxguideCricle1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.wxguide_cricle_2, "field 'wxguideCricle2'");
    target.wxguideCricle2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.wxguide_viewpager, "field 'wxguideViewpager'");
    target.wxguideViewpager = (ViewPager) view;
    // The return button is not kept in a field; only its click listener is attached.
    view = finder.findRequiredView(source, R.id.btn_return, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the four view fields are cleared; the listener on the return button is not removed here.
   */
  public static void reset(WXGuideActivity target) {
    target.couponToolBar = null;
    target.wxguideCricle1 = null;
    target.wxguideCricle2 = null;
    target.wxguideViewpager = null;
  }
}
