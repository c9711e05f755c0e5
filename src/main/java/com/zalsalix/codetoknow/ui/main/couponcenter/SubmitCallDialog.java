/*
 * Abstract dialog that shows the dialog_submit_call layout on a transparent window. Tapping its
 * image closes the dialog first and then runs clickCallBack, which each subclass supplies. Only
 * the context argument of the constructors reaches the dialog.
 */
package com.zalsalix.codetoknow.ui.main.couponcenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.zalsalix.codetoknow.R;

/**
 *  提交问题AlertDialog
 */

public abstract class SubmitCallDialog extends AlertDialog {
    private ImageView submitImg;

    protected SubmitCallDialog(Context context) {
        super(context);
    }

    protected SubmitCallDialog(Context context, String leftText, String rightText, String content) {
        super(context);
    }

    protected SubmitCallDialog(Context context, String leftText, String rightText, String content, String title) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_submit_call);

        // The window background is made transparent so that only the layout's own shapes and
        // corners show, not the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        submitImg = findViewById(R.id.leava_call_img);
        submitImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means any dialog or screen the callback opens
                // appears with this dialog already gone.
                dismiss();
                clickCallBack();
            }
        });

        // This blocks only taps outside the window, so the image is the intended way to leave.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Runs after the dialog has been dismissed, each time the submit image is tapped.
     */
    public abstract void clickCallBack();
}
