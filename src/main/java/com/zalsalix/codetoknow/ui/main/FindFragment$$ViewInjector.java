/*
 * Binds the four view fields of a FindFragment to views looked up by id in a source, and clears
 * them again. inject finds each id with findRequiredView, passing a field description for its
 * error text, and casts the view to the field's type. reset sets the same four fields back to
 * null, so it pairs with inject over one view's lifetime.
 */
package com.zalsalix.codetoknow.ui.main;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class FindFragment$$ViewInjector {
    /**
     * Each cast must match the view type declared in the layout for that id, or a
     * ClassCastException is thrown here.
     */
    public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.main.FindFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.find_tool_bar_tv, "field 'findToolBarTv'");
        target.findToolBarTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.find_tool_bar, "field 'findToolBar'");
        target.findToolBar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.find_recycler, "field 'findRecycler'");
        target.findRecycler = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.tool_bar_parent, "field 'toolBarParent'");
        target.toolBarParent = (LinearLayout) view;
    }

    public static void reset(com.zalsalix.codetoknow.ui.main.FindFragment target) {
        target.findToolBarTv = null;
        target.findToolBar = null;
        target.findRecycler = null;
        target.toolBarParent = null;
    }
}
