/*
 * Binds the two views of AdvanceCalendarActivity: inject looks up the RecyclerView and the title
 * layout by id in the source and stores them on the target, failing if one is absent, and reset
 * sets both back to null.
 */
package com.zalsalix.codetoknow.ui.dealquestion;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.CommTitleLayout;

public class AdvanceCalendarActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdvanceCalendarActivity target, Object source) {
    target.recycleAdvance = (RecyclerView) finder.findRequiredView(source, R.id.recycle_advance, "field 'recycleAdvance'");
    target.title = (CommTitleLayout) finder.findRequiredView(source, R.id.title, "field 'title'");
  }

  public static void reset(AdvanceCalendarActivity target) {
    target.recycleAdvance = null;
    target.title = null;
  }
}
