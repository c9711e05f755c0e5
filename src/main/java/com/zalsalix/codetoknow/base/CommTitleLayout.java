package com.zalsalix.codetoknow.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalsalix.codetoknow.R;

/**
 * The screens' title bar: a back arrow on the left that closes the screen (a screen may set its
 * own listener on image_left), a title picture in the middle and an optional button on the right.
 */
public class CommTitleLayout extends RelativeLayout {

    public ImageView image_left;
    private ImageView imageTitle;
    private ImageView imageRight;

    public CommTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_comm_title, this, true);
        image_left = findViewById(R.id.image_title_left);
        imageTitle = findViewById(R.id.image_title);
        imageRight = findViewById(R.id.image_title_right);
        image_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    /**
     * 0 shows no title picture.
     */
    public void setTitleRes(int drawableRes) {
        imageTitle.setImageResource(drawableRes);
    }

    public void setRightOnClickListener(int drawableRes, OnClickListener listener) {
        imageRight.setImageResource(drawableRes);
        imageRight.setVisibility(VISIBLE);
        imageRight.setOnClickListener(listener);
    }
}
