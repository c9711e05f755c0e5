/*
 * Splash screen that writes the "changeTheme" preference from "useStatus", shows its layout for
 * two seconds, then opens Main2Activity and finishes.
 */
package com.zalsalix.codetoknow.ui.main;

import android.app.Activity;
import android.os.Bundle;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.utils.IntentUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welecome);
        setChangeThemeFlag();
        // The delay of 2000 ms is posted on the root view. Calling finish afterwards removes the
        // splash, so Back from the main screen does not return to it.
        findViewById(R.id.activity_welecome).postDelayed(new Runnable() {
            @Override
            public void run() {
                IntentUtils.startActivity(WelcomeActivity.this,Main2Activity.class);
                finish();
            }
        },2000);
    }
    //根据useStatus设置changeTheme标记
    private void setChangeThemeFlag() {
         // changeTheme is set to 1 first and then overwritten with 0 when useStatus is "0" or
         // missing, since the default is "0". Any other stored value leaves it at 1.
         PreferenceUtils.setPrefInt(this, "changeTheme", 1);
        String useStatus = PreferenceUtils.getPrefString(this, "useStatus", "0");
        if(useStatus.equals("0")){
            PreferenceUtils.setPrefInt(this,"changeTheme",0);
        }
    }

}
