/*
 * Binds the views of a MistakeBookActivity by resource id and routes clicks on both mistake-book
 * buttons to its onViewClicked; reset clears the same five fields.
 */
package com.zalsalix.codetoknow.ui.main.mistake;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class MistakeBookActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MistakeBookActivity target, Object source) {
    // Each lookup goes through findRequiredView, whose last argument names the field (and method)
    // so that a missing view can be reported by name.
    target.titleTv = (TextView) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.toolBar = (Toolbar) finder.findRequiredView(source, R.id.tool_bar, "field 'toolBar'");
    target.toolbarParentLl = (LinearLayout) finder.findRequiredView(source, R.id.toolbar_parent_ll, "field 'toolbarParentLl'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_middle_mistake_book, "field 'btnMiddleMistakeBook' and method 'onViewClicked'");
    target.btnMiddleMistakeBook = (Button) view;
    // Each button gets its own listener, but both call the same onViewClicked, which tells them
    // apart by the clicked view's id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_high_mistake_book, "field 'btnHighMistakeBook' and method 'onViewClicked'");
    target.btnHighMistakeBook = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls each field that inject assigned; the click listeners stay attached to the buttons
   * themselves.
   */
  public static void reset(MistakeBookActivity target) {
    target.titleTv = null;
    target.toolBar = null;
    target.toolbarParentLl = null;
    target.btnMiddleMistakeBook = null;
    target.btnHighMistakeBook = null;
  }
}
