/*
 * Linear layout that is always as tall as it is wide, sized from the width its parent allows.
 */
package com.zalsalix.codetoknow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareItemLy extends LinearLayout {

    public SquareItemLy(Context context) {
        super(context);
    }

    public SquareItemLy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareItemLy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //先按默认规则设置尺寸
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        //获取测量后的宽度
        int childWidthSize = getMeasuredWidth();
        //高度和宽度一样
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
