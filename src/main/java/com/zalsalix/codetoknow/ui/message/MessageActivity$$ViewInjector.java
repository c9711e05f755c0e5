/*
 * Binds MessageActivity's toolbar, tab layout, pager, title text and toolbar container to their
 * layout ids through ButterKnife's finder, and clears them again in reset.
 */
package com.zalsalix.codetoknow.ui.message;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MessageActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.message.MessageActivity target, Object source) {
        // Each lookup is required: if an id is absent from source, findRequiredView fails, and the
        // quoted field name shows which binding was missing.
        target.settingToolBar = (Toolbar) finder.findRequiredView(source, com.zalsalix.codetoknow.R.id.setting_tool_bar, "field 'settingToolBar'");
        target.messageTabLayout = (TabLayout) finder.findRequiredView(source, com.zalsalix.codetoknow.R.id.message_tab_layout, "field 'messageTabLayout'");
        target.messageViewPager = (ViewPager) finder.findRequiredView(source, com.zalsalix.codetoknow.R.id.message_view_pager, "field 'messageViewPager'");
        target.titleTv = (TextView) finder.findRequiredView(source, com.zalsalix.codetoknow.R.id.title_tv, "field 'titleTv'");
        target.toolbarParentLl = (LinearLayout) finder.findRequiredView(source, com.zalsalix.codetoknow.R.id.toolbar_parent_ll, "field 'toolbarParentLl'");
    }

    public static void reset(com.zalsalix.codetoknow.ui.message.MessageActivity target) {
        // Nulls every bound view, so the activity holds no view references after reset.
        target.settingToolBar = null;
        target.messageTabLayout = null;
        target.messageViewPager = null;
        target.titleTv = null;
        target.toolbarParentLl = null;
    }
}
