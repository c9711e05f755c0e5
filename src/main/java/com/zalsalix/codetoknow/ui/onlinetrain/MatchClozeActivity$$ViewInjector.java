/*
 * Binds the views of MatchClozeActivity's layout to its fields by resource id, and sends clicks on
 * its commit and back buttons to its onViewClicked handler. reset clears the same fields again.
 * inject must run after the layout is set on the source, because every lookup is required and the
 * Finder reports a failure naming the field when an id is absent. The fields set here match the
 * activity's @InjectView fields one for one.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.onlinetrain.widget.ClozeTextView;

public class MatchClozeActivity$$ViewInjector {
  /**
   * Looks up each view in source through the Finder and casts it to the field's type, so a view of
   * another class than the field fails at this cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.onlinetrain.MatchClozeActivity target, Object source) {
    target.clozeContentTv = (ClozeTextView) finder.findRequiredView(source, R.id.cloze_content_tv, "field 'clozeContentTv'");
    View view;
    // The commit and back buttons share one listener body that forwards the clicked view, so
    // onViewClicked tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_left, "field 'imageLeft' and method 'onViewClicked'");
    target.imageLeft = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.counter = (TextView) finder.findRequiredView(source, R.id.counter, "field 'counter'");
    target.ivHurryUp = (ImageView) finder.findRequiredView(source, R.id.iv_hurry_up, "field 'ivHurryUp'");
    target.topSelectionNumTv = (TextView) finder.findRequiredView(source, R.id.top_selection_num_tv, "field 'topSelectionNumTv'");
    target.choicesRv = (RecyclerView) finder.findRequiredView(source, R.id.choices_rv, "field 'choicesRv'");
    target.coordinatorLayout = (CoordinatorLayout) finder.findRequiredView(source, R.id.coordinator_layout, "field 'coordinatorLayout'");
    target.rlParent = (RelativeLayout) finder.findRequiredView(source, R.id.rlParent, "field 'rlParent'");
    target.scrollView = (ScrollView) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Nulls every field that inject set, which drops the activity's references to its views.
   */
  public static void reset(com.zalsalix.codetoknow.ui.onlinetrain.MatchClozeActivity target) {
    target.clozeContentTv = null;
    target.btnCommit = null;
    target.imageLeft = null;
    target.counter = null;
    target.ivHurryUp = null;
    target.topSelectionNumTv = null;
    target.choicesRv = null;
    target.coordinatorLayout = null;
    target.rlParent = null;
    target.scrollView = null;
  }
}
