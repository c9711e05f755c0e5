/*
 * Text view that starts collapsed to two lines and, after its first layout pass, reports through
 * IsNeedExpand whether the text has more lines than that; toggleExpand, open and close then switch
 * maxLines between two and the measured line count plus one.
 */
package com.zalsalix.codetoknow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class ExpandableTextView extends TextView {
    private final static int commonLines = 2;

    private ExpandableTextView mExpandableTextView;

    /**
     * Line count read at the first pre-draw after init; it is zero before that, so calling open
     * earlier sets maxLines to 1.
     */
    private int lines;

    /**
     * 展开状态：true代表展开，false代表折叠
     */
    private boolean expandableStatus = false;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mExpandableTextView = this;
    }

    public void init(final IsNeedExpand callback) {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
         @Override
         public boolean onPreDraw() {
             mExpandableTextView.getViewTreeObserver().removeOnPreDrawListener(this);
             //避免重复调用时多次添加;
             lines = getLineCount();
             //在这里进行是否显示“全文”，“缩回”的判断
             callback.isNeed(lines > commonLines);
             return true;
         }
        });
        setMaxLines(commonLines);
    }

    public boolean toggleExpand() {
        if (expandableStatus) {
            setMaxLines(commonLines);
        } else {
            // Example: text of 5 lines sets maxLines to 6, enough to show all of it.
            setMaxLines(lines+1);
        }
        // 状态置反
        expandableStatus = !expandableStatus;
        return expandableStatus;
    }

    public void open() {
        setMaxLines(lines+1);
        expandableStatus = true;
    }

    public void close() {
        setMaxLines(commonLines);
        expandableStatus = false;
    }
}
