/*
 * Hosts the main screen, which is a FragmentTabHost with three fragment tabs, together with a
 * server version check and a skin package flow. initView sets the download path and the stored
 * ckcode. It then builds the tabs either from skin images in the ckcode folder, when changeTheme
 * is 1, or from bundled selector resources. Tabs 1 and 2 need login; without it the host snaps
 * back to tab 0 and a login dialog appears. downloadSkinZip enqueues skin.zip and records its id,
 * and the receiver unzips a matching completed download, sets changeTheme to 1 and starts
 * Main2Activity.
 */
package com.zalsalix.codetoknow.ui.main;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class MainActivity extends BaseActivity {

    @InjectView(R.id.fragment_root)
    RelativeLayout fragmentRoot;
    @InjectView(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @InjectView(android.R.id.tabs)
    TabWidget tabs;
    @InjectView(R.id.fragment_tab_host)
    FragmentTabHost fragmentTabHost;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always land in the toast branch.
     */
    private long mExitTime = 0;

    /**
     * Id returned by DownloadManager.enqueue in downloadSkinZip. The receiver acts only on a
     * completion broadcast carrying this id, and the value stays 0 until a download is enqueued.
     */
    private long reference;
    /**
     * Matches the system download-complete broadcast. It is registered in getContentView and
     * unregistered in onDestroy.
     */
    IntentFilter intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
    private String ckCode;
    /**
     * Handles a finished skin download. Unzipping, deleting and restarting run on a plain
     * background thread, so the extraction does not block the main thread that onReceive runs on.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            //Fetching the download id received with the broadcast
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            //Checking if the received broadcast is for our enqueued download by matching download id
            if (id == reference) {
                // Read at broadcast time rather than taken from the ckCode field, so it picks up
                // the currently stored value.
                final String ckcode = PreferenceUtils.getPrefString(getApplicationContext(), "ckcode", "");
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            File file = new File(filepath + "/" + ckcode);
                            if (!file.exists() && file.isDirectory()) {
                                file.mkdirs();
                            }
                            // DownloadManager wrote the archive as skin.zip under the same
                            // external Download folder that filepath names.
                            File skin = new File(filepath + "/" + "skin.zip");
                            // Extracts into the ckcode folder that addTab later checks for skin
                            // images.
                            upZipFile(skin, file + "");

                            // Removes the archive once it has been extracted, so only the unpacked
                            // images remain.
                            deleteFile(skin);
                            finish();
                            // Setting changeTheme to 1 is what makes addTab choose the skin-image
                            // branch the next time the tabs are built.
                            PreferenceUtils.setPrefInt(getApplicationContext(), "changeTheme", 1);
                            startActivity(new Intent(MainActivity.this, Main2Activity.class));


                        } catch (IOException e) {
                            // An extraction failure skips the delete, the flag and the restart,
                            // which leaves changeTheme at the 0 set by downloadSkinZip.
                            e.printStackTrace();
                        }


                    }
                }).start();


            }
        }
    };
    /**
     * External app-specific Download directory. It ends in a separator, so addTab can append the
     * ckcode folder name directly.
     */
    private String filepath;


    @Override
    protected int getContentView() {
        // Registering here makes the receiver live from the moment the layout is requested.
        // onDestroy unregisters it.
        registerReceiver(broadcastReceiver, intentFilter);
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        FloatingLayer.getInstance(this).show(this);
        filepath = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator +
                "Android" + File.separator + "data" + File.separator + getPackageName() + File.separator +
                "files" + File.separator + "Download" + File.separator;
        // Cached for addTab, which runs a few lines later; the receiver rereads the preference
        // instead of using this field.
        ckCode = PreferenceUtils.getPrefString(this, "ckcode", "");
        // setup must come before any addTab call. Tab contents are fragments placed in
        // android.R.id.tabcontent.
        fragmentTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // A ColorDrawable of 0 is fully transparent, so no divider shows between tabs.
        fragmentTabHost.getTabWidget().setDividerDrawable(new ColorDrawable(0));
        // Needs filepath and ckCode to be set above, because it decides the tab style from the
        // folder they name.
        addTab(tabNames);

        //最新版本号接口请求
        RequestBody body = new RequestBody(this);//构建body对象
        body.setType("android");
        PreferenceUtils.setPrefBoolean(this,"showad",true);
        // Runs asynchronously, so the result may arrive after the tabs are already shown.
        latestVersionIndex(body);
        // Shows the reward dialog once per first login, because the flag is reset to 0 right
        // after. onNewIntent repeats the same check.
        if("1".equals(PreferenceUtils.getPrefString(this,"isFirstLogin","0"))){
            new RewardDialogFragment().show(getSupportFragmentManager(),"RewardDialogFragment");
            PreferenceUtils.setPrefString(this,"isFirstLogin","0");
        }

    }

    /**
     * Compares the server's outterversionCode with the local value 7 and offers the update dialog
     * only when the server number is higher and a URL is given. For example, "8" gives 7 < 8 and
     * shows the dialog, while "7" does not. A non-numeric code throws NumberFormatException, which
     * the catch swallows.
     */
    private void latestVersionIndex(RequestBody body) {
        RequestUtils.createApi().latestVersionIndex(body).compose(RequestUtils.handleResult())
                .subscribe(new CommonsSubscriber<LatestVersionIndexBean>() {
                    @Override
                    protected void onSuccess(LatestVersionIndexBean bean) {
                        try
                        {
                            if(bean!=null&&!TextUtils.isEmpty(bean.getOutterversionCode())){
                                int number = Integer.parseInt(bean.getOutterversionCode());
                                int version = 7;
                                if(version<number){
                                    if(!TextUtils.isEmpty(bean.getUrl())){
                                        VersionUpdate.newInstance().createDialogUpdate(MainActivity.this,bean.getUrl());
                                    }
                                }
                            }

                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Lets a single party, registered through setOnTabActivityResult, receive the results
     * delivered to this activity.
     */
    interface OnTabActivityResultListener {
        void onTabActivityResult(int requestCode, int resultCode, Intent data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the registered listener, so one must be set before any result
        // comes back.
        onTabActivityResult.onTabActivityResult(requestCode, resultCode, data);
    }

    private OnTabActivityResultListener onTabActivityResult;

    /**
     * Parallel to fragments and tabIcon by index. The names double as the tab tags that
     * onTabChanged compares, so all three arrays must keep the same length and order.
     */
    private String[] tabNames = {"搜题", "发现", "我"};
    private Class[] fragments = {SearchQuestionFragment.class, FindFragment.class, MineFragment.class};
    private int[] tabIcon = {R.drawable.selector_main_search_question,
            R.drawable.selector_main_find,
            R.drawable.selector_main_mine,};
    /**
     * Holds the login prompt currently shown, so that its own callbacks can dismiss it.
     */
    CommonDialog loginDialog = null;

    /**
     * Builds the three tabs in one of two styles. The skin branch runs only when the ckcode folder
     * under filepath exists, has at least one entry, and changeTheme is 1. Otherwise the bundled
     * selector drawables are used.
     */
    private void addTab(final String[] tabNames) {
        final File file = new File(filepath + ckCode);
        if (file.exists() && file.listFiles().length > 0 && PreferenceUtils.getPrefInt(this, "changeTheme", 0) == 1) {

            for (int i = 0; i < tabNames.length; i++) {
                @SuppressLint("InflateParams")
                View tabView = getLayoutInflater().inflate(R.layout.main_tab_layout, null);
                // Maps view states to images. The first matching state wins in insertion order, so
                // selected is added before the broader enabled state.
                StateListDrawable drawable = new StateListDrawable();

                ImageView tabIcon = tabView.findViewById(R.id.tab_icon);

                switch (i) {

                    case 0:
                        // Drawable.createFromPath returns null when the file is missing or can't
                        // be decoded, and the state then has no image.
                        Drawable searchSelectedIcon = Drawable.createFromPath(filepath + ckCode + "/icon_souti_active@3x.png");
                        Drawable searchNormalIcon = Drawable.createFromPath(filepath + ckCode + "/icon_souti@3x.png");


                        drawable.addState(new int[]{android.R.attr.state_selected}, searchSelectedIcon);
                        drawable.addState(new int[]{android.R.attr.state_enabled}, searchNormalIcon);
                        // The skin icon is applied only when useStatus is "1"; otherwise the icon
                        // view is left as inflated.
                        if (PreferenceUtils.getPrefString(this, "useStatus", "0").equals("1")){
                            tabIcon.setImageDrawable(drawable);
                        }


                        break;
                    case 1:

                        Drawable findSelectedIcon = Drawable.createFromPath(filepath + ckCode + "/icon_faxian_active@3x.png");
                        Drawable findNormalIcon = Drawable.createFromPath(filepath + ckCode + "/icon_faxian@3x.png");


                        drawable.addState(new int[]{android.R.attr.state_selected}, findSelectedIcon);
                        drawable.addState(new int[]{android.R.attr.state_enabled}, findNormalIcon);
                        if (PreferenceUtils.getPrefString(this, "useStatus", "0").equals("1")){
                            tabIcon.setImageDrawable(drawable);
                        }

                        break;
                    case 2:

                        Drawable mineSelectedIcon = Drawable.createFromPath(filepath + ckCode + "/icon_wo_active@3x.png");
                        Drawable mineNormalIcon = Drawable.createFromPath(filepath + ckCode + "/icon_wo@3x.png");


                        drawable.addState(new int[]{android.R.attr.state_selected}, mineSelectedIcon);
                        drawable.addState(new int[]{android.R.attr.state_enabled}, mineNormalIcon);
                        if (PreferenceUtils.getPrefString(this, "useStatus", "0").equals("1")){
                            tabIcon.setImageDrawable(drawable);
                        }


                        break;
                }

                // The tab tag is the tab name, which onTabChanged checks.
                TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(tabNames[i]).setIndicator(tabView);
                fragmentTabHost.addTab(tabSpec, fragments[i], null);
            }

            //设置文字和颜色
            final TextView tabName0 = (TextView) fragmentTabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_name);
            final TextView tabName1 = (TextView) fragmentTabHost.getTabWidget().getChildAt(1).findViewById(R.id.tab_name);
            final TextView tabName2 = (TextView) fragmentTabHost.getTabWidget().getChildAt(2).findViewById(R.id.tab_name);
            tabName0.setText("搜题");
            tabName1.setText("发现");
            tabName2.setText("我");
            // Tab 0 starts as selected, so it gets tabSelectedColor and the others get
            // tabUnselectedColor. The given defaults apply when those preferences are unset.
            tabName0.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "tabSelectedColor", "#64e2fd")));
            tabName1.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "tabUnselectedColor", "#f0f0f0")));
            tabName2.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "tabUnselectedColor", "#f0f0f0")));
            // Replacing each tab's click listener moves the switching and recoloring here. Each
            // handler paints the tapped tab in the selected color and the others in the unselected
            // color, then calls setCurrentTab.
            fragmentTabHost.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabName0.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(MainActivity.this, "tabSelectedColor", "#64e2fd")));
                    tabName1.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(MainActivity.this, "tabUnselectedColor", "#f0f0f0")));
                    tabName2.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(MainActivity.this, "tabUnselectedColor", "#f0f0f0")));
                    fragmentTabHost.setCurrentTab(0);
                }
            });
            fragmentTabHost.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabName1.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(MainActivity.this, "tabSelectedColor", "#64e2fd")));
                    tabName0.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(MainActivity.this, "tabUnselectedColor", "#f0f0f0")));
                    tabName2.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(MainActivity.this, "tabUnselectedColor", "#f0f0f0")));
                    fragmentTabHost.setCurrentTab(1);
                }
            });
            fragmentTabHost.getTabWidget().getChildAt(2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabName2.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(MainActivity.this, "tabSelectedColor", "#64e2fd")));
                    tabName1.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(MainActivity.this, "tabUnselectedColor", "#f0f0f0")));
                    tabName0.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(MainActivity.this, "tabUnselectedColor", "#f0f0f0")));
                    fragmentTabHost.setCurrentTab(2);
                }
            });
            // Login gate for tabs 1 and 2. Jumping back with setCurrentTab(0) fires this listener
            // again with tab 0's tag, which fails the test, so it does not loop.
            fragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    if (!BaseUtils.isLogin(MainActivity.this) && (tabId.equals(tabNames[1]) || tabId.equals(tabNames[2]))) {
                        fragmentTabHost.setCurrentTab(0);
                        // The click handler has already colored the tapped tab, so both callbacks
                        // repaint tab 0 as selected to match the tab actually shown. clickCallBack
                        // only dismisses, while cancle also opens LoginActivity.
                        loginDialog = new CommonDialog(MainActivity.this, "只是看看",
                                "去登录", "此处需要登录才能访问哟，是否去登录~",
                                "登录提示") {
                            @Override
                            public void clickCallBack() {
                                tabName0.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(MainActivity.this, "tabSelectedColor", "#64e2fd")));
                                tabName1.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(MainActivity.this, "tabUnselectedColor", "#f0f0f0")));
                                tabName2.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(MainActivity.this, "tabUnselectedColor", "#f0f0f0")));
                                loginDialog.dismiss();
                            }

                            @Override
                            public void cancle() {
                                tabName0.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(MainActivity.this, "tabSelectedColor", "#64e2fd")));
                                tabName1.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(MainActivity.this, "tabUnselectedColor", "#f0f0f0")));
                                tabName2.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(MainActivity.this, "tabUnselectedColor", "#f0f0f0")));
                                IntentUtils.startActivity(MainActivity.this, LoginActivity.class);
                                loginDialog.dismiss();
                            }
                        };
                        loginDialog.show();
                    }
                }
            });

        } else {
            // Default branch: icons come from the tabIcon selector resources and names are set
            // from tabNames.
            for (int i = 0; i < tabNames.length; i++) {

                View tabView = getLayoutInflater().inflate(R.layout.main_tab_layout, null, false);
                ImageView tabIcon = tabView.findViewById(R.id.tab_icon);
                TextView tabName = tabView.findViewById(R.id.tab_name);
                tabIcon.setImageResource(this.tabIcon[i]);
                tabName.setText(tabNames[i]);
                TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(tabNames[i]).setIndicator(tabView);
                fragmentTabHost.addTab(tabSpec, fragments[i], null);
                // Set on every pass, so each call replaces the previous listener and one listener
                // remains after the loop. It applies the same login check as the skin branch but
                // does no recoloring.
                fragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                    @Override
                    public void onTabChanged(String tabId) {
                        if (!BaseUtils.isLogin(MainActivity.this) && (tabId.equals(tabNames[1]) || tabId.equals(tabNames[2]))) {
                            fragmentTabHost.setCurrentTab(0);
                            loginDialog = new CommonDialog(MainActivity.this, "只是看看",
                                    "去登录", "此处需要登录才能访问哟，是否去登录~",
                                    "登录提示") {
                                @Override
                                public void clickCallBack() {
                                    loginDialog.dismiss();
                                }

                                @Override
                                public void cancle() {
                                    IntentUtils.startActivity(MainActivity.this, LoginActivity.class);
                                    loginDialog.dismiss();
                                }
                            };
                            loginDialog.show();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Shows the floating layer again when the activity is brought back with a new intent.
        FloatingLayer.getInstance(this).show(this);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            try {
                // target_tab picks the tab to open, falling back to tab 0 when the extra is
                // missing. setCurrentTab still passes through the login gate in onTabChanged.
                int showTabPosition = bundle.getInt("target_tab", 0);
                fragmentTabHost.setCurrentTab(showTabPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if("1".equals(PreferenceUtils.getPrefString(this,"isFirstLogin","0"))){
            new RewardDialogFragment().show(getSupportFragmentManager(),"RewardDialogFragment");
            PreferenceUtils.setPrefString(this,"isFirstLogin","0");
        }
    }


    public void setOnTabActivityResult(OnTabActivityResultListener onTabActivityResult) {
        this.onTabActivityResult = onTabActivityResult;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            // Two back presses within 2000 ms exit. For example, a press at 10000 ms shows the
            // toast and records 10000. A second press at 11500 gives 1500, which is not over 2000,
            // so the app exits, while a second press at 12500 would toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();

            } else {
                // Exit tears down the floating layer first, then every activity tracked by
                // AppManager, then this one.
                FloatingLayer.getInstance(getApplicationContext()).exit();
                AppManager.getAppManager().finishAllActivity();
                finish();
            }
            // Returning true consumes the back key in both branches, so the default back handling
            // does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts a skin package download to the external Download folder as skin.zip and stores its id
     * in reference for the receiver.
     */
    private void downloadSkinZip(String url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setMimeType("application/zip");
        // This destination is the same directory as filepath, which is where the receiver looks
        // for skin.zip.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "skin.zip");
        reference = downloadManager.enqueue(request);
        // Resets changeTheme to 0, so the old skin is not used until the receiver finishes
        // extracting and sets it back to 1.
        PreferenceUtils.setPrefInt(this, "changeTheme", 0);

    }

    /**
     * Extracts each entry of zipFile under folderPath, creating parent folders as needed and
     * overwriting existing files. Entries whose resolved path falls outside the destination are
     * skipped.
     */
    public void upZipFile(File zipFile, String folderPath) throws ZipException, IOException {
        File desDir = new File(folderPath);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }
        // The trailing separator keeps a sibling such as "/x/yz" from passing the prefix test for
        // "/x/y".
        String desDirPath = desDir.getCanonicalPath() + File.separator;
        ZipFile zf = new ZipFile(zipFile);
        for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = ((ZipEntry) entries.nextElement());

            String entryPath = folderPath + File.separator + entry.getName();
            // Reinterprets the path's ISO-8859-1 bytes as GB2312, for entry names whose bytes are
            // GB2312 but were read as Latin-1. ASCII names come out unchanged.
            entryPath = new String(entryPath.getBytes("8859_1"), "GB2312");
            File desFile = new File(entryPath);
            // For example, entry "../a.png" with folderPath "/x/y" resolves to "/x/a.png". That
            // path does not start with "/x/y/", so the entry is skipped.
            if (!desFile.getCanonicalPath().startsWith(desDirPath)) {
                continue;
            }
            InputStream in = zf.getInputStream(entry);
            // Parent folders must exist before createNewFile. An existing file is instead
            // truncated by the FileOutputStream below.
            if (!desFile.exists()) {
                File fileParentDir = desFile.getParentFile();
                if (!fileParentDir.exists()) {
                    fileParentDir.mkdirs();
                }
                desFile.createNewFile();
            }
            OutputStream out = new FileOutputStream(desFile);
            byte buffer[] = new byte[1024];
            int realLength;
            // read returns -1 at the end of the entry, which ends the copy. Each pass writes only
            // the bytes actually read.
            while ((realLength = in.read(buffer)) > 0) {
                out.write(buffer, 0, realLength);
            }
            in.close();
            out.close();
        }
        zf.close();
    }


    /**
     * 递归删除文件/文件夹
     */
    private void deleteFile(File file) {
        // Deletes depth-first; a plain file is removed directly.
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // listFiles gives null when the directory can't be listed. Empty or unlistable
            // directories are deleted at once.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            // Children go first, because a directory must be empty before delete can remove it.
            for (int i = 0; i < childFiles.length; i++) {
                deleteFile(childFiles[i]);
            }
            file.delete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getContentView.
        unregisterReceiver(broadcastReceiver);
    }
}
