/*
 * Binds the about screen's eight view fields to their layout views by id, and clears them again.
 * inject looks up each id through the finder on the given source and casts the result to the
 * field's widget type. reset sets the same eight fields back to null. inject has to run after the
 * layout is in place, because findRequiredView throws when an id cannot be found.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class AboutUsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.setting.AboutUsActivity target, Object source) {
    // The third argument only names the field in the exception message raised when that view is
    // missing from the layout.
    target.titleTv = (TextView) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.aboutUsToolBar = (Toolbar) finder.findRequiredView(source, R.id.about_us_tool_bar, "field 'aboutUsToolBar'");
    target.logo = (ImageView) finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.appName = (TextView) finder.findRequiredView(source, R.id.app_name, "field 'appName'");
    target.version = (TextView) finder.findRequiredView(source, R.id.version, "field 'version'");
    target.introduction = (TextView) finder.findRequiredView(source, R.id.introduction, "field 'introduction'");
    target.appVersion = (TextView) finder.findRequiredView(source, R.id.app_version, "field 'appVersion'");
    target.toolbarParentLl = (LinearLayout) finder.findRequiredView(source, R.id.toolbar_parent_ll, "field 'toolbarParentLl'");
  }

  /**
   * Only the references are dropped here, and the views themselves are left untouched.
   */
  public static void reset(com.zalsalix.codetoknow.ui.setting.AboutUsActivity target) {
    target.titleTv = null;
    target.aboutUsToolBar = null;
    target.logo = null;
    target.appName = null;
    target.version = null;
    target.introduction = null;
    target.appVersion = null;
    target.toolbarParentLl = null;
  }
}
