/*
 * Binds the reading-break screen's views to their fields and wires two click handlers. inject
 * looks up each view by its resource id through the finder, casts it to the field's type and
 * stores it on the target; for calendar_tv and has_break_rl it also installs a listener that
 * forwards the tap to target.onClick. reset clears the same eleven fields, so it belongs after
 * inject once the views are no longer needed.
 */
package com.zalsalix.codetoknow.ui.dealquestion;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.CommTitleLayout;

public class ReadingBreakActivity$$ViewInjector {
  /**
   * findRequiredView requires each id to exist under source; its description string names the
   * field, and for the two clickable views also the method, so a missing id reports which binding
   * failed.
   */
  public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.dealquestion.ReadingBreakActivity target, Object source) {
    View view;
    target.hasBreakTv = (TextView) finder.findRequiredView(source, R.id.has_break_tv, "field 'hasBreakTv'");
    target.sideRecycler = (RecyclerView) finder.findRequiredView(source, R.id.side_recycler, "field 'sideRecycler'");
    target.hasFinishNumTv = (TextView) finder.findRequiredView(source, R.id.has_finish_num_tv, "field 'hasFinishNumTv'");
    target.readingBreakTitleName = (TextView) finder.findRequiredView(source, R.id.reading_break_title_name, "field 'readingBreakTitleName'");
    target.isFinishIv = (ImageView) finder.findRequiredView(source, R.id.is_finish_iv, "field 'isFinishIv'");
    target.centerRecycler = (RecyclerView) finder.findRequiredView(source, R.id.center_recycler, "field 'centerRecycler'");
    target.readingGiftIv = (ImageView) finder.findRequiredView(source, R.id.reading_gift_iv, "field 'readingGiftIv'");
    target.title = (CommTitleLayout) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.singleRewardTips = (TextView) finder.findRequiredView(source, R.id.single_reward_tips, "field 'singleRewardTips'");
    view = finder.findRequiredView(source, R.id.calendar_tv, "field 'calendarTv' and method 'onClick'");
    target.calendarTv = (TextView) view;
    // The clicked view is passed through unchanged, so the activity's single onClick can tell the
    // two sources apart by id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The same local view variable is reused so the listener attaches to has_break_rl, not to
    // calendar_tv.
    view = finder.findRequiredView(source, R.id.has_break_rl, "field 'hasBreakRl' and method 'onClick'");
    target.hasBreakRl = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Setting every bound field to null lets the views be released with the layout.
   */
  public static void reset(com.zalsalix.codetoknow.ui.dealquestion.ReadingBreakActivity target) {
    target.hasBreakTv = null;
    target.sideRecycler = null;
    target.hasFinishNumTv = null;
    target.readingBreakTitleName = null;
    target.isFinishIv = null;
    target.centerRecycler = null;
    target.readingGiftIv = null;
    target.title = null;
    target.singleRewardTips = null;
    target.calendarTv = null;
    target.hasBreakRl = null;
  }
}
