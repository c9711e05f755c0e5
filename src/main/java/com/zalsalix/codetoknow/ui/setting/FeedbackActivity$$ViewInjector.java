/*
 * Binds FeedbackActivity's view fields from a source by looking up each required view id, casting
 * it to the field's type and storing it on the target, and reset nulls the same eight fields
 * again. The apply button also gets a click listener that calls target.onClick() with no argument,
 * so the activity's handler has to stay parameterless.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class FeedbackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.setting.FeedbackActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.setting_tool_bar, "field 'settingToolBar'");
    target.settingToolBar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.feedback_question_et, "field 'feedbackQuestionEt'");
    target.feedbackQuestionEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.feedback_content_et, "field 'feedbackContentEt'");
    target.feedbackContentEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.help_feedback_grid_view, "field 'helpFeedbackGridView'");
    target.helpFeedbackGridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.feedback_apply_btn, "field 'feedbackApplyBtn' and method 'onClick'");
    target.feedbackApplyBtn = (Button) view;
    // The listener ignores the clicked view p0 and just forwards the click to the target.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.text_last, "field 'textLast'");
    target.textLast = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_parent_ll, "field 'toolbarParentLl'");
    target.toolbarParentLl = (LinearLayout) view;
  }

  /**
   * Only the field references are cleared; the click listener set in inject stays attached to the
   * button.
   */
  public static void reset(com.zalsalix.codetoknow.ui.setting.FeedbackActivity target) {
    target.settingToolBar = null;
    target.feedbackQuestionEt = null;
    target.feedbackContentEt = null;
    target.helpFeedbackGridView = null;
    target.feedbackApplyBtn = null;
    target.textLast = null;
    target.titleTv = null;
    target.toolbarParentLl = null;
  }
}
