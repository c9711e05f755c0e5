package com.zalsalix.codetoknow.ui.onlinetrain.widget;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 填空题文本：调用方已把每个 "*blank*" 换成 ImageSpan，getListMap() 给出每个空在本控件内的位置，
 * 调用方据此在外层 RelativeLayout 里把输入框盖在空上。
 */
public class ClozeTextView extends TextView {

    public ClozeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClozeText(SpannableString text) {
        setText(text);
    }

    /**
     * Key: blank index 0..n-1 in text order. Value: [left, top] in pixels of that blank's image
     * inside this view, padding included. Empty while the view has never been measured.
     */
    public Map<Integer, List<Integer>> getListMap() {
        Map<Integer, List<Integer>> map = new HashMap<>();
        if (!(getText() instanceof Spanned)) {
            return map;
        }
        final Spanned text = (Spanned) getText();
        Layout layout = getTextLayout(text);
        if (layout == null) {
            return map;
        }
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        // getSpans 不保证文本顺序，按起点排序
        Arrays.sort(spans, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        for (int i = 0; i < spans.length; i++) {
            int start = text.getSpanStart(spans[i]);
            int line = layout.getLineForOffset(start);
            // ImageSpan 默认底部对齐到行底，ALIGN_BASELINE 时对齐到基线
            int bottom = spans[i].getVerticalAlignment() == DynamicDrawableSpan.ALIGN_BASELINE
                    ? layout.getLineBaseline(line) : layout.getLineBottom(line);
            List<Integer> position = new ArrayList<>();
            position.add((int) layout.getPrimaryHorizontal(start) + getTotalPaddingLeft());
            position.add(bottom - spans[i].getDrawable().getBounds().height() + getTotalPaddingTop());
            map.put(i, position);
        }
        return map;
    }

    /**
     * The view's own layout; while it has none (e.g. just after setTextSize, before the next
     * layout pass) the same text is laid out at the width the view last had.
     */
    private Layout getTextLayout(Spanned text) {
        if (getLayout() != null) {
            return getLayout();
        }
        int width = (getWidth() > 0 ? getWidth() : getMeasuredWidth()) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0) {
            return null;
        }
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
