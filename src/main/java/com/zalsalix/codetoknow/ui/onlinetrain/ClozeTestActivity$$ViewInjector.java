/*
 * Binds the cloze screen's views to the activity's fields and wires its three click handlers.
 * inject looks up each view by id from the source through the finder, casts it to the field's type
 * and stores it on the target. The commit, original/parsing and left image views also get
 * listeners that pass the clicked view to the target's onViewClicked. reset sets the same ten
 * fields back to null, so it belongs after inject once the views are no longer used.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.onlinetrain.widget.ClozeTextView;

public class ClozeTestActivity$$ViewInjector {
    /**
     * The cast on each lookup must match the view type in the layout, and the quoted text names
     * the field so a failed lookup says which binding it was.
     */
    public static void inject(ButterKnife.Finder finder,final com.zalsalix.codetoknow.ui.onlinetrain.ClozeTestActivity target, Object source) {
        target.originalTv = (TextView) finder.findRequiredView(source, R.id.original_tv, "field 'originalTv'");
        target.clozeTv = (ClozeTextView) finder.findRequiredView(source, R.id.cloze_tv, "field 'clozeTv'");
        target.bottomSelectorRv = (RecyclerView) finder.findRequiredView(source, R.id.bottom_selector_rv, "field 'bottomSelectorRv'");
        // One lookup serves both the field and the listener, which is why the description names
        // both the field and onViewClicked.
        View view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = (ImageView) view;
        // target is final so the anonymous listener can capture it. Passing the clicked view lets
        // onViewClicked tell the three buttons apart by id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_original_or_parsing, "field 'btnOriginalOrParsing' and method 'onViewClicked'");
        target.btnOriginalOrParsing = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_left, "field 'imageLeft' and method 'onViewClicked'");
        target.imageLeft = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.counter = (TextView) finder.findRequiredView(source, R.id.counter, "field 'counter'");
        target.ivHurryUp = (ImageView) finder.findRequiredView(source, R.id.iv_hurry_up, "field 'ivHurryUp'");
        target.topSelectionNumTv = (TextView) finder.findRequiredView(source, R.id.top_selection_num_tv, "field 'topSelectionNumTv'");
        target.rlParent = (RelativeLayout) finder.findRequiredView(source, R.id.rlParent, "field 'rlParent'");
    }

    /**
     * Clears only the fields inject set. Listeners already attached to the views are left in
     * place.
     */
    public static void reset(com.zalsalix.codetoknow.ui.onlinetrain.ClozeTestActivity target) {
        target.originalTv = null;
        target.clozeTv = null;
        target.bottomSelectorRv = null;
        target.btnCommit = null;
        target.btnOriginalOrParsing = null;
        target.imageLeft = null;
        target.counter = null;
        target.ivHurryUp = null;
        target.topSelectionNumTv = null;
        target.rlParent = null;
    }
}
