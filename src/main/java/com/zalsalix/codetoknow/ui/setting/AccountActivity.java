/*
 * Account settings screen with a theme-styled toolbar and two rows. The rows open the
 * change-mobile and reset-password screens, but only for a logged-in user. initView builds the
 * theme path, reads the theme name and styles the toolbar, as the about screen does. Row clicks
 * arrive through the generated injector, which calls onClick with the clicked view.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.utils.BaseUtils;
import com.zalsalix.codetoknow.utils.IntentUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import java.io.File;

public class AccountActivity extends BaseActivity {
    @InjectView(R.id.setting_tool_bar)
    Toolbar settingToolBar;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.toolbar_parent_ll)
    LinearLayout toolbarParentLl;
    @InjectView(R.id.account_change_mobile_ll)
    RelativeLayout accountChangeMobileLl;
    @InjectView(R.id.account_change_password_ll)
    RelativeLayout accountChangePasswordLl;


    /**
     * Folder of downloaded theme folders, ending with a separator so the theme name can be
     * appended.
     */
    private String filePath;
    /**
     * Stored theme name, "default" when nothing is saved.
     */
    private String currentTheme;

    @Override
    protected int getContentView() {
        return R.layout.activity_account;
    }

    @Override
    protected void initView() {
        // With external root R and package P this yields R/Android/data/P/files/Download/.
        filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "Android" + File.separator
                + "data" + File.separator + getPackageName() + File.separator + "files" + File.separator
                + Environment.DIRECTORY_DOWNLOADS + File.separator;
        currentTheme = PreferenceUtils.getPrefString(this, "currentTheme", "default");
        setSupportActionBar(settingToolBar);
        // If no action bar was set, the back handler and theme styling are both skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            settingToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // A non-default theme is applied only on API 16+, because View.setBackground needs
            // JELLY_BEAN. Older devices keep the layout's own look.
            if (currentTheme.equals("default")) {
                toolbarParentLl.setBackgroundColor(Color.parseColor("#FFFFFF"));
                titleTv.setTextColor(Color.parseColor("#333333"));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Non-default themes load the toolbar background from the downloaded theme folder
                toolbarParentLl.setBackground(Drawable.createFromPath(filePath + currentTheme + "/bg_navigation@3x.png"));
                // The title color comes from the "fx_color" preference, falling back to #333333.
                // An unparsable stored value makes parseColor throw.
                titleTv.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "fx_color", "#333333")));
                getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_blue));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * Each row checks login first. A logged-out user gets a toast asking to log in, and no screen
     * opens.
     */
    @OnClick({R.id.account_change_mobile_ll, R.id.account_change_password_ll})
    public void onClick(View view) {
        // Ids other than the two rows match no case and do nothing.
        switch (view.getId()) {
            case R.id.account_change_mobile_ll:
                if (BaseUtils.isLogin(this)) {
                    IntentUtils.startActivity(this, UpdateMobileActivity_1.class);
                } else {
                    showToast("请先登录");
                }
                break;
            case R.id.account_change_password_ll:
                if (BaseUtils.isLogin(this)) {
                    IntentUtils.startActivity(this, ResetPasswordActivity.class);
                } else {
                    showToast("请先登录");
                }
                break;
        }
    }
}
