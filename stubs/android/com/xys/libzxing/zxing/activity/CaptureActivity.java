// Stand-in for the libzxing scanner module (com.xys.libzxing.zxing.activity), which no registry
// here serves: the camera QR-code scanner is a device this build has no driver for, so this is a
// plain activity without a camera. It shows a title and what the scan is for (the "scanType"
// extra: "bind" binds a code, the others search with it) and, on back, finishes with
// RESULT_CANCELED. A scanned code would come back as RESULT_OK with the string extra "result";
// tests hand that result to the caller through Robolectric.
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scanType = getIntent().getStringExtra("scanType");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText("扫一扫");
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        TextView hint = new TextView(this);
        hint.setText("bind".equals(scanType) ? "扫描二维码进行绑定" : "扫描二维码进行搜索");
        hint.setGravity(Gravity.CENTER);
        content.addView(hint);
        setContentView(content);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
