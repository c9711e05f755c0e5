/*
 * Wraps a PopupWindow holding a ListView that drops down below an anchor view and reports the
 * tapped row's text to a listener. Callers fill the list with setData for names or setProvinceData
 * for provinces, and each call replaces the adapter. They then register the listener and call
 * show; a tap on a row reports its text and closes the popup.
 */
package com.zalsalix.codetoknow.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.adapter.ProinceSelectAdapter;
import com.zalsalix.codetoknow.ui.adapter.UserNameSelectAdapter;
import com.zalsalix.codetoknow.ui.login.bean.NamesBean;
import com.zalsalix.codetoknow.ui.login.bean.Province;

import java.util.List;

public class PopUserNameSelect {

    private PopupWindow mPopupWindow;
    private Context mContext;
    private ListView listView;
    private IUserNameSelectListener mIUserNameSelectListener;

    public PopUserNameSelect(Context context) {
        mContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.pop_username_select_layout, null);

        // Focusable is true; together with the transparent background and outside-touchable flag,
        // a touch outside the window closes the popup.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
        mPopupWindow.setOutsideTouchable(true);

        listView = view.findViewById(R.id.listv_pop);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast needs the root of item_username_select to be a TextView for both
                // adapters, or a ClassCastException is thrown.
                TextView v = (TextView) view;
                // When no listener is set, a tap does nothing and the popup stays open.
                if (mIUserNameSelectListener != null) {
                    mIUserNameSelectListener.chooseName(v.getText().toString());
                    dismiss();
                }
            }
        });

    }

    /**
     * Returns this so a call can be chained straight into show.
     */
    public PopUserNameSelect setData(List<NamesBean> names) {
        UserNameSelectAdapter adapter = new UserNameSelectAdapter(mContext, names,
                R.layout.item_username_select);
        listView.setAdapter(adapter);
        return this;
    }

    public PopUserNameSelect setProvinceData(List<Province> provinces) {
        ProinceSelectAdapter adapter = new ProinceSelectAdapter(mContext, provinces,
                R.layout.item_username_select);
        listView.setAdapter(adapter);
        return this;
    }

    public void show(View view) {
        if (null != mPopupWindow) {
            mPopupWindow.showAsDropDown(view);
        }
    }

    public void dismiss() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * There is no null check here because the constructor always assigns mPopupWindow.
     */
    public boolean isShowing() {

        return mPopupWindow.isShowing();
    }

    public void setOnUserNameSelectListener(IUserNameSelectListener listener) {
        mIUserNameSelectListener = listener;
    }

    public interface IUserNameSelectListener {

        void chooseName(String name);
    }


}
