/*
 * Loads one image URL, taken from the intent's photoUrl extra, into a full-screen ImageView with
 * Glide, and finishes the activity when the image is tapped.
 */
package com.zalsalix.codetoknow.ui.onlinetrain.play;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;

/**
 * Shows the picture at the "photoUrl" extra over the whole screen; a tap closes it.
 */
public class BigPictureActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_big_picture;
    }

    @Override
    protected void initView() {
        ImageView bigPicture = findViewById(R.id.big_picture_iv);
        // Glide.with(this) ties the load to this activity's lifecycle, so the request stops when
        // the screen is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("photoUrl")).into(bigPicture);
        bigPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
