/*
 * Assigns MessageDetailActivity's content frame and title bar from the given source, requiring
 * both views to be present; reset nulls both fields.
 */
package com.zalsalix.codetoknow.ui.main.find;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.CommTitleLayout;

public class MessageDetailActivity$$ViewInjector {
  /**
   * The descriptions passed to findRequiredView name the field that was being bound when a view is
   * missing.
   */
  public static void inject(ButterKnife.Finder finder, MessageDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'mTitleView'");
    target.mTitleView = (CommTitleLayout) view;
  }

  public static void reset(MessageDetailActivity target) {
    target.mContent = null;
    target.mTitleView = null;
  }
}
