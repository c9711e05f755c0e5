/*
 * Shows the about screen: a toolbar styled after the stored theme, a fixed app version string, and
 * a version code and introduction fetched from the server. initView builds the theme folder path
 * and reads the theme name. It then makes the toolbar the action bar and styles it. Last, it
 * starts the about-us request, whose success callback fills two text views. The annotated view
 * fields are filled by ButterKnife.inject in onCreate.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.setting.bean.AboutUs;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import java.io.File;

public class AboutUsActivity extends BaseActivity {

    @InjectView(R.id.title_tv)
    TextView titleTv;

    @InjectView(R.id.about_us_tool_bar)
    Toolbar aboutUsToolBar;

    @InjectView(R.id.logo)
    ImageView logo;
    @InjectView(R.id.app_name)
    TextView appName;
    @InjectView(R.id.version)
    TextView version;
    @InjectView(R.id.introduction)
    TextView introduction;
    @InjectView(R.id.app_version)
    TextView appVersion;
    @InjectView(R.id.toolbar_parent_ll)
    LinearLayout toolbarParentLl;

    /**
     * Folder that holds downloaded theme folders. It ends with a separator, so a theme name can be
     * appended directly.
     */
    private String filePath;
    /**
     * Theme name from preferences, or "default" when none is stored.
     */
    private String currentTheme;

    @Override
    protected int getContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        // For external root R and package P this gives R/Android/data/P/files/Download/, since
        // DIRECTORY_DOWNLOADS is "Download".
        filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "Android" + File.separator
                + "data" + File.separator + getPackageName() + File.separator + "files" + File.separator
                + Environment.DIRECTORY_DOWNLOADS + File.separator;
        currentTheme = PreferenceUtils.getPrefString(this, "currentTheme", "default");
        // The shown app version is a literal, independent of the versionCode the server returns
        // below.
        appVersion.setText("1.1.4");
        setSupportActionBar(aboutUsToolBar);
        // Back navigation and all toolbar styling apply only when the toolbar actually became the
        // action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            aboutUsToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            if (currentTheme.equals("default")) {
                toolbarParentLl.setBackgroundColor(Color.parseColor("#FFFFFF"));
                titleTv.setTextColor(Color.parseColor("#333333"));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Non-default themes load the toolbar background from the downloaded theme folder
                toolbarParentLl.setBackground(Drawable.createFromPath(filePath + currentTheme + "/bg_navigation@3x.png"));
                // Color.parseColor throws IllegalArgumentException if the stored "fx_color" value
                // is not a valid color string.
                titleTv.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "fx_color", "#333333")));
                getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_blue));
            }
        }
        // handleResult turns the response into an AboutUs before onSuccess, which writes its
        // versionCode and content into the two text views.
        RequestBody requestBody = new RequestBody(this);
        RequestUtils.createApi().aboutUs(requestBody)
                .compose(RequestUtils.<AboutUs>handleResult())
                .subscribe(new CommonsSubscriber<AboutUs>() {
                    @Override
                    protected void onSuccess(AboutUs aboutUs) {
                        version.setText(aboutUs.getVersionCode());
                        introduction.setText(aboutUs.getContent());
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }
}
