/*
 * Shows a screen with two buttons that each open MistakeBookPortraitActivity, passing type "1" for
 * the middle button and "2" for the high button. initView styles the toolbar from the stored
 * "currentTheme" preference. The "default" theme gets a white bar and a dark title. Any other
 * theme loads a background image from that theme's folder under the app's external Download
 * directory and takes the title colour from the "fx_color" preference. onCreate binds the
 * annotated views through ButterKnife after calling the base onCreate.
 */
package com.zalsalix.codetoknow.ui.main.mistake;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseSaveInstanceStateActivity;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import java.io.File;

public class MistakeBookActivity extends BaseSaveInstanceStateActivity {


    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.tool_bar)
    Toolbar toolBar;
    @InjectView(R.id.toolbar_parent_ll)
    LinearLayout toolbarParentLl;
    @InjectView(R.id.btn_middle_mistake_book)
    Button btnMiddleMistakeBook;
    @InjectView(R.id.btn_high_mistake_book)
    Button btnHighMistakeBook;

    @Override
    protected int getContentView() {
        return R.layout.activity_mistake_book;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        String downloadPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator
                + "Android" + File.separator
                + "data" + File.separator + getPackageName() + File.separator + "files"
                + File.separator + "Download" + File.separator;

        String  currentTheme = PreferenceUtils.getPrefString(this,
                "currentTheme", "default");
        setStatusBarColor(Color.parseColor("#ffffff"));
        setSupportActionBar(toolBar);
        // All toolbar setup sits inside this check, so without an action bar the title colour and
        // background keep their layout values.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            if (!currentTheme.equals("default")) {
                // View.setBackground(Drawable) exists only from API 16, so on older devices a
                // non-default theme changes nothing here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    toolbarParentLl.setBackground(Drawable.createFromPath(downloadPath + currentTheme + "/bg_navigation@3x.png"));
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so the stored "fx_color" must be a valid colour string; its fallback
                    // equals the default theme's title colour.
                    titleTv.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this,
                            "fx_color", "#333333")));
                    getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_blue));
                }
            } else {
                toolbarParentLl.setBackgroundColor(Color.parseColor("#FFFFFF"));
                titleTv.setTextColor(Color.parseColor("#333333"));
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * Ids other than the two listed match no case and do nothing; the "type" extra is a string
     * that MistakeBookPortraitActivity compares against "1" and "2" to pick its title.
     */
    @OnClick({R.id.btn_middle_mistake_book, R.id.btn_high_mistake_book})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_middle_mistake_book:
                 Intent middleIntent = new Intent(this,MistakeBookPortraitActivity.class);
                 middleIntent.putExtra("type","1");
                 startActivity(middleIntent);
                 break;
            case R.id.btn_high_mistake_book:
                 Intent highIntent = new Intent(this,MistakeBookPortraitActivity.class);
                 highIntent.putExtra("type","2");
                 startActivity(highIntent);
                break;
        }
    }

}
