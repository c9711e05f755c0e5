/*
 * Shows a full-screen promotional dialog with three image buttons: share, save the top image, or
 * close. Each of them ends in dismiss(). Dismissal runs through onDismiss, which may chain into a
 * one-time reward dialog driven by the stored first-login flag. When the flag reads "1", the
 * reward dialog is shown and the flag is reset to "0", so a later dismissal shows nothing.
 */
package com.zalsalix.codetoknow.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.utils.ShareUtil;
import com.zalsalix.codetoknow.utils.BaseUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

public class NewYearDialogFragment extends DialogFragment implements
		View.OnClickListener {
	private ImageView img_share;
	private ImageView img_download;
	private ImageView img_close;
	private ImageView img_top;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_newyear_layout, null, false);
		img_share = view.findViewById(R.id.img_share);
		img_download = view.findViewById(R.id.img_download);
		img_close = view.findViewById(R.id.img_close);
		img_top = view.findViewById(R.id.img_top);

		img_share.setOnClickListener(this);
		img_download.setOnClickListener(this);
		img_close.setOnClickListener(this);

		// The view is inflated with no parent, so the fullscreen dialog style governs its size.
		// Tapping outside or pressing back both cancel the dialog, and that path also reaches
		// onDismiss.
		Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		//下面这两行，设置dialog的分割线为透明色
		int titleDividerId = getResources().getIdentifier("titleDivider", "id", "android");
		View titleDivider = dialog.findViewById(titleDividerId);
		// getIdentifier returns 0 when the platform has no such id, and the lookup then finds
		// nothing, hence the null check.
		if (titleDivider != null) {
			titleDivider.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		}
		// A translucent dark backdrop replaces the default window background behind the content.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#aa111111")));
		dialog.setContentView(view);

		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// A dismissal while the screen is torn down (e.g. turned) shows nothing and leaves
		// "isFirstLogin" as it is, for the screen that comes back.
		if (isResumed()) {
			showRewardDialog();
		}
		super.onDismiss(dialog);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_share:
				ShareUtil.shareNewYear(getActivity());
				dismiss();
				break;
			case R.id.img_download:
				// Requires img_top to hold a BitmapDrawable; any other drawable type makes this
				// cast throw.
				Bitmap bitmap = ((BitmapDrawable)img_top.getDrawable()).getBitmap();
				BaseUtils.saveImage(bitmap, "newyear", getActivity());
				dismiss();
				break;
			case R.id.img_close:
				dismiss();
				break;
		}
	}

	public void showRewardDialog() {
		String isFirstLogin = PreferenceUtils.getPrefString(getActivity(), Constant.ISFIRSTLOGIN, "0");
		if ("1".equals(isFirstLogin)) {
			RewardDialogFragment rewardDialogFragment = new RewardDialogFragment();
			rewardDialogFragment.show(getActivity().getSupportFragmentManager(), "RewardDialogFragment");
			// Resetting to "0" right after showing limits the reward dialog to a single appearance
			// each time the flag is set.
			PreferenceUtils.setPrefString(getActivity(), Constant.ISFIRSTLOGIN, "0");
		}
	}
}
