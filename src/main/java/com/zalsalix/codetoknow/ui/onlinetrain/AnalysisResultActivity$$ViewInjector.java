/*
 * Binds the result screen's views. inject looks up each id in source through the finder and stores
 * the cast view in the target's field, and reset nulls those same fields again. The four image
 * buttons also get listeners that pass the tapped view to the target's onClick, which tells them
 * apart by id.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class AnalysisResultActivity$$ViewInjector {
  /**
   * findRequiredView fails if an id is absent from source, and the quoted description names the
   * field and method in that error, so a layout missing any of these seven ids stops injection.
   */
  public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.onlinetrain.AnalysisResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_result_1, "field 'imgResult1' and method 'onClick'");
    target.imgResult1 = (ImageView) view;
    // Each listener captures target as final, so clicks keep reaching the activity passed to this
    // call.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_result_2, "field 'imgResult2' and method 'onClick'");
    target.imgResult2 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_result_3, "field 'imgResult3' and method 'onClick'");
    target.imgResult3 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_result_4, "field 'imgResult4' and method 'onClick'");
    target.imgResult4 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_result_1, "field 'tvResult1'");
    target.tvResult1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_result_2, "field 'tvResult2'");
    target.tvResult2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.imageView_bg, "field 'imageViewBg'");
    target.imageViewBg = (ImageView) view;
  }

  /**
   * Clears exactly the seven fields that inject set; the click listeners stay on the views
   * themselves.
   */
  public static void reset(com.zalsalix.codetoknow.ui.onlinetrain.AnalysisResultActivity target) {
    target.imgResult1 = null;
    target.imgResult2 = null;
    target.imgResult3 = null;
    target.imgResult4 = null;
    target.tvResult1 = null;
    target.tvResult2 = null;
    target.imageViewBg = null;
  }
}
