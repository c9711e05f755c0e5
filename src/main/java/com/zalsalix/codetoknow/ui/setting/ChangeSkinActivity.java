/*
 * Lists downloadable skins grouped by type and marks each one as not downloaded, downloaded,
 * default or in use. Setup builds the app's external downloads path, reads the current theme id
 * from preferences, styles the toolbar from that theme and fetches the theme list from the server.
 * Each group row builds a nested three-column grid whose cells look on disk for the skin's folder
 * or zip. A receiver registered in getContentView and removed in onDestroy refreshes the list when
 * the download whose id is stored under "dr" completes, and tapping a cover opens SkinInfoActivity
 * for that skin.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.setting.bean.ChangeSkin;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

public class ChangeSkinActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.toolbar_parent_ll)
    LinearLayout toolbarParentLl;
    @InjectView(R.id.title_tv)
    TextView titleTv;

    /**
     * Outer adapter over the skin groups, created only when the server list arrives.
     */
    BaseQuickAdapter<ChangeSkin, BaseViewHolder> adapter;
    //当前皮肤id
    private String currentTheme;
    private String filePath;

    /**
     * DownloadManager id of the tracked download, or -1 when none is stored. A completion
     * broadcast without an id extra also reads as -1, so it matches in that case.
     */
    private long reference;
    IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

    @Override
    protected int getContentView() {

        // Registers the download receiver while supplying the layout; onDestroy unregisters it, so
        // each registration is paired with one removal.
        registerReceiver(broadcastReceiver, intentFilter);
        return R.layout.activity_change_skin;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so an id stored under "dr" while this screen was in the
        // background is compared against later completion broadcasts.
        reference = PreferenceUtils.getPrefLong(this, "dr", -1L);
    }

    @Override
    protected void initView() {
        // Path of the app-specific folder <external
        // storage>/Android/data/<package>/files/Download/, ending in a separator so a skin id can
        // be appended directly. convert looks for skins here and initToolbar loads backgrounds
        // from here.
        filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "Android" + File.separator + "data" + File.separator + this.getPackageName() + File.separator + "files" + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator;

        // "default" means no downloaded skin is applied; any other value is a skin id, used as a
        // folder name under filePath.
        currentTheme = PreferenceUtils.getPrefString(this, "currentTheme", "default");

        // initToolbar reads currentTheme and filePath, so both must be set before it runs.
        initToolbar();
        initRecyclerView();
    }

    private void initRecyclerView() {
        RequestBody body = new RequestBody(this);
        body.setTerminalType("android");
        body.setAppId("56");
        // Only success is handled here, and the adapter is created inside it, so the list stays
        // empty and adapter stays null until a response arrives.
        RequestUtils.createApi().getThemeDataList(body).compose(RequestUtils.handleResult()).subscribe(new CommonsSubscriber<List<ChangeSkin>>() {
            @Override
            protected void onSuccess(List<ChangeSkin> changeSkins) {
                adapter = new BaseQuickAdapter<ChangeSkin, BaseViewHolder>(R.layout.item_change_skin, changeSkins) {
                    @Override
                    protected void convert(BaseViewHolder helper, ChangeSkin item) {
                        // With a skin applied, the square takes the saved "color_primary" and
                        // falls back to #92c6e9; the default theme always uses #92c6e9.
                        if (!currentTheme.equals("default")) {
                            helper.setBackgroundColor(R.id.square, Color.parseColor(PreferenceUtils.getPrefString(ChangeSkinActivity.this, "color_primary", "#92c6e9")));
                        } else {
                            helper.setBackgroundColor(R.id.square, Color.parseColor("#92c6e9"));
                        }

                        helper.setText(R.id.title, item.getType());
                        RecyclerView skinGridRecycler = helper.getView(R.id.skin_grid_recycler);
                        // Each group row gets a new inner adapter over that group's skins, found
                        // by the row's adapter position in changeSkins.
                        BaseQuickAdapter skinAdapter = new BaseQuickAdapter<ChangeSkin.ListBean, BaseViewHolder>(R.layout.item_skin, changeSkins.get(helper.getAdapterPosition()).getList()) {

                            @Override
                            protected void convert(BaseViewHolder skinHelper, ChangeSkin.ListBean item) {
                                // A skin counts as downloaded if either its unpacked folder or its
                                // zip is present. For example, skin id abc is found as
                                // .../Download/abc or .../Download/abc.zip.
                                File file = new File(filePath + item.getSkinId());
                                File zipFile = new File(filePath + item.getSkinId() + ".zip");
                                // The labels read "not downloaded", "in use" and "downloaded".
                                // Only the skin in use shows the check flag and the light text
                                // color.
                                if (!file.exists() && !zipFile.exists()) {
                                    skinHelper.setText(R.id.use_state_tv, "未下载");
                                    skinHelper.setTextColor(R.id.use_state_tv, Color.parseColor("#214fa1"));
                                    skinHelper.setVisible(R.id.check_flag, false);
                                } else {
                                    if (currentTheme.equals(item.getSkinId())) {
                                        skinHelper.setText(R.id.use_state_tv, "正在使用");
                                        skinHelper.setTextColor(R.id.use_state_tv, Color.parseColor("#f0f0f0"));
                                        skinHelper.setVisible(R.id.check_flag, true);
                                    } else {
                                        skinHelper.setText(R.id.use_state_tv, "已下载");
                                        skinHelper.setTextColor(R.id.use_state_tv, Color.parseColor("#214fa1"));
                                        skinHelper.setVisible(R.id.check_flag, false);
                                    }
                                }
                                // Runs after the disk check and overrides it: skin 111111 shows
                                // "in use" under the default theme and "default" otherwise,
                                // whatever is on disk.
                                if (item.getSkinId().equals("111111")) {
                                    if (currentTheme.equals("default")) {
                                        skinHelper.setText(R.id.use_state_tv, "正在使用");
                                        skinHelper.setTextColor(R.id.use_state_tv, Color.parseColor("#f0f0f0"));
                                        skinHelper.setVisible(R.id.check_flag, true);
                                    } else {
                                        skinHelper.setText(R.id.use_state_tv, "默认");
                                        skinHelper.setTextColor(R.id.use_state_tv, Color.parseColor("#214fa1"));
                                        skinHelper.setVisible(R.id.check_flag, false);
                                    }
                                }

                                ImageView cover_iv = skinHelper.getView(R.id.cover_iv);

                                Glide.with(ChangeSkinActivity.this).load(item.getImgUrl()).placeholder(R.color.no_item_gray).into(cover_iv);
                                skinHelper.setText(R.id.skin_name, item.getSkinName());


                                // A new listener is set on every bind and replaces the one left
                                // from the cell's previous item, so a tap always opens the skin
                                // shown now. The skin travels to SkinInfoActivity serialized in
                                // the bundle.
                                cover_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(ChangeSkinActivity.this, SkinInfoActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("skin", item);
                                        intent.putExtras(bundle);
                                        startActivity(intent);

                                    }
                                });
                            }

                        };
                        // The layout manager and adapter are replaced every time the outer row
                        // binds, so a recycled row never keeps another group's grid.
                        skinGridRecycler.setLayoutManager(new GridLayoutManager(ChangeSkinActivity.this, 3));
                        skinGridRecycler.setAdapter(skinAdapter);
                    }

                };
                recyclerView.setLayoutManager(new LinearLayoutManager(ChangeSkinActivity.this));
                recyclerView.setAdapter(adapter);

            }
        });

    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // refresh the list when the download we are tracking has completed
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            // Completions of any other download are ignored.
            if (downloadId == reference) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // convert re-checks the disk for every row, so a full refresh picks up the
                        // newly downloaded files. Before the list has come there is nothing to
                        // refresh: it reads the disk when it comes.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        }
    };

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // With no action bar, all of this setup is skipped, including the skin styling.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                //                返回
                @Override
                public void onClick(View view) {
                    finish();
                }
            });


            if (!currentTheme.equals("default")) {

                // setBackground needs API 16, so below Jelly Bean a skinned theme leaves the
                // toolbar unstyled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // createFromPath returns null when the image is missing or can't be decoded,
                    // and that leaves the container with no background.
                    toolbarParentLl.setBackground(Drawable.createFromPath(filePath + currentTheme + "/bg_navigation@3x.png"));
                    titleTv.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "fx_color", "#333333")));
                    getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_blue));
                }
            } else {
                toolbarParentLl.setBackgroundColor(Color.parseColor("#FFFFFF"));
                titleTv.setTextColor(Color.parseColor("#333333"));
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in getContentView.
        unregisterReceiver(broadcastReceiver);
    }
}
