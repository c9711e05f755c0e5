/*
 * Shows system and private messages as two fragment pages in a ViewPager with a linked TabLayout
 * under a themed toolbar. initView picks the toolbar colours from the saved currentTheme, either
 * fixed defaults or an image and a colour from a theme folder on external storage, then builds the
 * pages in setTabLayout. The ispush extra marks an entry that must reopen Main2Activity on exit,
 * and both the toolbar arrow and the back key honour it.
 */
package com.zalsalix.codetoknow.ui.message;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.ui.main.Main2Activity;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {


    @InjectView(R.id.setting_tool_bar)
    Toolbar settingToolBar;
    @InjectView(R.id.message_tab_layout)
    TabLayout messageTabLayout;
    @InjectView(R.id.message_view_pager)
    ViewPager messageViewPager;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    /**
     * Read from the launching intent; when true, leaving starts Main2Activity before finishing.
     */
    private boolean ispush ;
    @InjectView(R.id.toolbar_parent_ll)
    LinearLayout toolbarParentLl;
    /**
     * Theme root folder, ending in a separator so a theme name can be appended directly.
     */
    private String filePath ;

    private String currentTheme;


    @Override
    protected int getContentView() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields through MessageActivity$$ViewInjector.
        ButterKnife.inject(this);
    }


    private List<Fragment> fragments;
    private List<String> titles;
    @Override
    protected void initView() {
        StringBuilder pathBuilder = new StringBuilder();
        // Builds <external storage>/Android/data/<package>/files/Download/, since
        // Environment.DIRECTORY_DOWNLOADS is "Download".
        pathBuilder.append(Environment.getExternalStorageDirectory().getAbsoluteFile());
        pathBuilder.append(File.separator);
        pathBuilder.append("Android");
        pathBuilder.append(File.separator);
        pathBuilder.append("data");
        pathBuilder.append(File.separator);
        pathBuilder.append(this.getPackageName());
        pathBuilder.append(File.separator);
        pathBuilder.append("files");
        pathBuilder.append(File.separator);
        pathBuilder.append(Environment.DIRECTORY_DOWNLOADS);
        pathBuilder.append(File.separator);
        filePath = pathBuilder.toString();
        // Falls back to "default" when no theme was saved.
        currentTheme = PreferenceUtils.getPrefString(this, "currentTheme", "default");
        setStatusBarColor(ContextCompat.getColor(this, R.color.base_white));
        setSupportActionBar(settingToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            //设置返回键的点击事件
            settingToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    beforeFinish();
                    finish();
                }
            });
            if (currentTheme.equals("default")) {
                //默认色值不用改变
                toolbarParentLl.setBackgroundColor(Color.parseColor("#FFFFFF"));
                titleTv.setTextColor(Color.parseColor("#333333"));
            } else {
                //自定化主题包设置的颜色值
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Runs only on API 16 or later, where View.setBackground exists. An image that
                    // cannot be decoded gives a null drawable and no background. The fx_color
                    // preference (default "#333333") tints the title, the indicator and the
                    // selected tab text, and Color.parseColor throws if the stored value is not a
                    // valid colour.
                    toolbarParentLl.setBackground(Drawable.createFromPath(filePath + currentTheme + "/bg_navigation@3x.png"));
                    titleTv.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "fx_color", "#333333")));
                    messageTabLayout.setMinimumHeight(150);
                    messageTabLayout.setSelectedTabIndicatorColor(Color.parseColor(PreferenceUtils.getPrefString(this, "fx_color", "#333333")));
                    messageTabLayout.setTabTextColors(Color.parseColor("#ffffff"), Color.parseColor(PreferenceUtils.getPrefString(this, "fx_color", "#333333")));
                    getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_blue));
                }
            }
        }
        ispush = getIntent().getBooleanExtra("ispush",false);
        setTabLayout();
    }

    /**
     * Used by the toolbar arrow; onKeyDown repeats the same check inline.
     */
    private void beforeFinish(){
        if (ispush){
            startActivity(new Intent(this, Main2Activity.class));
        }
    }

    private void setTabLayout() {
        // fragments and titles are parallel lists: the adapter takes its count from titles and
        // each page from fragments at the same index, so both must be added in the same order.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        fragments.add(new SystemMessageFragment());
        fragments.add(new PrivateMessageFragment());

        titles.add("系统消息");
        titles.add("私信");
        for (int i = 0; i < titles.size()-1; i++) {
            messageTabLayout.addTab(messageTabLayout.newTab().setText(titles.get(i)));
        }
        messageViewPager.setAdapter(new MessageViewPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager fills the tab strip from the adapter's page titles and keeps tab
        // selection and paging in step.
        messageTabLayout.setupWithViewPager(messageViewPager);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so the ispush redirect runs; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ispush){
                startActivity(new Intent(this, Main2Activity.class));
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Position 0 yields the SystemMessageFragment and position 1 the PrivateMessageFragment, each
     * titled by the entry at the same index in titles.
     */
    class MessageViewPagerAdapter extends FragmentPagerAdapter{
        public MessageViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
