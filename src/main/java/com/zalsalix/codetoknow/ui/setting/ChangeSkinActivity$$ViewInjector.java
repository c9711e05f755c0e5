/*
 * Looks up the toolbar, list, toolbar container and title views by id in the given source, casts
 * each to the type of the matching ChangeSkinActivity field and stores it there. The description
 * strings name the field in ButterKnife's error when a required view is missing. reset nulls the
 * same four fields, so a target can no longer reach views from its former layout.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class ChangeSkinActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ChangeSkinActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.toolbar_parent_ll, "field 'toolbarParentLl'");
    target.toolbarParentLl = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (android.widget.TextView) view;
  }

  public static void reset(ChangeSkinActivity target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.toolbarParentLl = null;
    target.titleTv = null;
  }
}
