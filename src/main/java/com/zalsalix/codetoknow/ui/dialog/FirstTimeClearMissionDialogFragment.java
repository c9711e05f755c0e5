/*
 * Shows a full-screen congratulation dialog that puts a user name, today's date and a course type
 * into its text and plays two frame animations in sequence. newInstance stores the name and type
 * in the arguments, onCreate reads them back, and onCreateDialog builds the views and the window.
 * The flower animation plays first and then fades out, and when the fade ends the light becomes
 * visible and plays its frames. The dialog cannot be cancelled by the back key or by touching
 * outside, so the close image is the way this code dismisses it.
 */
package com.zalsalix.codetoknow.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalix.codetoknow.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FirstTimeClearMissionDialogFragment extends DialogFragment implements DialogInterface.OnShowListener, DialogInterface.OnKeyListener {
    private AnimationDrawable flowerAnim;
    private AnimationDrawable lightAnim;
    /**
     * Read from the arguments, so each dialog, and one the system recreates, keeps its own.
     */
    private String userName;
    private String type;

    /**
     * Creating the fragment through this method matters because onCreate calls getArguments()
     * directly, which returns null on a fragment built with the bare constructor.
     */
    public static FirstTimeClearMissionDialogFragment newInstance(String userName, String type) {
        Bundle args = new Bundle();
        args.putString("userName", userName);
        args.putString("type", type);
        FirstTimeClearMissionDialogFragment fragment = new FirstTimeClearMissionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        userName = getArguments().getString("userName");
        type = getArguments().getString("type");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View dialogView = layoutInflater.inflate(R.layout.dialog_first_time_clear_misson, null);
        final TextView userNameTv = dialogView.findViewById(R.id.user_name);
        TextView contentTw = dialogView.findViewById(R.id.content_tv);
        ImageView closeImg = dialogView.findViewById(R.id.close);
        final ImageView light = dialogView.findViewById(R.id.light);
        ImageView flowerBloom = dialogView.findViewById(R.id.flower);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        flowerBloom.setVisibility(View.VISIBLE);
        // The cast needs the light image in the layout to hold an animation-list drawable, or a
        // ClassCastException is thrown here.
        lightAnim = (AnimationDrawable) light.getDrawable();
        // One-shot makes the frames play once and stop on the last frame instead of looping.
        lightAnim.setOneShot(true);
        flowerAnim = (AnimationDrawable) flowerBloom.getDrawable();
        flowerAnim.setOneShot(true);
        flowerAnim.start();
        // With a 700 ms start offset and a 1500 ms duration, the flower starts fading 700 ms after
        // the animation starts and is fully transparent at 2200 ms; fill-after keeps it at alpha 0
        // afterwards.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        flowerBloom.setAnimation(alphaAnimation);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setStartOffset(700);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.startNow();
        // The listener is attached before the view is drawn, so onAnimationEnd still fires once
        // the fade completes.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                light.setVisibility(View.VISIBLE);
                lightAnim.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The pattern pads month and day to two digits and uses the device's default time zone.
        SimpleDateFormat sdf     =   new SimpleDateFormat( "yyyy年MM月dd日" );
        String date = sdf.format(new Date(System.currentTimeMillis()));
        userNameTv.setText(userName);
        contentTw.setText("恭喜你于"+date+"完成了"+type+"的学习");
        // Dialog is built by hand here, so the window is sized to the full display width and
        // height in pixels below.
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth();
        params.height = display.getHeight();
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnShowListener(this);
        dialog.setOnKeyListener(this);
        // The platform divider is looked up by name, so if it is not found the null check simply
        // skips the recolouring.
        int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        dialog.setContentView(dialogView);
        return dialog;

    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    /**
     * Returning false leaves every key event unconsumed; the back key still cannot close the
     * dialog because it is not cancelable.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
