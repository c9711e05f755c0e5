/*
 * Binds ResetPasswordActivity's eleven view fields by looking up each required id in source,
 * casting the view and assigning it to the target, and reset nulls all eleven again. Five of these
 * views also get click listeners: the back button, the send-code button, the visibility icon, the
 * submit button and the mTxtvSendYYCode text. Each listener passes the clicked view to
 * target.onClick(View), which tells them apart by id.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class ResetPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.setting.ResetPasswordActivity target, Object source) {
    View view;
    // Each findRequiredView fails with its quoted description if the id is missing, so the layout
    // must contain all eleven ids.
    view = finder.findRequiredView(source, R.id.img_tips, "field 'mImgTips'");
    target.mImgTips = (ImageView) view;
    // The description names the method too, because a missing view would also leave that click
    // unbound.
    view = finder.findRequiredView(source, R.id.imgbtn_left, "field 'mImgbtnLeft' and method 'onClick'");
    target.mImgbtnLeft = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The clicked view p0 is passed on so that the single handler can switch on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txtv_mobile, "field 'mTxtvMobile'");
    target.mTxtvMobile = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtv_userName, "field 'mTxtvUserName'");
    target.mTxtvUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_vCode, "field 'mEditVCode'");
    target.mEditVCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_sendCode, "field 'mBtnSendCode' and method 'onClick'");
    target.mBtnSendCode = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_new_password, "field 'mEditNewPassword'");
    target.mEditNewPassword = (EditText) view;
    // Setting a click listener makes this ImageView clickable, which is what lets it toggle
    // password visibility.
    view = finder.findRequiredView(source, R.id.img_hide, "field 'mImgHide' and method 'onClick'");
    target.mImgHide = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txtv_sendYYCode, "field 'mTxtvSendYYCode' and method 'onClick'");
    target.mTxtvSendYYCode = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llayout_sendcode, "field 'llayout_sendcode'");
    target.llayout_sendcode = (LinearLayout) view;
  }

  /**
   * Only the fields are cleared; listeners set in inject stay attached to their views.
   */
  public static void reset(com.zalsalix.codetoknow.ui.setting.ResetPasswordActivity target) {
    target.mImgTips = null;
    target.mImgbtnLeft = null;
    target.mTxtvMobile = null;
    target.mTxtvUserName = null;
    target.mEditVCode = null;
    target.mBtnSendCode = null;
    target.mEditNewPassword = null;
    target.mImgHide = null;
    target.mBtnSubmit = null;
    target.mTxtvSendYYCode = null;
    target.llayout_sendcode = null;
  }
}
