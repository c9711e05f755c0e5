/*
 * Binds the views of SkinInfoActivity's layout to its fields. inject looks up each id through the
 * given finder, casts the view to the field's type, stores it in the target, and wires the skin
 * state button's clicks to the target's onViewClicked. reset sets the same ten fields back to
 * null, so inject must run before the activity touches any of them, and reset undoes it.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class SkinInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SkinInfoActivity target, Object source) {
    View view;
    // findRequiredView is given a description so that a missing id can be reported by field name.
    // Each cast assumes the layout's view matches the declared type; otherwise it throws
    // ClassCastException.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.thumbnail, "field 'thumbnail'");
    target.thumbnail = (ImageView) view;
    view = finder.findRequiredView(source, R.id.skin_name, "field 'skinName'");
    target.skinName = (TextView) view;
    view = finder.findRequiredView(source, R.id.skin_size, "field 'skinSize'");
    target.skinSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.skin_state_button, "field 'skinStateButton' and method 'onViewClicked'");
    target.skinStateButton = (Button) view;
    // The listener ignores the clicked view and calls onViewClicked with no argument, so this one
    // button is the only way into that handler.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.skin_introduce, "field 'skinIntroduce'");
    target.skinIntroduce = (TextView) view;
    view = finder.findRequiredView(source, R.id.skin_preview_recycler, "field 'skinPreviewRecycler'");
    target.skinPreviewRecycler = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.square, "field 'square'");
    target.square = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_parent_ll, "field 'toolbarParentLl'");
    target.toolbarParentLl = (LinearLayout) view;
  }
  public static void reset(SkinInfoActivity target) {
    target.toolbar = null;
    target.thumbnail = null;
    target.skinName = null;
    target.skinSize = null;
    target.skinStateButton = null;
    target.skinIntroduce = null;
    target.skinPreviewRecycler = null;
    target.square = null;
    target.titleTv = null;
    target.toolbarParentLl = null;
  }
}
