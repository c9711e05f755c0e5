// Stand-in for AutoLayout (com.zhy.autolayout), which no registry here serves: a LinearLayout used
// in layout XML. The library scales its children to a design size; this build lays them out at
// their own dp sizes, as a plain LinearLayout.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
