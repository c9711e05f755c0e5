package com.zalsalix.codetoknow.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.zalsalix.codetoknow.R;

/**
 * Full-screen dialog that tells a new user their first-login reward has arrived. The close image,
 * the back key or a touch outside dismisses it.
 */
public class RewardDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_reward, null, false);
		view.findViewById(R.id.img_reward_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#aa111111")));
		dialog.setContentView(view);
		return dialog;
	}
}
