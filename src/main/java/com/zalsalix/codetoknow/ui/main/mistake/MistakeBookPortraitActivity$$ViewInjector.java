/*
 * Binds the title text, toolbar, toolbar container and list of a MistakeBookPortraitActivity by
 * resource id, setting no listeners; reset nulls the same four fields.
 */
package com.zalsalix.codetoknow.ui.main.mistake;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class MistakeBookPortraitActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MistakeBookPortraitActivity target, Object source) {
    target.titleTv = (TextView) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.toolBar = (Toolbar) finder.findRequiredView(source, R.id.tool_bar, "field 'toolBar'");
    target.toolbarParentLl = (LinearLayout) finder.findRequiredView(source, R.id.toolbar_parent_ll, "field 'toolbarParentLl'");
    target.mistakeBookRv = (RecyclerView) finder.findRequiredView(source, R.id.mistake_book_rv, "field 'mistakeBookRv'");
  }

  /**
   * Only the fields are cleared; the adapter and layout manager that the activity set on
   * mistakeBookRv are not touched here.
   */
  public static void reset(MistakeBookPortraitActivity target) {
    target.titleTv = null;
    target.toolBar = null;
    target.toolbarParentLl = null;
    target.mistakeBookRv = null;
  }
}
