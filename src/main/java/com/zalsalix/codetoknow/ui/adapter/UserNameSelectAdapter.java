/*
 * Shows a list of NamesBean items in rows of the layout passed to the constructor; setItemValue
 * writes each item's name into the text view item_txtv_userName, the same id the province adapter
 * fills.
 */
package com.zalsalix.codetoknow.ui.adapter;

import android.content.Context;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.CommonAdapter;
import com.zalsalix.codetoknow.base.CommonViewHolder;
import com.zalsalix.codetoknow.ui.login.bean.NamesBean;

import java.util.List;

@SuppressWarnings({"WeakerAccess","unused"})
public class UserNameSelectAdapter extends CommonAdapter<NamesBean> {

    public UserNameSelectAdapter(Context context, List<NamesBean> list, int layoutId) {
        super(context, list, layoutId);
    }


    @Override
    public void setItemValue(CommonViewHolder holder, NamesBean item) {
        holder.setText(R.id.item_txtv_userName, item.getName());
    }
}
