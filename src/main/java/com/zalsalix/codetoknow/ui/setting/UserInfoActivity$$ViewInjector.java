/*
 * Looks up each view of UserInfoActivity's layout in the given source, stores it in the activity's
 * matching field, and sends clicks on the four row layouts to the activity's single onClick. reset
 * sets those same fields back to null. inject can only find the views once the layout is in place
 * in the source. Each lookup passes text naming the field (and method) that the id serves, for the
 * error raised when the id is missing.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class UserInfoActivity$$ViewInjector {
  /**
   * The local view is reused for the four rows that need both a field assignment and a click
   * listener. Every other view is only cast and stored.
   */
  public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.setting.UserInfoActivity target, Object source) {
    View view;
    target.titleTv = (android.widget.TextView) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.userInfoToolBar = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.user_info_tool_bar, "field 'userInfoToolBar'");
    // Each clickable row gets its own anonymous listener. All of them forward the clicked view to
    // target.onClick, which tells the rows apart by view id. So adding a row means a new case
    // there as well as a lookup here.
    view = finder.findRequiredView(source, R.id.user_info_head_icon_rl, "field 'userInfoHeadIconRl' and method 'onClick'");
    target.userInfoHeadIconRl = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
        public void onClick(android.view.View view) {
          target.onClick(view);
        }
      });
    target.userInfoUserNameTv = (android.widget.TextView) finder.findRequiredView(source, R.id.user_info_user_name_tv, "field 'userInfoUserNameTv'");
    view = finder.findRequiredView(source, R.id.user_info_user_name_rl, "field 'userInfoUserNameRl' and method 'onClick'");
    target.userInfoUserNameRl = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
        public void onClick(android.view.View view) {
          target.onClick(view);
        }
      });
    target.userInfoUserSexTv = (android.widget.TextView) finder.findRequiredView(source, R.id.user_info_user_sex_tv, "field 'userInfoUserSexTv'");
    view = finder.findRequiredView(source, R.id.user_info_user_sex_rl, "field 'userInfoUserSexRl' and method 'onClick'");
    target.userInfoUserSexRl = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
        public void onClick(android.view.View view) {
          target.onClick(view);
        }
      });
    target.userInfoUserAreaTv = (android.widget.TextView) finder.findRequiredView(source, R.id.user_info_user_area_tv, "field 'userInfoUserAreaTv'");
    view = finder.findRequiredView(source, R.id.user_info_user_area_rl, "field 'userInfoUserAreaRl' and method 'onClick'");
    target.userInfoUserAreaRl = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
        public void onClick(android.view.View view) {
          target.onClick(view);
        }
      });
    target.userInfoHeadIconIv = (de.hdodenhof.circleimageview.CircleImageView) finder.findRequiredView(source, R.id.user_info_head_icon_iv, "field 'userInfoHeadIconIv'");
    target.toolbarParentLl = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.toolbar_parent_ll, "field 'toolbarParentLl'");
  }

  /**
   * Clears every field that inject assigned, in the same order, so the activity no longer holds
   * the bound views. The click listeners set in inject are not removed here.
   */
  public static void reset(com.zalsalix.codetoknow.ui.setting.UserInfoActivity target) {
    target.titleTv = null;
    target.userInfoToolBar = null;
    target.userInfoHeadIconRl = null;
    target.userInfoUserNameTv = null;
    target.userInfoUserNameRl = null;
    target.userInfoUserSexTv = null;
    target.userInfoUserSexRl = null;
    target.userInfoUserAreaTv = null;
    target.userInfoUserAreaRl = null;
    target.userInfoHeadIconIv = null;
    target.toolbarParentLl = null;
  }
}
