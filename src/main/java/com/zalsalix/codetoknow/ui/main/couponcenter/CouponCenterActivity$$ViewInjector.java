/*
 * Connects CouponCenterActivity to its layout: eight views are stored into the activity's fields,
 * and six views send clicks to the activity's onClick. btnScan and btnReturn are both stored and
 * clickable, while coupon_rl_1, coupon_rl_2 and the two buy images are clickable only. reset nulls
 * all eight fields, so reading them afterwards yields null.
 */
package com.zalsalix.codetoknow.ui.main.couponcenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CouponCenterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.main.couponcenter.CouponCenterActivity target, Object source) {
    View view;
    // findRequiredView throws when an id is missing from source, and the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    // Each cast must match the widget type declared in the layout, or it throws
    // ClassCastException.
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onClick'");
    target.btnScan = (ImageButton) view;
    // There is one listener per view, and each forwards the tapped view so onClick can switch on
    // its id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The toolbar and avatar are looked up and assigned in one step because no listener is
    // attached to them.
    target.couponToolBar = (Toolbar) finder.findRequiredView(source, R.id.coupon_tool_bar, "field 'couponToolBar'");
    view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'onClick'");
    target.btnReturn = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.couponUserHeadIv = (CircleImageView) finder.findRequiredView(source, R.id.coupon_user_head_iv, "field 'couponUserHeadIv'");
    view = finder.findRequiredView(source, R.id.coupon_user_name_tv, "field 'couponUserNameTv'");
    target.couponUserNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.coupon_quan_tv, "field 'couponQuanTv'");
    target.couponQuanTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.coupon_card_tv, "field 'couponCardTv'");
    target.couponCardTv = (TextView) view;
    // The four remaining lookups keep no field; each view is used only to attach a listener.
    view = finder.findRequiredView(source, R.id.coupon_rl_1, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_rl_2, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_buy_img_1, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_buy_img_2, "method 'onClick'");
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
   * Listeners set in inject are not removed here and keep their reference to target.
   */
  public static void reset(com.zalsalix.codetoknow.ui.main.couponcenter.CouponCenterActivity target) {
    target.titleTv = null;
    target.btnScan = null;
    target.couponToolBar = null;
    target.btnReturn = null;
    target.couponUserHeadIv = null;
    target.couponUserNameTv = null;
    target.couponQuanTv = null;
    target.couponCardTv = null;
  }
}
