/*
 * Shows one image full-screen in a dialog and closes when the image is tapped. onCreateView sizes
 * and tints the dialog window, binds the image view and has Glide load the value passed under the
 * "bigpic" argument. onDestroyView drops the binding. Arguments holding that key must be set
 * before the fragment is shown.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalsalix.codetoknow.R;

public class BigImageFragment extends DialogFragment {

    @InjectView(R.id.big_image)
    ImageView bigImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window comes from the fragment's dialog, so this fragment has to be shown as a
        // dialog rather than embedded in a layout.
        Window window = getDialog().getWindow();
        View view = inflater.inflate(R.layout.fragmenmt_big_image, window.findViewById(android.R.id.content), false);
        // An ARGB color with a low alpha, so the backdrop around the image is a faint dark tint.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#22000000")));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Binding has to come before the Glide call, because that call writes into bigImage.
        ButterKnife.inject(this, view);
        String bigPic = getArguments().getString("bigpic");
        Glide.with(this).load(bigPic).placeholder(R.color.no_item_gray).into(bigImage);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this); // unbind the views for the fragment
    }


    @OnClick(R.id.big_image)
    public void onViewClicked(View view) {
        // Only big_image is wired to this handler, so a tap anywhere on the image dismisses the
        // dialog.
        switch (view.getId()) {
            case R.id.big_image:
                this.dismiss();
                break;
        }
    }
}
