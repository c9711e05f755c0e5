/*
 * Holds an Intent in the fragment's arguments and starts it only when the confirm view is tapped.
 * It must be created through newInstance, since the click handler reads the Intent back from the
 * arguments; keeping it there rather than in a field keeps it across fragment recreation. Back or
 * a touch outside cancels the dialog without starting anything.
 */
package com.zalsalix.codetoknow.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.zalsalix.codetoknow.R;

/**
 * Asks the user to turn the phone sideways before a landscape screen opens. Confirming starts the
 * intent given to newInstance; cancelling opens nothing.
 */
public class RotateScreenDialogFragment extends DialogFragment {
    private static final String INTENT = "intent";

    public static RotateScreenDialogFragment newInstance(Intent intent) {
        Bundle args = new Bundle();
        args.putParcelable(INTENT, intent);
        RotateScreenDialogFragment fragment = new RotateScreenDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rotate_screen, null);
        dialogView.findViewById(R.id.tv_rotate_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getArguments().getParcelable(INTENT);
                startActivity(intent);
                // Dismissed after starting, so the dialog does not remain over this screen when
                // the user returns.
                dismiss();
            }
        });
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#aa111111")));
        dialog.setContentView(dialogView);
        return dialog;
    }
}
