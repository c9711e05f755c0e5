/*
 * Generated-style view binder that fills the view fields of a SettingActivity from its inflated
 * layout and removes them again. inject looks up twelve views by resource id, casts each to its
 * field's type and stores it on the target. For eight of them it also attaches a click listener
 * that forwards the clicked view to the activity's single onClick(View) dispatcher. reset sets the
 * same twelve fields back to null, so binding and clearing must be kept in step with the annotated
 * fields in SettingActivity.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class SettingActivity$$ViewInjector {
  /**
   * The target parameter is final so the anonymous listeners below can capture it. The source
   * object is what the finder searches for each id. Every lookup is required, so a layout lacking
   * any of these ids fails here, and the quoted description is used to name the missing field.
   */
  public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source) {
    View view;
    // Each cast assumes the layout declares the view with a compatible class. A mismatch, such as
    // a plain View under setting_tool_bar, throws ClassCastException at bind time, not later.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.setting_tool_bar, "field 'settingToolBar'");
    target.settingToolBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.setting_account_ll, "field 'settingAccountLl' and method 'onClick'");
    target.settingAccountLl = (RelativeLayout) view;
    // This listener and the seven like it all call the same target.onClick(View). The activity
    // tells the rows apart by view.getId(), so a new clickable row needs both a listener here and
    // a case there.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_clear_ll, "field 'settingClearLl' and method 'onClick'");
    target.settingClearLl = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_about_us_ll, "field 'settingAboutUsLl' and method 'onClick'");
    target.settingAboutUsLl = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_feedback_ll, "field 'settingFeedbackLl' and method 'onClick'");
    target.settingFeedbackLl = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_logout_ll, "field 'settingLogoutLl' and method 'onClick'");
    target.settingLogoutLl = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_music_switch, "field 'settingMusicSwitch' and method 'onClick'");
    target.settingMusicSwitch = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_message_rl, "field 'settingMessageRl' and method 'onClick'");
    target.settingMessageRl = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // skinName and toolbarParentLl are bound without listeners; the activity only sets their text
    // and background.
    view = finder.findRequiredView(source, R.id.skin_name, "field 'skinName'");
    target.skinName = (TextView) view;
    view = finder.findRequiredView(source, R.id.setting_change_skin, "field 'settingChangeSkin' and method 'onClick'");
    target.settingChangeSkin = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_parent_ll, "field 'toolbarParentLl'");
    target.toolbarParentLl = (LinearLayout) view;
  }

  /**
   * Clears exactly the fields inject assigned. The listeners already set on the views are not
   * removed, and each still holds the target reference.
   */
  public static void reset(SettingActivity target) {
    target.titleTv = null;
    target.settingToolBar = null;
    target.settingAccountLl = null;
    target.settingClearLl = null;
    target.settingAboutUsLl = null;
    target.settingFeedbackLl = null;
    target.settingLogoutLl = null;
    target.settingMusicSwitch = null;
    target.settingMessageRl = null;
    target.skinName = null;
    target.settingChangeSkin = null;
    target.toolbarParentLl = null;
  }
}
