// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here serves:
// an item touch listener for RecyclerView.addOnItemTouchListener that reports a single tap on a
// child of a data row, registered in convert with BaseViewHolder.addOnClickListener(id), as
// onSimpleItemChildClick(adapter, child view, data position). Taps elsewhere on the row are ignored.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemChildClickListener extends RowTapListener {

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onRowTap(BaseQuickAdapter adapter, BaseViewHolder holder, int position, float x, float y) {
        for (int id : holder.getClickableChildIds()) {
            View child = holder.getView(id);
            if (covers(holder.itemView, child, x, y)) {
                onSimpleItemChildClick(adapter, child, position);
                return;
            }
        }
    }
}
