/*
 * Connects the reading comprehension screen to its layout. inject looks up ten views in source by
 * id through the finder, casts each one to its widget type and stores it in the matching field of
 * target. It also routes clicks on the passage toggle, the commit button and the left image to
 * target.onViewClicked. reset sets all ten fields back to null, and a later inject fills them
 * again.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class ReadingComprehensionActivity$$ViewInjector {
  /**
   * Each id is looked up in source, which is the activity here, and the result is written straight
   * into the package-private field of the same name.
   */
  public static void inject(ButterKnife.Finder finder, final ReadingComprehensionActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the text names
    // the field and handler in that error, so every cast below works on a real view.
    view = finder.findRequiredView(source, R.id.btn_original_or_parsing, "field 'btnOriginalOrParsing' and method 'onViewClicked'");
    target.btnOriginalOrParsing = (ImageView) view;
    // All three click listeners pass the clicked view itself, and onViewClicked switches on its id
    // to tell the buttons apart.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Views with no click handler are fetched and cast in one step.
    target.questionContentTv = (TextView) finder.findRequiredView(source, R.id.question_content_tv, "field 'questionContentTv'");
    target.questionSelectionRv = (RecyclerView) finder.findRequiredView(source, R.id.question_selection_rv, "field 'questionSelectionRv'");
    target.bottomSelectorRv = (RecyclerView) finder.findRequiredView(source, R.id.bottom_selector_rv, "field 'bottomSelectorRv'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_left, "field 'imageLeft' and method 'onViewClicked'");
    target.imageLeft = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.topSelectionNumTv = (TextView) finder.findRequiredView(source, R.id.top_selection_num_tv, "field 'topSelectionNumTv'");
    target.originalTv = (TextView) finder.findRequiredView(source, R.id.original_tv, "field 'originalTv'");
    target.counter = (TextView) finder.findRequiredView(source, R.id.counter, "field 'counter'");
    target.ivHurryUp = (ImageView) finder.findRequiredView(source, R.id.iv_hurry_up, "field 'ivHurryUp'");
  }

  /**
   * Clears only the fields; the click listeners set in inject stay attached to the views.
   */
  public static void reset(ReadingComprehensionActivity target) {
    target.btnOriginalOrParsing = null;
    target.questionContentTv = null;
    target.questionSelectionRv = null;
    target.bottomSelectorRv = null;
    target.btnCommit = null;
    target.imageLeft = null;
    target.topSelectionNumTv = null;
    target.originalTv = null;
    target.counter = null;
    target.ivHurryUp = null;
  }
}
