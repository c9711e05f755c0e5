/*
 * Binds SystemMessageFragment's list and its swipe-refresh container through ButterKnife's finder,
 * failing if either id is absent, and nulls both again in reset.
 */
package com.zalsalix.codetoknow.ui.message;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.widget.MySwipeRefreshLayout;

public class SystemMessageFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.message.SystemMessageFragment target, Object source) {
        target.recycle = (RecyclerView) finder.findRequiredView(source, com.zalsalix.codetoknow.R.id.recycle, "field 'recycle'");
        target.swipeLayout = (MySwipeRefreshLayout) finder.findRequiredView(source, com.zalsalix.codetoknow.R.id.swipeLayout, "field 'swipeLayout'");
    }

    public static void reset(com.zalsalix.codetoknow.ui.message.SystemMessageFragment target) {
        // Drops both view references once the fragment's view is torn down.
        target.recycle = null;
        target.swipeLayout = null;
    }
}
