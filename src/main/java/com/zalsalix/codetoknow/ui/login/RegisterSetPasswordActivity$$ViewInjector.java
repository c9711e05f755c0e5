/*
 * Binds the set-password screen's views into RegisterSetPasswordActivity's fields and forwards
 * clicks to its onClick. inject looks up nine ids through ButterKnife's Finder, casts each view
 * and stores it in the field. Three of the views also get listeners: the back button, the view
 * bound to mImgHide and the next text. Some field names differ from their ids: mImgHide comes from
 * R.id.img_qrcode and mEditPassword from R.id.txtv_Qrcode. reset nulls the same nine fields.
 */
package com.zalsalix.codetoknow.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class RegisterSetPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterSetPasswordActivity target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, and the exception includes the quoted field
    // description.
    target.mImgTips = (ImageView) finder.findRequiredView(source, R.id.img_tips, "field 'mImgTips'");
    view = finder.findRequiredView(source, R.id.imgbtn_left, "field 'mImgbtnLeft' and method 'onClick'");
    target.mImgbtnLeft = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mImgLogo = (ImageView) finder.findRequiredView(source, R.id.img_logo, "field 'mImgLogo'");
    // The click handler in the activity switches on R.id.img_qrcode, the id used here, rather than
    // on the field's name.
    view = finder.findRequiredView(source, R.id.img_qrcode, "field 'mImgHide' and method 'onClick'");
    target.mImgHide = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txtv_next, "field 'mTxtvNext' and method 'onClick'");
    target.mTxtvNext = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mTxtvRight = (TextView) finder.findRequiredView(source, R.id.txtv_right, "field 'mTxtvRight'");
    // This text field, found by R.id.txtv_Qrcode, is the one whose input type the activity toggles
    // between hidden and visible.
    target.mEditPassword = (EditText) finder.findRequiredView(source, R.id.txtv_Qrcode, "field 'mEditPassword'");
    target.edit_userName = (EditText) finder.findRequiredView(source, R.id.edit_userName, "field 'edit_userName'");
    target.mActivityRegisterSetPassword = (LinearLayout) finder.findRequiredView(source, R.id.activity_register_set_password, "field 'mActivityRegisterSetPassword'");
  }

  /**
   * Listeners already set on the views stay attached after reset.
   */
  public static void reset(RegisterSetPasswordActivity target) {
    target.mImgTips = null;
    target.mImgbtnLeft = null;
    target.mImgLogo = null;
    target.mImgHide = null;
    target.mTxtvNext = null;
    target.mTxtvRight = null;
    target.mEditPassword = null;
    target.edit_userName = null;
    target.mActivityRegisterSetPassword = null;
  }
}
