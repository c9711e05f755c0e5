/*
 * Adapts a list to a ListView through one row layout. For each position, getView asks
 * CommonViewHolder.get for a holder on the recycled row or a new one, lets the subclass's
 * setItemValue fill it from that position's item, and returns the holder's view. The adapter keeps
 * the caller's list object, so getCount reads its current size on every call.
 */
package com.zalsalix.codetoknow.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter over one row layout: subclasses fill a row from its item in setItemValue.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list;
    private int layoutId;

    public CommonAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    public abstract void setItemValue(CommonViewHolder holder, T item);

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows and getItem is not reached
        // through getView.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside the list makes the List throw.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(context, convertView, layoutId, position, parent);
        setItemValue(holder, getItem(position));
        return holder.getConvertView();
    }
}
