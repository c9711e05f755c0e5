/*
 * Sets the hint text colour of a TextView.
 */
package com.zalsalix.codetoknow.ui.utils;

import android.widget.TextView;

public class UIUtils {

    public static void setTextViewHintColor(TextView textView, int color) {
        textView.setHintTextColor(color);
    }
}
