/*
 * Lets the user attach a camera photo and some text to a subtask and submit them. initView reads
 * the task and subtask ids from the launching intent, inflates the form into the content frame,
 * and fetches any earlier study record to prefill it. takePhoto asks for camera permission and
 * starts the camera writing into a temp file. onActivityResult turns that photo into a string kept
 * in bitmapStr and shows it. onClick refuses to send while bitmapStr is empty, then posts the
 * task.
 */
package com.zalsalix.codetoknow.ui.main.find;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.base.CommTitleLayout;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.net.Response;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.utils.AppManager;
import com.zalsalix.codetoknow.utils.BitmapStringUtils;
import com.zalsalix.codetoknow.utils.CreateBmpFactory;
import com.zalsalix.codetoknow.utils.FileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import id.zelory.compressor.Compressor;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DailySmallNoteActivity extends BaseActivity {
    private ImageView img_addimg;
    private ImageView img_close;
    private TextView txtv_hint;
    private EditText edit_context;

    private CreateBmpFactory mCreateBmpFactory;
    private RxPermissions rxPermissions;
    /**
     * Photo state shared by every handler: empty means no image, the marker lastImage means the
     * image came from the earlier record, and any other value is the encoded new photo.
     */
    private String bitmapStr = "";
    /**
     * taskType is always XJ; taskId and subTaskId come from the intent extras keyed by TASKID and
     * SUBTASKID.
     */
    public String taskId, taskType = "XJ", subTaskId, content;
    public static final String TASKID = "commitId";
    public static final String SUBTASKID = "subtaskid";
    public static final int REQUEST_TAKE_PHOTO = 16;
    private static final int TAKE_PHOTO_REQUEST_CODE = 0x29A;
    private static final String PHOTO_FILE_NAME = "temp.jpg";
    /**
     * takePhoto sets fileUri and onActivityResult loads the photo from it, so the camera must be
     * launched through takePhoto.
     */
    private Uri fileUri = null;
    private File tempFile = null;
    private View contentView;

    public void takePhoto() {
        // The camera intent is built only after the permission result arrives; on denial a toast
        // asks the user to check the camera permission and nothing is launched.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        tempFile = FileUtils.createFile(this);
                        //当安卓版本大于23时，使用FileProvider进行传递
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            // On API 24 and above the file is passed as a content URI from the
                            // app's FileProvider authority, and the read and write grant flags let
                            // the camera app write into it.
                            fileUri = FileProvider.getUriForFile(this, "com.zalsalix.codetoknow.fileprovider", tempFile);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            }
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            this.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                        } else {
                            //当安卓版本不大于23时
                            fileUri = Uri.fromFile(tempFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            this.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                        }
                    } else {
                        showToast("请检查是否打开相机权限");
                    }
                });
    }

    Compressor compressor;

    @Override
    protected void initView() {

        // The extras bundle is read without a null check, so the activity expects to be started
        // with both ids set.
        Bundle bundle = getIntent().getExtras();

        taskId = bundle.getString(TASKID);
        subTaskId = bundle.getString(SUBTASKID);

        this.rxPermissions = new RxPermissions(this);
        mTitleView.setTitleRes(R.drawable.icon_mrxj);
        mCreateBmpFactory = new CreateBmpFactory(this);
        // With mContent as root the layout is attached to the frame and the frame is returned, so
        // the form's views are looked up inside it.
        contentView = getLayoutInflater().inflate(R.layout.view_content_dailysmallnote_layout, mContent);
        img_addimg = contentView.findViewById(R.id.img_addimg);
        img_close = contentView.findViewById(R.id.img_close);
        txtv_hint = contentView.findViewById(R.id.txtv_hint);
        edit_context = contentView.findViewById(R.id.edit_context);
        img_outborder = contentView.findViewById(R.id.img_outborder);
        compressor = new Compressor(this);

        img_addimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing restores the add icon, hides the border and close button and empties
                // bitmapStr, so onClick will again ask for a photo.
                img_addimg.setImageResource(R.drawable.icon_tianjia);
                img_close.setVisibility(View.GONE);
                img_outborder.setVisibility(View.GONE);
                bitmapStr = "";
            }
        });

        RequestBody body = new RequestBody(this);
        body.setSubTaskId(subTaskId);
        // When an earlier record exists, its text fills the editor, its image loads into
        // img_addimg, and bitmapStr becomes the lastImage marker, so sending is allowed without a
        // new photo.
        RequestUtils.createApi().getStudyRecord(body)
                .compose(RequestUtils.handleResult())
                .subscribe(new CommonsSubscriber<StyBean>() {
                    @Override
                    protected void onSuccess(StyBean data) {
                        if (data != null) {
                            edit_context.setText("" + data.getStudyContent());
                            Glide.with(DailySmallNoteActivity.this).load(data.getStudyImg() + "").into(img_addimg);
                            bitmapStr = "lastImage";
                            img_outborder.setVisibility(View.VISIBLE);
                            img_close.setVisibility(View.VISIBLE);

                        }
                    }
                });


    }

    private ImageView img_outborder;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case (REQUEST_TAKE_PHOTO):
                    try {
                        // Glide decodes the photo at fileUri as a bitmap off the calling path; the
                        // catch only covers exceptions thrown while starting that load, and it
                        // puts the form back into its no-image state.
                        Glide.with(this).load(fileUri).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The bitmap becomes the upload string and replaces the add icon,
                                // and the hint is hidden.
                                bitmapStr = BitmapStringUtils.bitmaptoString(resource);
                                txtv_hint.setVisibility(View.GONE);
                                img_outborder.setVisibility(View.VISIBLE);
                                img_close.setVisibility(View.VISIBLE);
                                img_addimg.setImageBitmap(resource);

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        bitmapStr = "";
                        img_addimg.setImageResource(R.drawable.icon_tianjia);
                        img_close.setVisibility(View.GONE);
                        img_outborder.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @OnClick(R.id.btn_send)
    public void onClick() {
        content = edit_context.getText().toString();
        // Example: with bitmapStr empty, only the toast appears; with lastImage, baseCodes is sent
        // empty instead of the marker; any other value is sent as the image.
        if (TextUtils.isEmpty(bitmapStr)) {
            showToast("请拍照上传您的图片");

            return;
        }

        RequestBody body = new RequestBody(this);
        body.setTaskId(taskId);
        body.setTaskType(taskType);
        body.setSubTaskId(subTaskId);
        body.setContent(content);
        if (!bitmapStr.equals("lastImage")) {
            body.setBaseCodes(bitmapStr);
        } else {
            body.setBaseCodes("");
        }

        // The commit runs on an IO thread and delivers its result on the main thread; on success a
        // toast confirms and AppManager's finishActivity is called.
        RequestUtils.createApi().commitTask(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonsSubscriber<Response>() {
                    @Override
                    protected void onSuccess(Response data) {
                        showToast("发布成功");
                        AppManager.getAppManager().finishActivity();

                    }
                });
    }

    /**
     * Package-visible so that DailySmallNoteActivity$$ViewInjector can assign these fields in
     * inject and clear them in reset.
     */
    @InjectView(R.id.titleView)
    CommTitleLayout mTitleView;
    @InjectView(R.id.content)
    FrameLayout mContent;
    @InjectView(R.id.btn_send)
    Button mBtnSend;

    @Override
    protected int getContentView() {
        return R.layout.activity_daily_small_note;
    }
}
