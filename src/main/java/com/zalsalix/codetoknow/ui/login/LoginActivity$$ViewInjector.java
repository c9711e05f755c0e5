/*
 * Binds the login screen's views into LoginActivity's fields and sends their clicks to its
 * onClick. inject looks up each id through ButterKnife's Finder, casts the view to the field's
 * type and stores it. Five of the seven views also get a listener that forwards to target.onClick,
 * so a single switch on the view id in the activity handles every click. reset nulls all seven
 * fields so the activity no longer refers to those views.
 */
package com.zalsalix.codetoknow.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    // One local is reused for each view that needs both a field and a click listener.
    View view;
    // The third argument is the description ButterKnife puts in its exception when the id is
    // absent from the layout, so a missing view fails here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.edit_userName, "field 'mEditUserName' and method 'onClick'");
    target.mEditUserName = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // The phone and password fields are bound without click listeners; the activity handles the
    // phone field's input through its own TextWatcher.
    target.mEditPhone = (EditText) finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
    target.mEditPassword = (EditText) finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'");
    view = finder.findRequiredView(source, R.id.txtv_miss_pwd, "field 'mTxtvMissPwd' and method 'onClick'");
    target.mTxtvMissPwd = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txtv_register, "field 'mTxtvRegister' and method 'onClick'");
    target.mTxtvRegister = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_hide, "field 'img_hide' and method 'onClick'");
    target.img_hide = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the same seven fields that inject sets; the listeners attached to the views are left in
   * place.
   */
  public static void reset(LoginActivity target) {
    target.mEditUserName = null;
    target.mEditPhone = null;
    target.mEditPassword = null;
    target.mTxtvMissPwd = null;
    target.mBtnLogin = null;
    target.mTxtvRegister = null;
    target.img_hide = null;
  }
}
