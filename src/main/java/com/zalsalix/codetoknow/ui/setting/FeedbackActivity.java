/*
 * Feedback screen where the user enters a title and a body, sees a live count of remaining
 * characters, and attaches pictures shown in a grid. Picked images come back through
 * onActivityResult and Glide decodes them. Each one is inserted at the front of viewList for
 * display and appended to imgStrs as an encoded string for upload, and the grid adapter reads
 * viewList and deletes from both lists. On the apply click, apply checks the title and joins the
 * image strings with commas. upload then sends a RequestBody with device and app version details
 * on an io thread and handles the reply on the main thread.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.net.Response;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.utils.BitmapStringUtils;
import com.zalsalix.codetoknow.utils.CreateBmpFactory;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackActivity extends BaseActivity {
    @InjectView(R.id.feedback_question_et)
    EditText feedbackQuestionEt;
    @InjectView(R.id.feedback_content_et)
    EditText feedbackContentEt;
    @InjectView(R.id.help_feedback_grid_view)
    GridView helpFeedbackGridView;
    @InjectView(R.id.feedback_apply_btn)
    Button feedbackApplyBtn;
    @InjectView(R.id.text_last)
    TextView textLast;
    @InjectView(R.id.toolbar_parent_ll)
    LinearLayout toolbarParentLl;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.setting_tool_bar)
    Toolbar settingToolBar;
    /**
     * Theme name read from preferences: "default" selects built-in colours, and any other value
     * names a folder under filePath that holds the toolbar background.
     */
    private String currentTheme;
    private LayoutInflater inflater;
    private String filePath;
    /**
     * Grid bitmaps with the newest first, followed by a null placeholder (added in initView) that
     * the adapter renders as the add tile.
     */
    private List<Bitmap> viewList;
    private CreateBmpFactory mCreateBmpFactory;
    /**
     * Encoded images in pick order, oldest first, which is the reverse of viewList's image order,
     * so viewList position i maps to imgStrs index imgStrs.size() - 1 - i.
     */
    private List<String> imgStrs;
    private Compressor compressor;
    private MyGridViewAdapter adapter;

    @Override
    protected int getContentView() {
        // Besides returning the layout id, this sets the window to pan for the soft keyboard and
        // locks the screen to portrait.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        imgStrs = new ArrayList<>();
        viewList = new ArrayList<>();
        // Placeholder for the add tile; it is added before any image so that front insertions keep
        // it last.
        viewList.add(null);
        mCreateBmpFactory = new CreateBmpFactory(this);
        // Resolves to <external storage>/Android/data/<package>/files/Download/ with a trailing
        // separator, so a theme name and file name can be appended directly.
        filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator
                + "Android" + File.separator
                + "data" + File.separator
                + getPackageName() + File.separator
                + "files" + File.separator
                + Environment.DIRECTORY_DOWNLOADS + File.separator;
        currentTheme = PreferenceUtils.getPrefString(FeedbackActivity.this, "currentTheme", "default");

        setSupportActionBar(settingToolBar);

        // Configures scaling to fit within 640x480 at quality 75 with WEBP output.
        compressor = new Compressor(this)
                .setMaxWidth(640)
                .setMaxHeight(480)
                .setQuality(75)
                .setCompressFormat(Bitmap.CompressFormat.WEBP);
        // Toolbar customisation only runs when setSupportActionBar produced an action bar, and its
        // navigation arrow finishes the activity.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            settingToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            if (!currentTheme.equals("default")) {  //使用非默认皮肤
                // setBackground needs API 16, so on older versions a custom theme leaves the
                // toolbar background, title colour and back icon as they are.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    toolbarParentLl.setBackground(Drawable.createFromPath(filePath + currentTheme + "/bg_navigation@3x.png"));
                    // The title colour comes from the "fx_color" preference and defaults to
                    // #333333; parseColor throws IllegalArgumentException on a malformed stored
                    // value.
                    titleTv.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(FeedbackActivity.this, "fx_color", "#333333")));
                    getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_blue));
                }
            } else {
                toolbarParentLl.setBackgroundColor(Color.parseColor("#FFFFFF"));
                titleTv.setTextColor(Color.parseColor("#333333"));
            }
        }
        // Keeps textLast showing how many of 400 characters are left.
        feedbackContentEt.addTextChangedListener(new TextWatcher());
        adapter = new MyGridViewAdapter();
        helpFeedbackGridView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and the @OnClick handler through ButterKnife.
        ButterKnife.inject(this);
    }

    @OnClick(R.id.feedback_apply_btn)
    public void onClick() {
        apply();
    }

    /**
     * Builds the picture list by appending a comma after each string, so ["a","b"] gives "a,b,"
     * and the trailing comma is cut later to "a,b". An empty title shows a toast and sends
     * nothing.
     */
    private void apply() {
        String title = String.valueOf(feedbackQuestionEt.getText());
        String content = String.valueOf(feedbackContentEt.getText());
        String pictures = "";
        for (int i = 0; i < imgStrs.size(); i++) {
            pictures = pictures + imgStrs.get(i) + ",";
        }
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(FeedbackActivity.this, "\u8bf7\u586b\u5199\u6807\u9898", Toast.LENGTH_SHORT).show();
            return;
        }
        // Strips only when something was appended, because substring(0, -1) on an empty string
        // would throw.
        if (!pictures.equals("")) {
            upload(title, content, pictures.substring(0, pictures.length() - 1));
        } else {
            upload(title, content, pictures);
        }
    }

    /**
     * Reads this app's versionName from PackageManager, and any lookup exception propagates to
     * upload, which falls back to a fixed text.
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // 按当前应用的包名获取包信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    private void upload(String title, String content, String pictures) {

        // The body combines this context with the form fields: mobileVersion gets the SDK string,
        // sysVersion the app version name, and model and manufacturer come from Build.
        RequestBody body = new RequestBody(this);
        body.setTitle(title);
        body.setContent(content);
        body.setPictures(pictures);
        body.setMobileVersion(Build.VERSION.SDK + "");
        try {
            body.setSysVersion(getVersionName());
        } catch (Exception e) {
            body.setSysVersion("\u672a\u77e5\u7248\u672c");
        }
        body.setMobileModel(Build.MODEL);
        body.setMobileManufacturers(Build.MANUFACTURER);
        // The request runs on the io scheduler and the callbacks run on the main thread, so the
        // subscriber can show toasts and finish the activity.
        RequestUtils.createApi()
                .addUserOpinion(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonsSubscriber<Response>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors are left to CommonsSubscriber's own onError handling.
                        super.onError(e);
                    }

                    @Override
                    protected void onSuccess(Response response) {
                        // Return code "0000" counts as success and shows a thanks toast before
                        // finishing. Any other code shows the server's returnInfo and keeps the
                        // form open for another try.
                        if (response.getReturnNo().equals("0000")) {
                            Toast.makeText(FeedbackActivity.this, "\u8877\u5fc3\u611f\u8c22\u60a8\u7684\u53cd\u9988\uff0c\u6211\u4eec\u4f1a\u5c3d\u5feb\u5904\u7406", Toast.LENGTH_SHORT).show();
                            feedbackApplyBtn.setEnabled(true);
                            finish();
                        } else {
                            Toast.makeText(FeedbackActivity.this, response.getReturnInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 取消选择图片时没有返回数据
        if (data == null) {
            return;
        }
        Uri uri = data.getData();
        // Any result that carries an Intent is handled the same way: Glide decodes its data URI to
        // a Bitmap asynchronously and delivers it in onResourceReady.
        Glide.with(FeedbackActivity.this).load(uri).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Inserting at 0 keeps the null placeholder last and puts the newest image first,
                // while imgStrs gets the encoded copy appended, giving the reversed order that the
                // delete handler relies on.
                viewList.add(0, resource);
                adapter.notifyDataSetChanged();
                imgStrs.add(BitmapStringUtils.bitmaptoString(resource));
            }
        });
    }


    /**
     * 用户监听文本框字数的增加或者删除
     */
    class TextWatcher implements android.text.TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The count is recomputed from the whole text after every edit, so for example 37
            // characters shows 363.
            int remaining = 400-feedbackContentEt.getText().length();
            textLast.setText(remaining+"");
        }
    }

    /**
     * 用户设置反馈的多张图片的适配器
     */
    public class MyGridViewAdapter extends BaseAdapter {
        /**
         * Shows every entry while there are fewer than 9; from 9 entries on, only the first 8
         * positions are shown.
         */
        @Override
        public int getCount() {
            if (viewList == null) {
                return 0;
            } else if (viewList.size() < 9) {
                return viewList.size();
            } else {
                return 8;
            }
        }

        @Override
        public Object getItem(int position) {

            return viewList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each call inflates a fresh item instead of reusing convertView. The last position, the
         * null placeholder, becomes the add tile, and every other position becomes a thumbnail
         * with enlarge and delete actions.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            inflater = LayoutInflater.from(FeedbackActivity.this);
            if (position == viewList.size() - 1) {
                View view = inflater.inflate(R.layout.item_feedback_girdview_add, null);
                view.findViewById(R.id.help_feedback_add_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nine entries means eight images plus the placeholder, so a further pick
                        // is refused with a toast.
                        if (viewList.size() == 9) {
                            Toast.makeText(FeedbackActivity.this, "\u5df2\u8fbe\u5230\u505a\u591a\u56fe\u7247\u6570\u91cf", Toast.LENGTH_SHORT).show();
                        } else {
                            mCreateBmpFactory.OpenGallery();
                        }
                    }
                });
                return view;
            }
            View view = inflater.inflate(R.layout.item_feedback_pic, null);
            ImageButton smallPic = view.findViewById(R.id.help_feedback_small_pic);
            smallPic.setImageBitmap(viewList.get(position));
            smallPic.setOnClickListener(new View.OnClickListener() {  //点击小图有弹出大图
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FeedbackActivity.this);
                    builder.setTitle("\u67e5\u770b\u5927\u56fe");
                    // The dialog shows the same bitmap at a larger size; the negative button has
                    // no listener, so it only dismisses the dialog.
                    View inflate = inflater.inflate(R.layout.alertdialog_help_feedback, null);
                    ImageView bigPic = inflate.findViewById(R.id.help_feedback_big_pic);
                    bigPic.setImageBitmap(viewList.get(position));
                    builder.setView(inflate);
                    builder.setNegativeButton("\u8fd4\u56de", null);
                    builder.show();
                }
            });
            view.findViewById(R.id.help_feedback_delete).setOnClickListener(new View.OnClickListener() {  //点击删除图片
                @Override
                public void onClick(View v) {
                    // 图片按相反顺序保存在imgStrs中
                    int index = imgStrs.size() - 1 - position;
                    // Example: with imgStrs ["a","b"] and viewList [B, A, null], deleting position
                    // 0 gives index 2 - 1 - 0 = 1 and removes "b". The bounds check skips the
                    // string removal if the two lists are out of step.
                    if (index >= 0 && index < imgStrs.size()) {
                        imgStrs.remove(index);
                    }
                    // position was captured when this item was built, and notifyDataSetChanged
                    // rebuilds every item so the remaining ones capture their new positions.
                    viewList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
            return view;
        }
    }

}
