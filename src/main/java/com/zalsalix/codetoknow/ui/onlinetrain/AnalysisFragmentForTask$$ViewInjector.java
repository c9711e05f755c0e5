/*
 * Binds AnalysisFragmentForTask's only required view, the RecyclerView recycle_analysis, in
 * inject; reset sets the field back to null and is called from the fragment's onDestroyView.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class AnalysisFragmentForTask$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, AnalysisFragmentForTask target, Object source) {
        target.recycleAnalysis = (RecyclerView) finder.findRequiredView(source, R.id.recycle_analysis, "field 'recycleAnalysis'");
    }

    public static void reset(AnalysisFragmentForTask target) {
        target.recycleAnalysis = null;
    }
}
