/*
 * Shows a full-screen dialog with a certificate image and a share button, both set by the type
 * passed to newInstance. Type "zk" shows the zk certificate and shares with code 1, and "gk" shows
 * the gk certificate and shares with code 2. Any other type leaves the layout's own image, and the
 * share button gets no listener. Tapping the certificate dismisses the dialog, which the back key
 * and outside touches cannot do.
 */
package com.zalsalix.codetoknow.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.utils.ShareUtil;

public class ShareCertificateDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener, DialogInterface.OnShowListener {

    /**
     * Read from the arguments, so a dialog the system recreates keeps its type.
     */
    private String type;

    /**
     * Use this factory: onCreate calls getArguments() directly, and the bare constructor leaves
     * the arguments null.
     */
    public static ShareCertificateDialogFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        ShareCertificateDialogFragment fragment = new ShareCertificateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // A null type passes through here but throws at type.equals in onCreateDialog.
        type = getArguments().getString("type");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View dialogView = layoutInflater.inflate(R.layout.dialog_share_certificate, null);
        ImageView certificate = dialogView.findViewById(R.id.certificate);
        // This looks up R.id.certificate, the same view as certificate, so tapping the certificate
        // image dismisses the dialog.
        ImageView closeImg = dialogView.findViewById(R.id.certificate);
        TextView share = dialogView.findViewById(R.id.btn_share);
        // The comparisons are exact and case-sensitive, so "ZK" matches neither branch.
        if (type.equals("zk")) {
            certificate.setImageResource(R.drawable.zk_certificate);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity() is read at tap time, and code 1 tells ShareUtil which
                    // certificate to share.
                    ShareUtil.shareAdvanceWithPicture(getActivity(),1);
                }
            });
        } else if (type.equals("gk")) {
            certificate.setImageResource(R.drawable.gk_certificate);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtil.shareAdvanceWithPicture(getActivity(),2);
                }
            });
        }
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The window is sized to the display's full pixel width and height because the dialog is
        // created here instead of by the default onCreateDialog.
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth();
        params.height = display.getHeight();
        dialog.getWindow().setAttributes(params);
        // With both flags off, the certificate tap is the way this code dismisses the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnShowListener(this);
        dialog.setOnKeyListener(this);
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
     * Returning false leaves key events unconsumed; the back key still does nothing because the
     * dialog is not cancelable.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
