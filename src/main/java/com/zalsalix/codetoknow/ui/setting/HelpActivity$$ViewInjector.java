/*
 * Copies the four views of HelpActivity's layout into its @InjectView fields, looking each one up
 * by id through the ButterKnife finder, and reset clears them again.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class HelpActivity$$ViewInjector {
  /**
   * Each lookup fails with the quoted field description if the id is missing from source, so a
   * renamed layout id shows up here rather than as a later null.
   */
  public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.setting.HelpActivity target, Object source) {
    target.titleTv = (TextView) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.helpToolBar = (Toolbar) finder.findRequiredView(source, R.id.help_tool_bar, "field 'helpToolBar'");
    target.toolbarParentLl = (LinearLayout) finder.findRequiredView(source, R.id.toolbar_parent_ll, "field 'toolbarParentLl'");
    target.helpRecycler = (RecyclerView) finder.findRequiredView(source, R.id.help_recycler, "field 'helpRecycler'");
  }

  public static void reset(com.zalsalix.codetoknow.ui.setting.HelpActivity target) {
    target.titleTv = null;
    target.helpToolBar = null;
    target.toolbarParentLl = null;
    target.helpRecycler = null;
  }
}
