// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here serves:
// the touch plumbing shared by OnItemClickListener and OnItemChildClickListener. Added to a
// RecyclerView with addOnItemTouchListener, it watches the list's touches without taking them (the
// rows' own click listeners keep working), turns a single tap into the data row under it, and
// leaves out header, empty-view and load-more rows. The position handed on is the data position
// (adapter position minus the header row).
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

abstract class RowTapListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector detector;
    private RecyclerView detectorList;

    /** A single tap at (x, y), in the row's coordinates, on the data row at this position. */
    abstract void onRowTap(BaseQuickAdapter adapter, BaseViewHolder holder, int position, float x, float y);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        detectorFor(rv).onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        detectorFor(rv).onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // A child that keeps the gesture to itself (e.g. a nested scroll) is not a row tap.
    }

    private GestureDetector detectorFor(final RecyclerView rv) {
        if (detector == null || detectorList != rv) {
            detectorList = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    tap(rv, e.getX(), e.getY());
                    return false;
                }
            });
            detector.setIsLongpressEnabled(false);
        }
        return detector;
    }

    private void tap(RecyclerView rv, float x, float y) {
        View row = rv.findChildViewUnder(x, y);
        if (row == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(row);
        if (!(holder instanceof BaseViewHolder) || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        int position = holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        onRowTap(adapter, (BaseViewHolder) holder, position,
                x - row.getLeft() - row.getTranslationX(), y - row.getTop() - row.getTranslationY());
    }

    /** Whether the shown view target, inside row, covers the point (x, y) in row coordinates. */
    static boolean covers(View row, View target, float x, float y) {
        if (target == null || !target.isShown()) {
            return false;
        }
        float left = 0;
        float top = 0;
        View view = target;
        while (view != row) {
            left += view.getLeft() + view.getTranslationX();
            top += view.getTop() + view.getTranslationY();
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                return false;
            }
            view = (View) parent;
            left -= view.getScrollX();
            top -= view.getScrollY();
        }
        return x >= left && x < left + target.getWidth() && y >= top && y < top + target.getHeight();
    }
}
