/*
 * Settings screen that styles its toolbar and music switch from a stored skin and routes each row
 * tap to another screen or a dialog. initView reads the theme name from preferences, builds a
 * download-folder path used for skin image files, and registers as listener on an app-wide
 * FloatingLayer whose playing state drives the switch image. Row taps arrive through one
 * onClick(View) dispatcher. Logging out calls a server API off the main thread and, on success
 * code "0000", wipes the stored user data and returns to the main screen. The layer's onClick
 * callback flips the local switch state and redraws it.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.net.Response;
import com.zalsalix.codetoknow.request.RequestBean;
import com.zalsalix.codetoknow.ui.main.Main2Activity;
import com.zalsalix.codetoknow.ui.message.MessageActivity;
import com.zalsalix.codetoknow.ui.utils.ToastUtils;
import com.zalsalix.codetoknow.utils.CommonDialog;
import com.zalsalix.codetoknow.utils.DataCleanManager;
import com.zalsalix.codetoknow.utils.IntentUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.zalsalix.codetoknow.widget.FloatingLayer;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity implements FloatingLayer.FloatingLayerListener {

    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.setting_tool_bar)
    Toolbar settingToolBar;
    @InjectView(R.id.setting_account_ll)
    RelativeLayout settingAccountLl;
    @InjectView(R.id.setting_clear_ll)
    RelativeLayout settingClearLl;
    @InjectView(R.id.setting_about_us_ll)
    RelativeLayout settingAboutUsLl;
    @InjectView(R.id.setting_feedback_ll)
    RelativeLayout settingFeedbackLl;
    @InjectView(R.id.setting_logout_ll)
    RelativeLayout settingLogoutLl;
    @InjectView(R.id.setting_music_switch)
    ImageView settingMusicSwitch;
    @InjectView(R.id.setting_message_rl)
    RelativeLayout settingMessageRl;
    @InjectView(R.id.skin_name)
    TextView skinName;
    @InjectView(R.id.setting_change_skin)
    RelativeLayout settingChangeSkin;
    @InjectView(R.id.toolbar_parent_ll)
    LinearLayout toolbarParentLl;

    /**
     * Absolute folder ending in a separator; skin files are found by appending the theme name and
     * an image file name to it.
     */
    private String filePath;
    /**
     * Local copy of whether the floating layer is playing; it is read once in initView and then
     * only changed by the listener onClick().
     */
    private boolean musicSwitch;
    /**
     * Stored theme key, "default" when none is saved; every styling branch compares against that
     * literal.
     */
    private String currentTheme;

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {

        filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator +
                "Android" + File.separator +
                "data" + File.separator +
                getPackageName() + File.separator +
                "files" + File.separator +
                Environment.DIRECTORY_DOWNLOADS + File.separator;
        currentTheme = PreferenceUtils.getPrefString(this,"currentTheme","default");

        setSupportActionBar(settingToolBar);
        // All toolbar styling sits inside this null check, so if no support action bar is set,
        // neither the default nor the themed colours are applied.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            settingToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The default theme uses built-in colours; any other key reads its display name, title
            // colour and images from preferences and the skin folder.
            if(currentTheme.equals("default")){
                skinName .setText("默认");
                toolbarParentLl.setBackgroundColor(Color.parseColor("#FFFFFF"));
                titleTv.setTextColor(Color.parseColor("#333333"));

            }else{
                skinName.setText(PreferenceUtils.getPrefString(this,"current_theme_name","默认"));
                // View.setBackground exists only from API 16. Below that, a custom theme still
                // shows its skin name but keeps the layout's original toolbar colours and back
                // icon.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    toolbarParentLl.setBackground(Drawable.createFromPath(filePath+currentTheme + "/bg_navigation@3x.png"));
                    titleTv.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this,"fx_color", "#333333")));
                    getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_blue));
                }
            }
        }
        // The listener is set on an application-wide instance, so this activity receives its
        // callbacks while it is registered. onDestroy clears it.
        FloatingLayer.getInstance(this.getApplicationContext()).setListener(this);
        // Must run after setListener and before setMusicSwitchStatus, since the switch image is
        // drawn from this value.
        musicSwitch = FloatingLayer.getInstance(this.getApplicationContext()).isPlaying();
        setMusicSwitchStatus();
    }


    private void showExitDialog() {
        // Logout confirmation; only clickCallBack performs the network logout, and the dialog
        // stays open unless the server reports success.
        new CommonDialog(this, "真的要离开", "继续陪Civa", "你要留下Civa孤零零一个人吗", "注销账号") {
            @Override
            public void clickCallBack() {
                final RequestBean bean = new RequestBean(SettingActivity.this);
                bean.setContent(bean);
                // The request runs on the io scheduler and results come back on the main thread,
                // so the preference writes and activity start below run on the UI thread.
                RequestUtils.createApi().logout(bean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonsSubscriber<Response>() {
                            @Override
                            protected void onSuccess(Response response) {
                                // Only "0000" counts as success. User id, token, mobile and user
                                // name are overwritten with empty strings, "showad" is set true,
                                // and Main2Activity opens on tab 0. Any other code just shows the
                                // server's message.
                                if (response.getReturnNo().equals("0000")) {
                                    PreferenceUtils.setPrefString(SettingActivity.this, Constant.USERID, "");
                                    PreferenceUtils.setPrefString(SettingActivity.this, Constant.TOKEN, "");
                                    PreferenceUtils.setPrefString(SettingActivity.this, "mobile", "");
                                    PreferenceUtils.setPrefString(SettingActivity.this, Constant.USERNAME, "");
                                    PreferenceUtils.setPrefBoolean(SettingActivity.this, "showad", true);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("target_tab", 0);
                                    IntentUtils.startActivity(SettingActivity.this, Main2Activity.class, bundle);
                                    SettingActivity.this.finish();
                                    dismiss();
                                } else {
                                    Toast.makeText(SettingActivity.this, response.getReturnInfo(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        }.show();
    }

    private void showClearDialog() {
        CommonDialog dialog = new CommonDialog(this, "我再想想", "去清理吧", "Civa将清理软件里的缓存文件，其中包换缓存的页面、图片、文字等，是否让Civa清理？", "清理缓存") {
            @Override
            public void clickCallBack() {
                dismiss();
            }

            // Cache cleaning happens in the cancle override, not in clickCallBack, which only
            // dismisses. Internal and external cache are both cleared before the toast and the
            // superclass call.
            @Override
            protected void cancle() {
                DataCleanManager.cleanInternalCache(SettingActivity.this);
                DataCleanManager.cleanExternalCache(SettingActivity.this);
                ToastUtils.show(SettingActivity.this, "清理完毕", Toast.LENGTH_SHORT);
                super.cancle();
            }
        };

        dialog.setTitle("清理缓存");
        dialog.show();
    }

    /**
     * Each id here must match a listener bound in the view injector; ids not listed fall to the
     * empty default case.
     */
    @OnClick({R.id.setting_account_ll, R.id.setting_clear_ll, R.id.setting_about_us_ll, R.id.setting_feedback_ll, R.id.setting_logout_ll, R.id.setting_music_switch, R.id.setting_message_rl,R.id.setting_change_skin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_account_ll:
                startActivity(new Intent(this, AccountActivity.class));
                break;
            case R.id.setting_clear_ll:
                showClearDialog();
                break;
            case R.id.setting_about_us_ll:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.setting_feedback_ll:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.setting_logout_ll:
                showExitDialog();
                break;
            case R.id.setting_music_switch:
                // Only tells the shared layer to act; the switch image is not changed here.
                // musicSwitch flips when the layer invokes this activity's listener onClick().
                FloatingLayer.getInstance(this.getApplicationContext()).onclick();
                break;
            case R.id.setting_message_rl:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.setting_change_skin:
                startActivity(new Intent(this, ChangeSkinActivity.class));
                break;
            default:
                break;
        }
    }

    private void setMusicSwitchStatus() {
        if(currentTheme.equals("default")){
            if (musicSwitch) {
                settingMusicSwitch.setImageResource(R.drawable.switch_on);
            } else {
                settingMusicSwitch.setImageResource(R.drawable.switch_close);
            }
        }else{
            if (musicSwitch) {
                settingMusicSwitch.setImageURI(Uri.parse(filePath + currentTheme + "/switchon@3x.png"));

            } else {
                settingMusicSwitch.setImageResource(R.drawable.switch_close);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener on the application-wide layer, so its callbacks stop reaching this
        // activity after it is destroyed.
        FloatingLayer.getInstance(this.getApplicationContext()).setListener(null);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onClick() {
        // Toggles instead of asking the layer for its state, so this copy stays correct only while
        // each layer click is reported here exactly once.
        musicSwitch = !musicSwitch;
        setMusicSwitchStatus();

    }
}
