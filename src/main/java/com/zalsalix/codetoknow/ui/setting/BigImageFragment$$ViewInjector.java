/*
 * Binds the big_image view from the given source to BigImageFragment's bigImage field, casting it
 * to ImageView, and sends its clicks to onViewClicked. reset nulls the field so the fragment stops
 * holding the view.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class BigImageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BigImageFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.big_image, "field 'bigImage' and method 'onViewClicked'");
    target.bigImage = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
  }

  public static void reset(BigImageFragment target) {
    target.bigImage = null;
  }
}
