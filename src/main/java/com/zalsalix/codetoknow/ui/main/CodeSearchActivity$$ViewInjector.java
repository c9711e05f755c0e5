/*
 * Wires CodeSearchActivity's views to its fields. inject looks up the title text and the video
 * list and assigns them to the target, and routes back-button clicks to onViewClicked; reset
 * clears the two fields again.
 */
package com.zalsalix.codetoknow.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class CodeSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.main.CodeSearchActivity target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not found in the source.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycle_video, "field 'recycleVideo'");
    target.recycleVideo = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  public static void reset(com.zalsalix.codetoknow.ui.main.CodeSearchActivity target) {
    target.tvTitle = null;
    target.recycleVideo = null;
  }
}
