/*
 * Binds DailySmallNoteActivity's title bar, content frame and send button to their views in the
 * given source, with findRequiredView reporting any that is missing, and routes the button's
 * clicks to the activity's onClick; reset sets the three fields back to null.
 */
package com.zalsalix.codetoknow.ui.main.find;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.CommTitleLayout;

public class DailySmallNoteActivity$$ViewInjector {
  /**
   * target is final so the anonymous click listener can capture it and forward every click to it.
   */
  public static void inject(ButterKnife.Finder finder, final DailySmallNoteActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'mTitleView'");
    target.mTitleView = (CommTitleLayout) view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick();
        }
      });
  }

  public static void reset(DailySmallNoteActivity target) {
    target.mTitleView = null;
    target.mContent = null;
    target.mBtnSend = null;
  }
}
