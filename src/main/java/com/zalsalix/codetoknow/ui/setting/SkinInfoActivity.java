/*
 * Shows one downloadable skin (name, size, description, thumbnail and a horizontal strip of
 * preview images) and drives it through a single state button: download, then apply, then in use.
 * The skin arrives as a serialized ChangeSkin.ListBean under the extra "skin". skinUseState is set
 * by checkButtonState and read by onViewClicked. Downloads go through DownloadManager into the
 * app's external files Downloads folder, and broadcastReceiver matches each finished id against
 * reference. Applying unzips the archive into a folder named by the skin id, writes the theme's
 * colors to preferences, closes the open activities and starts Main2Activity.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.net.Response;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.main.Main2Activity;
import com.zalsalix.codetoknow.ui.setting.bean.ChangeSkin;
import com.zalsalix.codetoknow.utils.AppManager;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.zalsalix.codetoknow.widget.FloatingLayer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SkinInfoActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.thumbnail)
    ImageView thumbnail;
    @InjectView(R.id.skin_name)
    TextView skinName;
    @InjectView(R.id.skin_size)
    TextView skinSize;
    @InjectView(R.id.skin_state_button)
    Button skinStateButton;
    @InjectView(R.id.skin_introduce)
    TextView skinIntroduce;
    @InjectView(R.id.skin_preview_recycler)
    RecyclerView skinPreviewRecycler;
    @InjectView(R.id.square)
    ImageView square;
    /**
     * The skin on display, read from the intent in initView; every later method dereferences it
     * without a null check.
     */
    private ChangeSkin.ListBean changeSkinListBean;
    /**
     * 0 means neither the folder nor the zip exists. 1 means this skin is the current theme. 2
     * means it is on disk (or is the default skin) but not in use. checkButtonState sets it, and
     * the download receiver moves it from 0 to 2.
     */
    private int skinUseState = 0;
    /**
     * Folder path ending in a separator, where zips are saved as <id>.zip and unpacked into <id>;
     * it is set in initView before any use.
     */
    private String filepath;
    /**
     * DownloadManager id of the download this screen started, compared with the id in each
     * completion broadcast.
     */
    private long reference;
    /**
     * Id of the skin in use, or "default" for the built-in look; read once in initView.
     */
    private String currentTheme;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.toolbar_parent_ll)
    LinearLayout toolbarParentLl;

    IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

    @Override
    protected int getContentView() {
        // The receiver is registered here, when the layout id is requested, and unregistered in
        // onDestroy. unregisterReceiver throws IllegalArgumentException for a receiver that was
        // never registered, so the two calls must stay paired.
        registerReceiver(broadcastReceiver, intentFilter);

        return R.layout.activity_skin_info;
    }

    @Override
    protected void initView() {
        changeSkinListBean = (ChangeSkin.ListBean) getIntent().getSerializableExtra("skin");

        FloatingLayer floatingLayer = FloatingLayer.getInstance(SkinInfoActivity.this);
        floatingLayer.show(SkinInfoActivity.this);

        // Builds the same folder that setDestinationInExternalFilesDir with DIRECTORY_DOWNLOADS
        // writes to on primary external storage, so checkButtonState, initToolbar and
        // onViewClicked find the zip and the unpacked folder by name.
        filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android"
                + File.separator + "data" + File.separator + getPackageName() + File.separator
                + "files" + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator;

        // Must be read before initToolbar, which picks the toolbar look from it.
        currentTheme = PreferenceUtils.getPrefString(SkinInfoActivity.this, "currentTheme", "default");

        initToolbar();
        // With a downloaded skin active, the button and the square take the saved primary color.
        // parseColor needs a string such as "#56D9FD", which is also the fallback when the key is
        // missing.
        if (!currentTheme.equals("default")){
            String color_primary = PreferenceUtils.getPrefString(SkinInfoActivity.this, "color_primary", "#56D9FD");
            skinStateButton.setBackgroundColor(Color.parseColor(color_primary));
            square.setBackgroundColor(Color.parseColor(color_primary));
        }

        // The bean's volume is followed by "MB", so a volume of 3 is shown as "3MB".
        skinSize.setText(changeSkinListBean.getSkinVolume() + "MB");
        skinName.setText(changeSkinListBean.getSkinName());
        skinIntroduce.setText(changeSkinListBean.getSkinIntroduce());
        Glide.with(SkinInfoActivity.this).load(changeSkinListBean.getImgUrl()).into(thumbnail);

        checkButtonState();
        initRecyclerView();
    }

    /**
     * Sets skinUseState and the button label from disk and preferences. The id "111111" is handled
     * as the default skin, which has nothing to download, so only the saved theme decides between
     * 1 and 2. Example: for id "42" with only 42.zip present, currentTheme "42" gives state 1 and
     * currentTheme "default" gives state 2.
     */
    private void checkButtonState() {
//使用默认皮肤
        if (changeSkinListBean.getSkinId().equals("111111")) {
//默认皮肤是正在使用的主题
            if (PreferenceUtils.getPrefString(SkinInfoActivity.this, "currentTheme", "default").equals("default")) {
                skinUseState = 1;
                skinStateButton.setText("使用中");
            }
            //默认皮肤不是正在使用的主题
            else {
                skinUseState = 2;
                skinStateButton.setText("使用");
            }
            return;
        }
        // Either the unpacked folder or the zip counts as downloaded. The current-theme check
        // below reads the preference with an empty default, so with no saved theme a downloaded
        // skin gets state 2.
        File skinFolder = new File(filepath + changeSkinListBean.getSkinId());
        File skinZip = new File(filepath + changeSkinListBean.getSkinId() + ".zip");
        //如果文件夹和zip文件都不存在
        if (!skinFolder.exists() && !skinZip.exists()) {
            skinStateButton.setText("下载");
            skinUseState = 0;
        } else {
            //下载好的文件要使用
            if (changeSkinListBean.getSkinId().equals(PreferenceUtils.getPrefString(SkinInfoActivity.this, "currentTheme", ""))) {
                skinStateButton.setText("使用中");
                skinUseState = 1;
            } else {
                skinStateButton.setText("使用");
                skinUseState = 2;
            }
        }
    }

    private void initRecyclerView() {
        final List<String> imgs = changeSkinListBean.getSkinPreview();
        // Adapter over the preview URLs. convert loads each image into its row with a gray
        // placeholder and makes a tap open it full size.
        BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_skin_info, imgs) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView view = helper.getView(R.id.skin_preview_iv);
                // The URL is taken by adapter position rather than from item, and kept in a final
                // local so the click listener created now opens this row's image.
                final String image = imgs.get(helper.getAdapterPosition());
                Glide.with(SkinInfoActivity.this)
                        .load(imgs.get(helper.getAdapterPosition()))
                        .placeholder(R.color.no_item_gray)
                        .into(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBigImage(image);
                    }
                });
            }
        };
        // Horizontal, non-reversed layout, so the previews scroll sideways in list order.
        LinearLayoutManager manager = new LinearLayoutManager(SkinInfoActivity.this, LinearLayoutManager.HORIZONTAL, false);
        skinPreviewRecycler.setLayoutManager(manager);
        skinPreviewRecycler.setAdapter(adapter);
    }

    private void showBigImage(String image) {
        BigImageFragment bigImageFragment = new BigImageFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the image URL under the key "bigpic".
        bundle.putString("bigpic", image);
        bigImageFragment.setArguments(bundle);
        bigImageFragment.show(getSupportFragmentManager(), "BigImageFragment");
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // Everything below depends on the action bar set from toolbar; the navigation arrow
        // finishes this screen.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SkinInfoActivity.this.finish();
                }
            });
            if (!currentTheme.equals("default")){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    toolbarParentLl.setBackground(Drawable.createFromPath(filepath + currentTheme + "/bg_navigation@3x.png"));
                    titleTv.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(SkinInfoActivity.this, "fx_color", "#333333")));
                    getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_blue));
                }
            }else {
                // Built-in theme: white toolbar with #333333 title text.
                toolbarParentLl.setBackgroundColor(Color.parseColor("#FFFFFF"));
                titleTv.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Acts on skinUseState. For the default skin, state 1 makes the button unclickable, and state
     * 2 resets the theme preferences to "default", calls AppManager's finishAllActivity and starts
     * Main2Activity. For other skins, state 0 starts the download and disables the button until
     * the receiver answers, state 1 disables clicks, and state 2 unpacks and applies the skin.
     */
    @OnClick(R.id.skin_state_button)
    public void onViewClicked() {
        if (changeSkinListBean.getSkinId().equals("111111")) {
            if (skinUseState == 1) {
                skinStateButton.setClickable(false);
            } else if (skinUseState == 2) {
                PreferenceUtils.setPrefString(SkinInfoActivity.this, "current_theme_name", "默认");
                PreferenceUtils.setPrefString(SkinInfoActivity.this, "currentTheme", "default");
                skinStateButton.setText("已使用");
                AppManager.getAppManager().finishAllActivity();
                startActivity(new Intent(SkinInfoActivity.this, Main2Activity.class));
            }
            return;
        }
        if (skinUseState == 0) {
            //并且要将下载id 保存到preference里面
            downloadSkinZip(changeSkinListBean.getDownLoadUrl());
            skinStateButton.setText("下载中");
            // reference was just assigned by enqueue inside downloadSkinZip, so the id saved under
            // "dr" is this download's; swapping the order would save a stale id.
            PreferenceUtils.setSettingLong(SkinInfoActivity.this, "dr", reference);
            skinStateButton.setEnabled(false);
        } else if (skinUseState == 1) {
            skinStateButton.setClickable(false);
        } else if (skinUseState == 2) {
            // Unpacks the zip from the earlier download into a folder named by the skin id;
            // upZipFile creates that folder when it is missing.
            File zipfile = new File(filepath + File.separator + changeSkinListBean.getSkinId() + ".zip");
            File skinFolder = new File(filepath + File.separator + changeSkinListBean.getSkinId());
            if (!skinFolder.exists() && skinFolder.isDirectory()) {
                skinFolder.mkdirs();
            }
            try {
                // The unzip runs on the UI thread, before the theme preferences are written: a
                // failed unzip leaves the current theme in place.
                upZipFile(zipfile, String.valueOf(skinFolder));
            } catch (IOException e) {
                e.printStackTrace();
                showToast("皮肤解压失败");
                return;
            }
            // These keys hold the theme's name, id and colors; text_primary and fx_color both
            // receive the Fx color.
            PreferenceUtils.setPrefString(SkinInfoActivity.this, "current_theme_name", changeSkinListBean.getSkinName());
            PreferenceUtils.setPrefString(SkinInfoActivity.this, "currentTheme", changeSkinListBean.getSkinId());
            PreferenceUtils.setPrefString(SkinInfoActivity.this, "sy_title", changeSkinListBean.getColor().getSyTitle());
            PreferenceUtils.setPrefString(SkinInfoActivity.this, "sign_login", changeSkinListBean.getColor().getSignLogin());
            PreferenceUtils.setPrefString(SkinInfoActivity.this, "tab_un_click", changeSkinListBean.getColor().getUnClick());
            PreferenceUtils.setPrefString(SkinInfoActivity.this, "tab_click", changeSkinListBean.getColor().getClick());
            PreferenceUtils.setPrefString(SkinInfoActivity.this, "color_primary", changeSkinListBean.getColor().getTy());
            PreferenceUtils.setPrefString(SkinInfoActivity.this, "text_primary", changeSkinListBean.getColor().getFx());
            PreferenceUtils.setPrefString(SkinInfoActivity.this, "fx_color", changeSkinListBean.getColor().getFx());
            PreferenceUtils.setPrefString(SkinInfoActivity.this, "grzx_color", changeSkinListBean.getColor().getGrzx());

            // The button and the square are recolored with the new primary color, read back with
            // the same fallback as initView, before finishAllActivity is called and Main2Activity
            // is started.
            String color_primary = PreferenceUtils.getPrefString(SkinInfoActivity.this, "color_primary", "#56D9FD");
            skinStateButton.setBackgroundColor(Color.parseColor(color_primary));
            skinStateButton.setText("已使用");
            square.setBackgroundColor(Color.parseColor(color_primary));
            AppManager.getAppManager().finishAllActivity();
            startActivity(new Intent(SkinInfoActivity.this, Main2Activity.class));
        }
    }

    /**
     * Queues the zip with a visible notification under the name <skin id>.zip in the app's
     * external Downloads folder, the name checkButtonState looks for; the id returned by enqueue
     * goes into reference.
     */
    private void downloadSkinZip(String url) {
        //下载文件
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //设置文件下载到应用的外部文件目录
        request.setMimeType("application/zip");
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, changeSkinListBean.getSkinId() + ".zip");
        reference = manager.enqueue(request);
    }

    /**
     * Extracts every entry of zipfile under folderPath, creating folders as needed and overwriting
     * files that already exist. Any I/O failure is thrown to the caller, which shows a toast and
     * writes no theme preferences.
     */
    public void upZipFile(File zipfile, String folderPath) throws ZipException,
            IOException {
        File desDir = new File(folderPath);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }
        ZipFile zf = new ZipFile(zipfile);
        for (Enumeration<?
                extends ZipEntry> entries = zf.entries(); entries
                .hasMoreElements(); ) {
            ZipEntry entry = entries.nextElement();
            InputStream in = zf.getInputStream(entry);
            String destPath = folderPath + File.separator + entry.getName();
            // The entry name is turned back into bytes as ISO-8859-1 and read again as GB2312, so
            // the path characters are reinterpreted in that encoding before use.
            destPath = new String(destPath.getBytes("8859_1"), "GB2312");
            // Example for the check below: with folderPath ".../42", an entry "../x.png" resolves
            // to ".../x.png" and is skipped. The appended separator also keeps a sibling such as
            // ".../420/a.png" from passing as a match for ".../42".
            File desFile = new File(destPath);
            //跳过会解压到目标文件夹之外的条目
            if (!desFile.getCanonicalPath().startsWith(desDir.getCanonicalPath() + File.separator)) {
                in.close();
                continue;
            }
            if (entry.isDirectory()) {
                desFile.mkdirs();
                in.close();
                continue;
            }
            // A file entry whose parent folders had no entry of their own gets them created first.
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
            // Copies in 1024-byte chunks; read returns -1 at the end of the entry, which ends the
            // loop.
            while ((realLength = in.read(buffer)) > 0) {
                out.write(buffer, 0, realLength);
            }
            in.close();
            out.close();
        }
        zf.close();
    }

    /**
     * Deletes a file, or a folder after recursively deleting its contents, children first because
     * File.delete removes only empty folders; a path that is neither is left alone.
     */
    private void deleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < childFiles.length; i++) {
                deleteFile(childFiles[i]);
            }
            file.delete();
        }
    }

    /**
     * Receives every download-complete broadcast while registered, including those for other
     * downloads, so it acts only when the id equals reference.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // -1 is returned when the broadcast carries no id extra.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == reference) {
                // A failed or cancelled download is told of too: only a successful one is used.
                Cursor cursor = ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).query(new DownloadManager.Query().setFilterById(reference));
                // moveToFirst is false when the download has no row any more; that counts as a
                // failure, like any status other than STATUS_SUCCESSFUL.
                boolean successful = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                cursor.close();
                if (!successful) {
                    // On failure the button is restored to its download label and re-enabled;
                    // skinUseState is still 0, so the next click downloads again.
                    skinStateButton.setEnabled(true);
                    skinStateButton.setText("下载");
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //下载完成后恢复按钮为可使用状态并记录下载次数
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // State 2 means the next click unpacks and applies the skin. The
                                // request that follows records the download on the server, and its
                                // result is only logged.
                                skinUseState = 2;
                                skinStateButton.setEnabled(true);
                                skinStateButton.setText("使用");
                                RequestBody body = new RequestBody(context);
                                body.setThemeId(changeSkinListBean.getSkinId());
                                RequestUtils.createApi().recordThemeDownTimes(body)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(new CommonsSubscriber<Response>() {
                                            @Override
                                            protected void onSuccess(Response response) {
                                                Log.d("download_time", "count + 1" + response.getReturnInfo() + response.getReturnNo());
                                            }
                                        });
                            }
                        });
                    }
                }).start();
            }
        }
    };
}
