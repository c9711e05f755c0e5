/*
 * Builds a full-screen dialog from dialog_open_box that reports a voucher count passed in as text.
 * newInstance puts the count in the fragment's arguments, and onCreateDialog reads it back each
 * time the dialog is built, so the count survives the fragment being recreated. It extends the
 * framework DialogFragment, so it is shown through the framework fragment manager, not the support
 * one.
 */
package com.zalsalix.codetoknow.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalsalix.codetoknow.R;

/**
 * Full-screen dialog after a reward box is opened: it shows how many vouchers were won. The close
 * image, the back key or a touch outside dismisses it.
 */
public class OpenBoxDialogFragment extends DialogFragment {
    private static final String REWARD_NUM = "rewardNum";

    public static OpenBoxDialogFragment newInstance(String rewardNum) {
        Bundle args = new Bundle();
        args.putString(REWARD_NUM, rewardNum);
        OpenBoxDialogFragment fragment = new OpenBoxDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the Dialog owns the layout; setContentView attaches it
        // below.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_open_box, null);
        TextView rewardNumTv = dialogView.findViewById(R.id.tv_reward_num);
        rewardNumTv.setText("恭喜获得 " + getArguments().getString(REWARD_NUM) + " 张点播券");
        dialogView.findViewById(R.id.img_open_box_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
        dialog.setCanceledOnTouchOutside(true);
        // parseColor reads an ARGB string, so the leading pair makes the backdrop partly
        // transparent.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#aa111111")));
        dialog.setContentView(dialogView);
        return dialog;
    }
}
