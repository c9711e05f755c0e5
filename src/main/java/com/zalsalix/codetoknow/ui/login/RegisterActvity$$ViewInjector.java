/*
 * Wires RegisterActvity's annotated fields to the views of its inflated layout. inject looks up
 * each id in source through the finder and casts it into the matching field. Four of the views
 * (the back button, the SMS send button, the voice-code text and the next text) also get a
 * listener that forwards the clicked view to target.onClick, where the view id picks the action.
 * reset clears the same seven fields.
 */
package com.zalsalix.codetoknow.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class RegisterActvity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterActvity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the text only names the field and
    // method for that failure message.
    view = finder.findRequiredView(source, R.id.imgbtn_left, "field 'mImgbtnLeft' and method 'onClick'");
    target.mImgbtnLeft = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // Views with no click action, such as the phone and code inputs, are only cast into their
    // field.
    target.mEditPhone = (EditText) finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.btn_sendCode, "field 'mBtnSendCode' and method 'onClick'");
    target.mBtnSendCode = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.rlayout_sendyyCode = (LinearLayout) finder.findRequiredView(source, R.id.rlayout_sendyyCode, "field 'rlayout_sendyyCode'");
    view = finder.findRequiredView(source, R.id.txtv_sendYYCode, "field 'mTxtvSendYYCode' and method 'onClick'");
    target.mTxtvSendYYCode = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mEditVCode = (EditText) finder.findRequiredView(source, R.id.edit_vCode, "field 'mEditVCode'");
    view = finder.findRequiredView(source, R.id.txtv_next, "field 'mTxtvNext' and method 'onClick'");
    target.mTxtvNext = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only drops the field references; the listeners set by inject stay on the views.
   */
  public static void reset(RegisterActvity target) {
    target.mImgbtnLeft = null;
    target.mEditPhone = null;
    target.mBtnSendCode = null;
    target.rlayout_sendyyCode = null;
    target.mTxtvSendYYCode = null;
    target.mEditVCode = null;
    target.mTxtvNext = null;
  }
}
