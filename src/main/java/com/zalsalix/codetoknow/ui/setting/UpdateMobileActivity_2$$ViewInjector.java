/*
 * Binds UpdateMobileActivity_2's eight view fields to the views found in source, and routes clicks
 * on four of them to the activity's single onClick handler. reset nulls the same eight fields.
 * inject must run after the layout exists in source, because each lookup is required and
 * ButterKnife fails with the given description when an id is missing.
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

public class UpdateMobileActivity_2$$ViewInjector {
  /**
   * Each lookup is followed by a cast to the field's declared type, so a layout whose id points at
   * another widget class fails here with a ClassCastException rather than later.
   */
  public static void inject(ButterKnife.Finder finder, final UpdateMobileActivity_2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_tips, "field 'mImgTips'");
    target.mImgTips = (ImageView) view;
    view = finder.findRequiredView(source, R.id.imgbtn_left, "field 'mImgbtnLeft' and method 'onClick'");
    target.mImgbtnLeft = (ImageButton) view;
    // All four listeners pass the clicked view through unchanged, so onClick tells the buttons
    // apart by view id, not by which listener fired.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.txtv_newmobile, "field 'mTxtvNewmobile'");
    target.mTxtvNewmobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_vCode, "field 'mEditVCode'");
    target.mEditVCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_sendCode, "field 'mBtnSendCode' and method 'onClick'");
    target.mBtnSendCode = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.txtv_sendYYCode, "field 'mTxtvSendYYCode' and method 'onClick'");
    target.mTxtvSendYYCode = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.llayout_sendcode, "field 'mLlayoutSendcode'");
    target.mLlayoutSendcode = (LinearLayout) view;
  }

  /**
   * Drops the activity's references to the bound views; the listeners set by inject stay attached
   * to the views themselves.
   */
  public static void reset(UpdateMobileActivity_2 target) {
    target.mImgTips = null;
    target.mImgbtnLeft = null;
    target.mTxtvNewmobile = null;
    target.mEditVCode = null;
    target.mBtnSendCode = null;
    target.mBtnSubmit = null;
    target.mTxtvSendYYCode = null;
    target.mLlayoutSendcode = null;
  }
}
