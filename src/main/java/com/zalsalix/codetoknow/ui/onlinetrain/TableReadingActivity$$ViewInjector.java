/*
 * Binds TableReadingActivity's view fields to views found in a source object through a ButterKnife
 * Finder, and clears them again. inject resolves each id with findRequiredView, so a view absent
 * from the layout stops binding with an error that names the field. The two buttons also get click
 * listeners that send both clicks into the single target.onViewClicked, which tells them apart by
 * view id. reset undoes the field part of inject.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class TableReadingActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TableReadingActivity target, Object source) {
        target.photoView = (ImageView) finder.findRequiredView(source, R.id.photo_view, "field 'photoView'");
        target.answerRv = (RecyclerView) finder.findRequiredView(source, R.id.answer_rv, "field 'answerRv'");
        View view;
        // The description names both the field and the method, so a failed lookup reports both
        // bindings at once.
        view = finder.findRequiredView(source, R.id.original_switch, "field 'originalSwitch' and method 'onViewClicked'");
        target.originalSwitch = (Button) view;
        // The listener forwards the clicked view itself, because onViewClicked needs its id to
        // choose between original_switch and btn_commit.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        target.imageLeft = (ImageView) finder.findRequiredView(source, R.id.image_left, "field 'imageLeft'");
        target.counter = (TextView) finder.findRequiredView(source, R.id.counter, "field 'counter'");
        target.ivHurryUp = (ImageView) finder.findRequiredView(source, R.id.iv_hurry_up, "field 'ivHurryUp'");
        target.topSelectionNumTv = (TextView) finder.findRequiredView(source, R.id.top_selection_num_tv, "field 'topSelectionNumTv'");
        target.originalTv = (TextView) finder.findRequiredView(source, R.id.original_tv, "field 'originalTv'");
    }

    /**
     * Nulls all nine fields that inject set; the click listeners are left on the views.
     */
    public static void reset(TableReadingActivity target) {
        target.photoView = null;
        target.answerRv = null;
        target.originalSwitch = null;
        target.btnCommit = null;
        target.imageLeft = null;
        target.counter = null;
        target.ivHurryUp = null;
        target.topSelectionNumTv = null;
        target.originalTv = null;
    }
}
