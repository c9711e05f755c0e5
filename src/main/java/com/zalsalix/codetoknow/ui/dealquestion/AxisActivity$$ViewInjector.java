/*
 * Binds the six views AxisActivity uses: inject finds each by id in the source and assigns it to
 * the matching field, failing with the quoted field name when a view is absent, and reset clears
 * them.
 */
package com.zalsalix.codetoknow.ui.dealquestion;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.CommTitleLayout;

public class AxisActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AxisActivity target, Object source) {
    target.recycleAxis = (RecyclerView) finder.findRequiredView(source, R.id.recycle_axis, "field 'recycleAxis'");
    target.title = (CommTitleLayout) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.emptyView = (ImageView) finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.axisCricle = (ImageView) finder.findRequiredView(source, R.id.axis_cricle, "field 'axisCricle'");
    target.axisLineIv = (ImageView) finder.findRequiredView(source, R.id.axis_line_iv, "field 'axisLineIv'");
    target.emptyTvAxis = (TextView) finder.findRequiredView(source, R.id.empty_tv_axis, "field 'emptyTvAxis'");
  }

  /**
   * Sets every field that inject assigned back to null, so the activity no longer holds references
   * to its views.
   */
  public static void reset(AxisActivity target) {
    target.recycleAxis = null;
    target.title = null;
    target.emptyView = null;
    target.axisCricle = null;
    target.axisLineIv = null;
    target.emptyTvAxis = null;
  }
}
