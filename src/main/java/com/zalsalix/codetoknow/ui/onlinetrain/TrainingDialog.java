/*
 * Shows a confirmation message with two controls and leaves the confirm action to subclasses
 * through clickYes. onCreate inflates dialog_trainning, makes the window background transparent so
 * only the layout is drawn, shows the stored text and routes both controls to onClick. image_left
 * calls clickYes and image_right dismisses. Only the (Context, String) constructor sets the
 * message; the others leave it null.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zalsalix.codetoknow.R;

/**
 * 练习中的确认Dialog类
 */

public abstract class TrainingDialog extends AlertDialog implements View.OnClickListener {
    public static final String CONTENT="content";
    //数据
    private String content;
    //控件
    private TextView contentTv,imageLeft,imageRight;


    protected TrainingDialog(@NonNull Context context) {
        super(context);
    }

    protected TrainingDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected TrainingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * The text is stored here and applied only in onCreate, when the dialog is first shown.
     */
    public TrainingDialog(@NonNull Context context, String content) {
        super(context);
        this.content=content;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_trainning);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        contentTv=findViewById(R.id.content_tv);
        imageLeft=findViewById(R.id.image_left);
        imageRight=findViewById(R.id.image_right);


        contentTv.setText(content);
        imageLeft.setOnClickListener(this);
        imageRight.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_left:
                // clickYes does not dismiss the dialog; a subclass must call dismiss itself if the
                // dialog should close.
                clickYes();
                break;
            case R.id.image_right:
                dismiss();
                break;
        }
    }


    public abstract void clickYes();
}
