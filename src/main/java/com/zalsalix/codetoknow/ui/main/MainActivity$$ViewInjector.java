/*
 * Binds the four MainActivity view fields. inject looks up each required view by id in source
 * through the ButterKnife finder and casts it to the field's type. reset sets the same fields back
 * to null, so the activity no longer holds the views.
 */
package com.zalsalix.codetoknow.ui.main;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class MainActivity$$ViewInjector {
  /**
   * findRequiredView fails when the id is absent, and it puts the quoted field description in the
   * error.
   */
  public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.main.MainActivity target, Object source) {
    target.fragmentRoot = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.fragment_root, "field 'fragmentRoot'");
    target.tabcontent = (android.widget.FrameLayout) finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabs = (android.widget.TabWidget) finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.fragmentTabHost = (android.support.v4.app.FragmentTabHost) finder.findRequiredView(source, R.id.fragment_tab_host, "field 'fragmentTabHost'");
  }

  public static void reset(com.zalsalix.codetoknow.ui.main.MainActivity target) {
    target.fragmentRoot = null;
    target.tabcontent = null;
    target.tabs = null;
    target.fragmentTabHost = null;
  }
}
