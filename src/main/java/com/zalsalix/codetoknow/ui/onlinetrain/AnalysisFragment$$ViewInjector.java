/*
 * Binds AnalysisFragment's single required RecyclerView from a layout source in inject, and reset
 * clears that field so the fragment stops holding the view.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class AnalysisFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, AnalysisFragment target, Object source) {
        target.recycleAnalysis = (RecyclerView) finder.findRequiredView(source, R.id.recycle_analysis, "field 'recycleAnalysis'");
    }

    public static void reset(AnalysisFragment target) {
        target.recycleAnalysis = null;
    }
}
