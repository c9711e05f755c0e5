/*
 * Builds the whole dialog in the constructor from dialog_common, so a subclass only supplies
 * clickCallBack and may override cancle.
 */
package com.zalsalix.codetoknow.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalsalix.codetoknow.R;

/**
 * A question with two buttons: the first label runs clickCallBack(), the second runs cancle(),
 * which dismisses unless a subclass does more.
 */
public abstract class CommonDialog extends Dialog {

    public CommonDialog(Context context, String first, String second, String content) {
        this(context, first, second, content, null);
    }

    public CommonDialog(Context context, String first, String second, String content, String title) {
        super(context);
        // Must run before the findViewById calls below, which search the content view it sets.
        setContentView(R.layout.dialog_common);
        TextView titleView = findViewById(R.id.txtv_dialog_title);
        titleView.setText(title);
        // The title row is hidden when the title is null or empty, as it always is with the
        // four-argument constructor.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.txtv_dialog_content)).setText(content);
        TextView firstButton = findViewById(R.id.btn_dialog_first);
        firstButton.setText(first);
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself here; clickCallBack must call dismiss if the
                // dialog should close.
                clickCallBack();
            }
        });
        TextView secondButton = findViewById(R.id.btn_dialog_second);
        secondButton.setText(second);
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
            }
        });
    }

    public abstract void clickCallBack();

    protected void cancle() {
        dismiss();
    }
}
