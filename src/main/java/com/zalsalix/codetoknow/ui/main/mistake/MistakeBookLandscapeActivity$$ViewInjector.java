/*
 * Binds the RecyclerView, title layout and flag image of a MistakeBookLandscapeActivity by
 * resource id; none of them gets a listener.
 */
package com.zalsalix.codetoknow.ui.main.mistake;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.CommTitleLayout;

public class MistakeBookLandscapeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MistakeBookLandscapeActivity target, Object source) {
    target.centerRecycler = (RecyclerView) finder.findRequiredView(source, R.id.center_recycler, "field 'centerRecycler'");
    target.title = (CommTitleLayout) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.civaIvFlag = (ImageView) finder.findRequiredView(source, R.id.civa_iv_flag, "field 'civaIvFlag'");
  }

  /**
   * Nulls the three fields that inject assigned, leaving the views themselves unchanged.
   */
  public static void reset(MistakeBookLandscapeActivity target) {
    target.centerRecycler = null;
    target.title = null;
    target.civaIvFlag = null;
  }
}
