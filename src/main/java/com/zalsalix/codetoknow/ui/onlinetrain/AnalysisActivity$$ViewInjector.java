/*
 * Binds the views of an AnalysisActivity from a layout source. inject looks up each required view
 * by id, casts it to the field's type and stores it on the target. It also wires the back, jiexi
 * and yuanwen buttons so each click goes to the target's single onClick(View), which tells them
 * apart by view id. reset clears all five view fields so the activity stops holding the views; it
 * only makes sense after inject has filled them.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class AnalysisActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AnalysisActivity target, Object source) {
        View view;
        // The description string names the field and method bound here, so a lookup that finds no
        // view can be reported against them.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = (ImageView) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        target.recycleAlysVideo = (RecyclerView) finder.findRequiredView(source, R.id.recycle_alys_video, "field 'recycleAlysVideo'");
        view = finder.findRequiredView(source, R.id.btn_jiexi, "field 'btnJiexi' and method 'onClick'");
        target.btnJiexi = (ImageView) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_yuanwen, "field 'btnYuanwen' and method 'onClick'");
        target.btnYuanwen = (ImageView) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        target.flAlys = (FrameLayout) finder.findRequiredView(source, R.id.fl_alys, "field 'flAlys'");
    }

    public static void reset(AnalysisActivity target) {
        target.btnBack = null;
        target.recycleAlysVideo = null;
        target.btnJiexi = null;
        target.btnYuanwen = null;
        target.flAlys = null;
    }
}
