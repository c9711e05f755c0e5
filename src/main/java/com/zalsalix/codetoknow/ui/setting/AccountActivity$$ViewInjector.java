/*
 * Binds the account screen's toolbar, title, toolbar container and two row layouts, and wires
 * clicks on both rows to the activity's onClick. Views are found through the finder on the given
 * source, so a missing id throws. reset nulls the five fields.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class AccountActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.setting.AccountActivity target, Object source) {
    target.settingToolBar = (Toolbar) finder.findRequiredView(source, R.id.setting_tool_bar, "field 'settingToolBar'");
    // One local is reused for the two rows, because each needs both a field assignment and a click
    // listener.
    View view;
    view = finder.findRequiredView(source, R.id.account_change_mobile_ll, "field 'accountChangeMobileLl' and method 'onClick'");
    target.accountChangeMobileLl = (RelativeLayout) view;
    // The listener forwards the clicked view to target.onClick, which tells the rows apart by id.
    // target is final so the anonymous class can capture it.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.account_change_password_ll, "field 'accountChangePasswordLl' and method 'onClick'");
    target.accountChangePasswordLl = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    target.titleTv = (TextView) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.toolbarParentLl = (LinearLayout) finder.findRequiredView(source, R.id.toolbar_parent_ll, "field 'toolbarParentLl'");
  }

  /**
   * Only the five fields are cleared, and the click listeners set in inject stay on the views.
   */
  public static void reset(com.zalsalix.codetoknow.ui.setting.AccountActivity target) {
    target.settingToolBar = null;
    target.accountChangeMobileLl = null;
    target.accountChangePasswordLl = null;
    target.titleTv = null;
    target.toolbarParentLl = null;
  }
}
