// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here serves:
// an item touch listener for RecyclerView.addOnItemTouchListener that reports a single tap on a data
// row as onSimpleItemClick(adapter, row view, data position).
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener extends RowTapListener {

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onRowTap(BaseQuickAdapter adapter, BaseViewHolder holder, int position, float x, float y) {
        onSimpleItemClick(adapter, holder.itemView, position);
    }
}
