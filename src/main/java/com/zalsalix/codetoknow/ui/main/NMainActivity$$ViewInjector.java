/*
 * Binds NMainActivity's three tab containers to its fields and makes a tap on any of them call
 * onClick(View). findRequiredView throws if an id is missing, so main_layout must contain all
 * three. reset nulls the same three fields.
 */
package com.zalsalix.codetoknow.ui.main;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class NMainActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final NMainActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rrlayotu_search, "field 'mRrlayotuSearch' and method 'onClick'");
        target.mRrlayotuSearch = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rrlayotu_find, "field 'mRrlayotuFind' and method 'onClick'");
        target.mRrlayotuFind = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rrlayotu_my, "field 'mRrlayotuMy' and method 'onClick'");
        target.mRrlayotuMy = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * This clears exactly the three fields that inject set, so the activity no longer holds those
     * views.
     */
    public static void reset(NMainActivity target) {
        target.mRrlayotuSearch = null;
        target.mRrlayotuFind = null;
        target.mRrlayotuMy = null;
    }
}
