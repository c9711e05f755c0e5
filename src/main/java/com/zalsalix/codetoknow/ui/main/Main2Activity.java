/*
 * Hosts a three-tab home screen: a search fragment, a find fragment and a mine fragment share the
 * content container, and only the selected one is shown. replaceFragment is the single switch
 * point: it hides all tabs, sends a logged-out user back to the search tab with a login prompt,
 * recolours the tab bar, and adds or shows the chosen fragment. The tab bar uses either built-in
 * drawables or theme files on external storage. initView restores the tab after recreation, starts
 * a version check and may show a one-time reward dialog. onNewIntent can jump to a tab, and
 * quitting with back takes two presses within two seconds.
 */
package com.zalsalix.codetoknow.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseSaveInstanceStateActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.dialog.RewardDialogFragment;
import com.zalsalix.codetoknow.ui.login.LoginActivity;
import com.zalsalix.codetoknow.ui.main.bean.LatestVersionIndexBean;
import com.zalsalix.codetoknow.utils.AppManager;
import com.zalsalix.codetoknow.utils.BaseUtils;
import com.zalsalix.codetoknow.utils.CommonDialog;
import com.zalsalix.codetoknow.utils.IntentUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.zalsalix.codetoknow.utils.VersionUpdate;
import com.zalsalix.codetoknow.widget.FloatingLayer;

import java.io.File;

public class Main2Activity extends BaseSaveInstanceStateActivity {
    /**
     * The tab indices also serve as fragment tags through String.valueOf, so the tags "0", "1" and
     * "2" let initView find restored fragments.
     */
    private static final int SEARCH_TAB = 0;
    private static final int FIND_TAB = 1;
    private static final int MINE_TAB = 2;
    @InjectView(R.id.tab_bg_iv)
    ImageView tabBgIv;
    @InjectView(R.id.content)
    FrameLayout content;
    @InjectView(R.id.imgTab01)
    ImageView imgTab01;
    @InjectView(R.id.txtv_civazhicheng)
    TextView txtvCivazhicheng;
    @InjectView(R.id.main_tab1_ll)
    RelativeLayout mainTab1Ll;
    @InjectView(R.id.imgTab02)
    ImageView imgTab02;
    @InjectView(R.id.txtv_myjigou)
    TextView txtvMyjigou;
    @InjectView(R.id.relayout_tab02)
    RelativeLayout relayoutTab02;
    @InjectView(R.id.imgTab03)
    ImageView imgTab03;
    @InjectView(R.id.txtv_usercenter)
    TextView txtvUsercenter;
    @InjectView(R.id.relayout_tab03)
    RelativeLayout relayoutTab03;
    @InjectView(R.id.rlayout_tab)
    LinearLayout rlayoutTab;

    /**
     * Each fragment is created lazily in replaceFragment and then kept, so switching tabs reuses
     * the same instance instead of building a new one.
     */
    private SearchQuestionFragment searchQuestionFragment;
    private FindFragment findFragment;
    private MineFragment mineFragment;
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show the hint.
     */
    private long mExitTime = 0;
    private int currentTab = SEARCH_TAB;
    /**
     * Bundle key for the selected tab; it is written in onSaveInstanceState and read in initView.
     */
    private String CURRENTTAB = "currentTab";
    private CommonDialog commonDialog;
    /**
     * Fragment last chosen by replaceFragment. hideAll works on the three tab fields, not on this
     * one.
     */
    private Fragment currentFragment;
    /**
     * Directory holding downloaded theme folders. It ends with a separator so that a theme name
     * and a file name can be appended directly.
     */
    private String filePath;
    /**
     * Theme name read from preferences. "default" selects built-in drawables and fixed colours;
     * any other value names a folder under filePath.
     */
    private String currentTheme;
    /**
     * Receives every activity result; it is set by a tab through setOnTabActivityResult.
     */
    private OnTabActivityResultListener onTabActivityResult;

    /**
     * 初始化view
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        FloatingLayer.getInstance(this).show(this);
        // Builds <external storage>/Android/data/<package>/files/Download/ for the current app
        // package.
        filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + File
                .separator + "Android" + File.separator + "data" + File.separator + getPackageName() +
                File.separator + "files" + File.separator + "Download" + File.separator;
        currentTheme = PreferenceUtils.getPrefString(this, "currentTheme", "default");
        if (savedInstanceState != null) {
            // If the saved key is missing, the recreated screen falls back to MINE_TAB, not to the
            // field's initial SEARCH_TAB.
            currentTab = savedInstanceState.getInt(CURRENTTAB, MINE_TAB);
            // The fragment manager has restored the tabs added before; they are taken back here,
            // so they are shown and hidden rather than added again.
            searchQuestionFragment = (SearchQuestionFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(SEARCH_TAB));
            findFragment = (FindFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(FIND_TAB));
            mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(MINE_TAB));
            // A restored tab other than search still passes the login check in replaceFragment,
            // and fragments that are already added are only shown.
            replaceFragment(currentTab);
        } else {
            // currentFragment is set only inside replaceFragment. While it is still null, the tab
            // held in currentTab (SEARCH_TAB by default) is built and shown.
            if (currentFragment != null) {
                hideAll();
                getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
            } else {
                replaceFragment(currentTab);
            }
        }

        RequestBody body = new RequestBody(this);
        body.setType("android");
        //控制是否显示广告
        PreferenceUtils.setPrefBoolean(this, "showad", true);
        lastVersionIndex(body);
        // An "isFirstLogin" value of "1" shows the reward dialog once and is reset to "0"
        // immediately, so later starts skip it. onNewIntent repeats the same check.
        if ("1".equals(PreferenceUtils.getPrefString(this, "isFirstLogin", "0"))) {
            new RewardDialogFragment().show(getSupportFragmentManager(), "RewardDialogFragment");
            PreferenceUtils.setPrefString(this, "isFirstLogin", "0");
        }
        // The tab bar background follows the same theme rule as the icons: a file in the theme
        // folder, or the built-in drawable for "default".
        if (!currentTheme.equals("default")) {
            tabBgIv.setImageURI(Uri.parse(filePath + currentTheme + "/bg_tabbar@3x.png"));
        } else {
            tabBgIv.setImageResource(R.drawable.tab_bg);
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main2;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FloatingLayer.getInstance(this).show(this);
        // A "target_tab" extra selects the tab; for example, 2 opens the mine tab. Extras without
        // that key open SEARCH_TAB, and any non-search tab still passes the login check.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            try {
                int target = bundle.getInt("target_tab", SEARCH_TAB);
                replaceFragment(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ("1".equals(PreferenceUtils.getPrefString(this, "isFirstLogin", "0"))) {
            new RewardDialogFragment().show(getSupportFragmentManager(), "RewardDialogFragment");
            PreferenceUtils.setPrefString(this, "isFirstLogin", "0");
        }
    }

    /**
     * 更新
     */
    private void lastVersionIndex(RequestBody body) {
        // Requests the latest version info. The response goes through RequestUtils.handleResult
        // before onSuccess receives the bean.
        RequestUtils.createApi().latestVersionIndex(body).compose(RequestUtils.<LatestVersionIndexBean>handleResult()).subscribe
                (new CommonsSubscriber<LatestVersionIndexBean>() {
                    @Override
                    protected void onSuccess(LatestVersionIndexBean bean) {
                        try {
                            // The getOutterversionCode string is parsed and compared with 7. For
                            // example, "8" opens the update dialog for bean.getUrl() when the URL
                            // is non-empty, while "7" or lower does nothing. A non-numeric code
                            // throws NumberFormatException, which the catch only logs.
                            if (bean != null && !TextUtils.isEmpty(bean.getOutterversionCode()) && 7
                                    < Integer.parseInt(bean.getOutterversionCode())) {
                                if (!TextUtils.isEmpty(bean.getUrl())) {
                                    VersionUpdate.newInstance().createDialogUpdate(Main2Activity.this, bean.getUrl());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Commits one hide transaction for each tab fragment created so far and skips those still
     * null. replaceFragment calls this first, so only the fragment it then shows stays visible.
     */
    private void hideAll() {
        if (searchQuestionFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(searchQuestionFragment).commit();
        }
        if (findFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(findFragment).commit();
        }
        if (mineFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mineFragment).commit();
        }

    }

    /**
     * 切换Fragment
     */
    private void replaceFragment(int tab) {
        // currentTab is assigned before the login check; when the user is logged out, the
        // recursive call overwrites it with SEARCH_TAB.
        currentTab = tab;
        hideAll();
        // Only the search tab opens without login. Any other tab recurses into
        // replaceFragment(SEARCH_TAB), which shows search; the method then opens a CommonDialog
        // and returns before the switch.
        if (currentTab != SEARCH_TAB && !BaseUtils.isLogin(this)) {
            replaceFragment(SEARCH_TAB);
            // In this dialog, clickCallBack only dismisses it, while cancle opens LoginActivity
            // and then dismisses.
            commonDialog = new CommonDialog(this, "只是看看", "去登录", "此处需要登录才能访问哟，是否去登录~", "登录提示") {
                @Override
                public void clickCallBack() {
                    Main2Activity.this.commonDialog.dismiss();
                }

                @Override
                public void cancle() {
                    IntentUtils.startActivity(Main2Activity.this, LoginActivity.class);
                    Main2Activity.this.commonDialog.dismiss();
                }
            };
            commonDialog.show();
            return;
        }
        // Each case builds its fragment on first use and marks its own tab as active and the other
        // two as inactive. The default theme uses built-in drawables with the colours #33a3e4 for
        // active and #86d8fe for inactive. Other themes use the theme's @3x images and the
        // "tab_click" and "tab_un_click" colours from preferences, which default to the same hex
        // values.
        switch (currentTab) {
            case SEARCH_TAB:
                if (null == searchQuestionFragment) {
                    searchQuestionFragment = SearchQuestionFragment.newInstance();
                }
                if (currentTheme.equals("default")) {
                    imgTab01.setImageResource(R.drawable.icon_souti_active);
                    imgTab02.setImageResource(R.drawable.icon_faxian);
                    imgTab03.setImageResource(R.drawable.icon_wo);
                    txtvCivazhicheng.setTextColor(Color.parseColor("#33a3e4"));
                    txtvMyjigou.setTextColor(Color.parseColor("#86d8fe"));
                    txtvUsercenter.setTextColor(Color.parseColor("#86d8fe"));
                } else {
                    imgTab01.setImageURI(Uri.parse(filePath + currentTheme + "/icon_search_active@3x.png"));
                    imgTab02.setImageURI(Uri.parse(filePath + currentTheme + "/icon_find@3x.png"));
                    imgTab03.setImageURI(Uri.parse(filePath + currentTheme + "/icon_mine@3x.png"));
                    txtvCivazhicheng.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "tab_click", "#33A3E4")));
                    txtvMyjigou.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "tab_un_click", "#86D8FE")));
                    txtvUsercenter.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "tab_un_click", "#86D8FE")));

                }
                currentFragment = searchQuestionFragment;
                break;
            case FIND_TAB:
                if (null == findFragment) {
                    findFragment = FindFragment.newInstance();
                }
                if (currentTheme.equals("default")) {
                    imgTab01.setImageResource(R.drawable.icon_souti);
                    imgTab02.setImageResource(R.drawable.icon_faxian_active);
                    imgTab03.setImageResource(R.drawable.icon_wo);
                    txtvCivazhicheng.setTextColor(Color.parseColor("#86d8fe"));
                    txtvMyjigou.setTextColor(Color.parseColor("#33a3e4"));
                    txtvUsercenter.setTextColor(Color.parseColor("#86d8fe"));
                } else {
                    imgTab01.setImageURI(Uri.parse(filePath + currentTheme + "/icon_search@3x.png"));
                    imgTab02.setImageURI(Uri.parse(filePath + currentTheme + "/icon_find_active@3x.png"));
                    imgTab03.setImageURI(Uri.parse(filePath + currentTheme + "/icon_mine@3x.png"));
                    txtvCivazhicheng.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "tab_un_click", "#86D8FE")));
                    txtvMyjigou.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "tab_click", "#33A3E4")));
                    txtvUsercenter.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "tab_un_click", "#86D8FE")));

                }
                currentFragment = findFragment;
                break;
            case MINE_TAB:
                if (null == mineFragment) {
                    mineFragment = MineFragment.newInstance();
                }
                if (currentTheme.equals("default")) {
                    imgTab01.setImageResource(R.drawable.icon_souti);
                    imgTab02.setImageResource(R.drawable.icon_faxian);
                    imgTab03.setImageResource(R.drawable.icon_wo_active);
                    txtvCivazhicheng.setTextColor(Color.parseColor("#86d8fe"));
                    txtvMyjigou.setTextColor(Color.parseColor("#86d8fe"));
                    txtvUsercenter.setTextColor(Color.parseColor("#33a3e4"));
                } else {
                    imgTab01.setImageURI(Uri.parse(filePath + currentTheme + "/icon_search@3x.png"));
                    imgTab02.setImageURI(Uri.parse(filePath + currentTheme + "/icon_find@3x.png"));
                    imgTab03.setImageURI(Uri.parse(filePath + currentTheme + "/icon_mine_active@3x.png"));
                    txtvCivazhicheng.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "tab_un_click", "#86D8FE")));
                    txtvMyjigou.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "tab_un_click", "#86D8FE")));
                    txtvUsercenter.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "tab_click", "#33A3E4")));

                }
                currentFragment = mineFragment;
                break;
        }

        // A fragment is added to R.id.content only once, tagged with its tab; afterwards it is
        // only shown.
        if (currentFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, currentFragment, String.valueOf(currentTab)).commit();
        }
    }


    /**
     * 数据保存
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // initView reads this key back after recreation to reopen the same tab.
        outState.putInt(CURRENTTAB, currentTab);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press more than 2000 ms after the last hint shows the toast and records the time.
        // For example, a second press 1500 ms later exits, while one 2500 ms later only shows the
        // hint again. Returning true keeps the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                // Exiting closes the floating layer, finishes every activity that AppManager
                // tracks, and then finishes this one.
                FloatingLayer.getInstance(getApplicationContext()).exit();
                AppManager.getAppManager().finishAllActivity();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.main_tab1_ll, R.id.relayout_tab02, R.id.relayout_tab03})

    public void onClick(View view) {
        // Maps each tab container's id to its tab index; the ids match the listeners set up in
        // Main2Activity$$ViewInjector.
        switch (view.getId()) {
            case R.id.main_tab1_ll:
                replaceFragment(SEARCH_TAB);
                break;
            case R.id.relayout_tab02:
                replaceFragment(FIND_TAB);
                break;
            case R.id.relayout_tab03:
                replaceFragment(MINE_TAB);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result that reaches this activity is handed on unchanged to the listener
        // registered by setOnTabActivityResult.
        onTabActivityResult.onTabActivityResult(requestCode, resultCode, data);
    }

    public void setOnTabActivityResult(OnTabActivityResultListener onTabActivityResult) {
        this.onTabActivityResult = onTabActivityResult;
    }

    /**
     * Callback for a tab that needs the results of activities started from this screen.
     */
    interface OnTabActivityResultListener {
        void onTabActivityResult(int requestCode, int resultCode, Intent data);
    }
}
