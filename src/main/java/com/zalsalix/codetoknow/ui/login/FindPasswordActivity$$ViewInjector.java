/*
 * Binds the activity's views from its layout. inject looks up each id through the finder in
 * source, casts the view to its field's type and stores it on target. For six of the twelve ids it
 * also installs a click listener that forwards to target.onClick. reset sets the same twelve
 * fields back to null, so the fields are only usable between inject and reset.
 */
package com.zalsalix.codetoknow.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class FindPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.login.FindPasswordActivity target, Object source) {
    // Holds the looked-up view for ids that need both a field and a click listener, so the lookup
    // is done once per id.
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the description
    // string names the field it was binding.
    target.mImgTips = (ImageView) finder.findRequiredView(source, R.id.img_tips, "field 'mImgTips'");
    view = finder.findRequiredView(source, R.id.imgbtn_left, "field 'mImgbtnLeft' and method 'onClick'");
    target.mImgbtnLeft = (ImageButton) view;
    // Every listener captures the final target and sends the tapped view to the single onClick,
    // which tells the views apart by id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mEditPhone = (EditText) finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.edit_userName, "field 'mEditUserName' and method 'onClick'");
    // The user-name view gets a click listener, so tapping it runs the same onClick path as the
    // buttons.
    target.mEditUserName = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_sendCode, "field 'mBtnSendCode' and method 'onClick'");
    target.mBtnSendCode = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mEditVCode = (EditText) finder.findRequiredView(source, R.id.edit_vCode, "field 'mEditVCode'");
    // The password field is cast to EditText here, matching its declared type in the activity.
    target.mTxtvPassword = (EditText) finder.findRequiredView(source, R.id.txtv_password, "field 'mTxtvPassword'");
    view = finder.findRequiredView(source, R.id.img_hide, "field 'mImgHide' and method 'onClick'");
    target.mImgHide = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txtv_sendYYCode, "field 'mTxtvSendYYCode' and method 'onClick'");
    target.mTxtvSendYYCode = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The root ScrollView and the voice-code row are bound without listeners; the row is only
    // shown or hidden.
    target.mActivityFindPassword = (ScrollView) finder.findRequiredView(source, R.id.activity_find_password, "field 'mActivityFindPassword'");
    target.rlayout_sendyyCode = (LinearLayout) finder.findRequiredView(source, R.id.rlayout_sendyyCode, "field 'rlayout_sendyyCode'");
  }

  /**
   * Only the fields are cleared; the listeners set in inject stay attached to the views.
   */
  public static void reset(com.zalsalix.codetoknow.ui.login.FindPasswordActivity target) {
    target.mImgTips = null;
    target.mImgbtnLeft = null;
    target.mEditPhone = null;
    target.mEditUserName = null;
    target.mBtnSendCode = null;
    target.mEditVCode = null;
    target.mTxtvPassword = null;
    target.mImgHide = null;
    target.mBtnSubmit = null;
    target.mTxtvSendYYCode = null;
    target.mActivityFindPassword = null;
    target.rlayout_sendyyCode = null;
  }
}
