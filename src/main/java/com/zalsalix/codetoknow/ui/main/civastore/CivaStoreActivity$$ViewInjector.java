/*
 * Binds the store screen's views into the activity's fields and wires the order button's click
 * back to the activity. The reset method clears those fields again. inject must run before any
 * code touches the fields. After reset, every bound field is null.
 */
package com.zalsalix.codetoknow.ui.main.civastore;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class CivaStoreActivity$$ViewInjector
{
    /**
     * findRequiredView fails when the id is absent from the layout. The quoted description names
     * the field in that error.
     */
    public static void inject(ButterKnife.Finder finder, final CivaStoreActivity target, Object source)
    {
        target.recycleStore = (RecyclerView) finder.findRequiredView(source, R.id.recycle_store, "field 'recycleStore'");
        target.toolbarParentLl = (LinearLayout) finder.findRequiredView(source, R.id.toolbar_parent_ll, "field 'toolbarParentLl'");
        target.titleTv = (TextView) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        View view;
        // The same view is both stored and given a listener. A tap lands in the activity's
        // onClick, which then checks the view id.
        target.tvMyOrder = (TextView) (view = finder.findRequiredView(source, R.id.tv_my_order, "field 'tvMyOrder' and method 'onClick'"));
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        target.activityCivaStore = (LinearLayout) finder.findRequiredView(source, R.id.activity_civa_store, "field 'activityCivaStore'");
        target.civaStoreToolBar = (Toolbar) finder.findRequiredView(source, R.id.civa_store_tool_bar, "field 'civaStoreToolBar'");
    }
    
    /**
     * Drops the view references so they no longer point at the layout.
     */
    public static void reset(CivaStoreActivity target)
    {
        target.recycleStore = null;
        target.toolbarParentLl = null;
        target.titleTv = null;
        target.tvMyOrder = null;
        target.activityCivaStore = null;
        target.civaStoreToolBar = null;
    }
}
