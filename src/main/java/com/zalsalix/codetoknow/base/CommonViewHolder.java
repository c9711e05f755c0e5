/*
 * View holder for adapter rows. get inflates a new row when convertView is null and stores the
 * holder as the view's tag. For a recycled row, it returns the holder found in that tag instead.
 * setText looks up a child TextView by id on each call and returns the holder, so calls can be
 * chained.
 */
package com.zalsalix.codetoknow.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CommonViewHolder
{
    private SparseArray<View> mViews;
    private View             convertView;

    private CommonViewHolder(Context context, int layoutId, ViewGroup parent)
    {

        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);

        mViews = new SparseArray<View>();

        // The tag is how get recovers this holder when the adapter passes the row back for reuse.
        convertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     *
     * @param convertView
     * @param position
     * @return
     */
    public static CommonViewHolder get(Context context, View convertView, int layoutId, int position, ViewGroup parent)
    {
        if (null == convertView)
        {
            return new CommonViewHolder(context, layoutId, parent);
        }

        // Expects any recycled convertView to have been created by this class. Otherwise the tag
        // is not a CommonViewHolder and the cast fails.
        return  (CommonViewHolder) convertView.getTag();

    }

    public View getConvertView()
    {
        return convertView;
    }

    /*
     * 为TextView设置字符串
     *
     * @param viewid
     * @param text
     * @return
     */
    public CommonViewHolder setText(int viewid, String text)
    {
        // Looks the view up on every call rather than caching it.
        TextView view = convertView.findViewById(viewid);
        view.setText(text);
        return this;
    }
}
