/*
 * Binds the five view fields of TrainingEntranceActivity to views in the inflated layout by
 * resource id, and can clear them again.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.CommTitleLayout;

public class TrainingEntranceActivity$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, which fails with an error naming the field if the
     * id is not found in source. So every one of these five ids must exist in the activity's
     * layout.
     */
    public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.onlinetrain.TrainingEntranceActivity target, Object source) {
        target.bigQuestionRv = (RecyclerView) finder.findRequiredView(source, R.id.big_question_rv, "field 'bigQuestionRv'");
        target.finishProgressTv = (TextView) finder.findRequiredView(source, R.id.finish_progress_tv, "field 'finishProgressTv'");
        target.finishProgress = (ProgressBar) finder.findRequiredView(source, R.id.finish_progress, "field 'finishProgress'");
        target.commonTitleLayout = (CommTitleLayout) finder.findRequiredView(source, R.id.common_title_layout, "field 'commonTitleLayout'");
        target.questionTypeRv = (RecyclerView) finder.findRequiredView(source, R.id.question_type_rv, "field 'questionTypeRv'");
    }

    /**
     * Sets the same five fields back to null, so the activity holds no reference to its views
     * after this call.
     */
    public static void reset(com.zalsalix.codetoknow.ui.onlinetrain.TrainingEntranceActivity target) {
        target.bigQuestionRv = null;
        target.finishProgressTv = null;
        target.finishProgress = null;
        target.commonTitleLayout = null;
        target.questionTypeRv = null;
    }
}
