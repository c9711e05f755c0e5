/*
 * Swipe-to-refresh layout whose progress spinner uses the app's base blue colour, set at
 * construction.
 */
package com.zalsalix.codetoknow.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.zalsalix.codetoknow.R;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setColorSchemeResources(R.color.base_blue);

    }

}
