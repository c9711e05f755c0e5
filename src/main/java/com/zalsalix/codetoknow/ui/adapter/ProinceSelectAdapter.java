/*
 * Shows a list of Province items in rows of the layout passed to the constructor; setItemValue
 * writes each item's province name into the text view with id item_txtv_userName, the same id the
 * user-name adapter fills.
 */
package com.zalsalix.codetoknow.ui.adapter;

import android.content.Context;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.CommonAdapter;
import com.zalsalix.codetoknow.base.CommonViewHolder;
import com.zalsalix.codetoknow.ui.login.bean.Province;

import java.util.List;

@SuppressWarnings({"WeakerAccess","unused"})
public class ProinceSelectAdapter extends CommonAdapter<Province> {

    public ProinceSelectAdapter(Context context, List<Province> list, int layoutId) {
        super(context, list, layoutId);
    }


    @Override
    public void setItemValue(CommonViewHolder holder, Province item) {
        holder.setText(R.id.item_txtv_userName, item.getProvince());
    }
}
