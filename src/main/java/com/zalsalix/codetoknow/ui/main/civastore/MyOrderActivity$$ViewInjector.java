/*
 * Binds the five views of the order list screen onto the activity's fields by resource id, and
 * clears those fields again. inject looks up each view in the given source and casts it to the
 * field's type, and reset sets the same five fields back to null.
 */
package com.zalsalix.codetoknow.ui.main.civastore;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class MyOrderActivity$$ViewInjector {

    /**
     * Every lookup is required, so a missing id stops the binding in the finder. The quoted text
     * names the field that was being filled, for its error message.
     */
    public static void inject(ButterKnife.Finder finder, MyOrderActivity target, Object source) {

        View view;

        view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'");
        target.swipeLayout = (SwipeRefreshLayout) view;

        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = (TextView) view;

        view = finder.findRequiredView(source, R.id.civa_store_tool_bar, "field 'civaStoreToolBar'");
        target.civaStoreToolBar = (Toolbar) view;

        view = finder.findRequiredView(source, R.id.toolbar_parent_ll, "field 'toolbarParentLl'");
        target.toolbarParentLl = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.recycle_order, "field 'recycleOrder'");
        target.recycleOrder = (RecyclerView) view;
    }

    public static void reset(MyOrderActivity target) {

        target.swipeLayout = null;
        target.titleTv = null;
        target.civaStoreToolBar = null;
        target.toolbarParentLl = null;
        target.recycleOrder = null;
    }
}
