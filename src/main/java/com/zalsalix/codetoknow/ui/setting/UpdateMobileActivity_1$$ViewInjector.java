/*
 * Binds the views of UpdateMobileActivity_1's layout to its eight fields and routes their clicks.
 * inject finds each id through the finder and casts it into the matching target field. Four of the
 * views (the back button, the hide icon, the submit button and the appeal text) get a listener
 * that passes the clicked view on to the target's single onClick. reset nulls all eight fields,
 * undoing inject.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class UpdateMobileActivity_1$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UpdateMobileActivity_1 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_tips, "field 'mImgTips'");
    target.mImgTips = (ImageView) view;
    view = finder.findRequiredView(source, R.id.imgbtn_left, "field 'mImgbtnLeft' and method 'onClick'");
    target.mImgbtnLeft = (ImageButton) view;
    // The clicked view is passed through unchanged because onClick tells the four sources apart by
    // v.getId(); a view wired here without a matching case in that switch does nothing.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txtv_mobile, "field 'mTxtvMobile'");
    target.mTxtvMobile = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtv_userName, "field 'mTxtvUserName'");
    target.mTxtvUserName = (TextView) view;
    // The password field gets no listener; its text is read only when submit runs.
    view = finder.findRequiredView(source, R.id.edit_old_password, "field 'mEditOldPassword'");
    target.mEditOldPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.img_hide, "field 'mImgHide' and method 'onClick'");
    target.mImgHide = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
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
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The last of the four click sources. Its description names both the field and the method, so
    // a missing view reports which binding failed.
    view = finder.findRequiredView(source, R.id.txtv_zhss, "field 'txtv_zhss' and method 'onClick'");
    target.txtv_zhss = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  public static void reset(UpdateMobileActivity_1 target) {
    target.mImgTips = null;
    target.mImgbtnLeft = null;
    target.mTxtvMobile = null;
    target.mTxtvUserName = null;
    target.mEditOldPassword = null;
    target.mImgHide = null;
    target.mBtnSubmit = null;
    target.txtv_zhss = null;
  }
}
