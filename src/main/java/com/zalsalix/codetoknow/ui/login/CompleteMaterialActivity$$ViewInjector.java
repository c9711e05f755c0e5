/*
 * Binds CompleteMaterialActivity's annotated view fields through ButterKnife's Finder, which looks
 * each id up in the given source. It also routes clicks on five of those views to the activity's
 * single onClick. inject must run before the activity reads these fields, and reset sets every
 * bound field back to null. findRequiredView fails when an id is absent, and its message names the
 * field that could not be bound.
 */
package com.zalsalix.codetoknow.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class CompleteMaterialActivity$$ViewInjector {
  /**
   * target is final so the anonymous click listeners below can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final CompleteMaterialActivity target, Object source) {
    target.mImgTips = (ImageView) finder.findRequiredView(source, R.id.img_tips, "field 'mImgTips'");
    target.mImgbtnLeft = (ImageButton) finder.findRequiredView(source, R.id.imgbtn_left, "field 'mImgbtnLeft'");
    // One local view is reused for each clickable id, so the same lookup serves both the field and
    // its listener.
    View view;
    view = finder.findRequiredView(source, R.id.txtv_right, "field 'txtv_right' and method 'onClick'");
    target.txtv_right = (TextView) view;
    // All five listeners forward the clicked view to target.onClick, which tells them apart by
    // their ids.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    target.mRadioGroup = (RadioGroup) finder.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.txtv_selectProvince, "field 'mTxtvSelectProvince' and method 'onClick'");
    target.mTxtvSelectProvince = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    target.mTxtvQrcode = (EditText) finder.findRequiredView(source, R.id.txtv_Qrcode, "field 'mTxtvQrcode'");
    view = finder.findRequiredView(source, R.id.img_scanCode, "field 'mImgScanCode' and method 'onClick'");
    target.mImgScanCode = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.img_address, "field 'img_address' and method 'onClick'");
    target.img_address = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  public static void reset(CompleteMaterialActivity target) {
    target.mImgTips = null;
    target.mImgbtnLeft = null;
    target.txtv_right = null;
    target.mRadioGroup = null;
    target.mTxtvSelectProvince = null;
    target.mTxtvQrcode = null;
    target.mImgScanCode = null;
    target.mBtnSubmit = null;
    target.img_address = null;
  }
}
