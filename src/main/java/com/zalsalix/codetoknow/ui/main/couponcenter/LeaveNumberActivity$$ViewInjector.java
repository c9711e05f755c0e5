/*
 * Connects LeaveNumberActivity to its layout. Five views (the toolbar plus the name and phone
 * inputs and labels) go into fields, and the back and submit views forward clicks to the
 * activity's onClick. reset nulls the five fields but leaves the listeners attached.
 */
package com.zalsalix.codetoknow.ui.main.couponcenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class LeaveNumberActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.main.couponcenter.LeaveNumberActivity target, Object source) {
    View view;
    // findRequiredView throws if an id is absent from source, and the quoted text names the member
    // in that error. Each cast must also match the layout's widget type.
    view = finder.findRequiredView(source, R.id.coupon_tool_bar, "field 'couponToolBar'");
    target.couponToolBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.coupon_phone_et, "field 'couponPhoneEt'");
    target.couponPhoneEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.coupon_phone_tv, "field 'couponPhoneTv'");
    target.couponPhoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.coupon_name_et, "field 'couponNameEt'");
    target.couponNameEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.coupon_name_tv, "field 'couponNameTv'");
    target.couponNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_return, "method 'onClick'");
    // Both listeners pass the tapped view on, so onClick can switch on its id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_submit_iv, "method 'onClick'");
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

  public static void reset(com.zalsalix.codetoknow.ui.main.couponcenter.LeaveNumberActivity target) {
    target.couponToolBar = null;
    target.couponPhoneEt = null;
    target.couponPhoneTv = null;
    target.couponNameEt = null;
    target.couponNameTv = null;
  }
}
