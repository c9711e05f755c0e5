/*
 * A TextView that always reports itself focused. A single-line marquee keeps scrolling even while
 * another view holds the real focus.
 */
package com.zalsalix.codetoknow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文本：总是当作有焦点，布局里设了 ellipsize="marquee" 和 singleLine 就一直滚动。
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
