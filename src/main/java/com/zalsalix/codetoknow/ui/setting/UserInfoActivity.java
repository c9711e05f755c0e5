/*
 * Shows and edits the user's profile. It loads name, avatar, area and sex from the server, lets
 * the user change sex through a bottom popup, and replaces the avatar by camera or gallery
 * followed by a square crop and an upload. getUserInfo fills the views, and runs again on each
 * resume and after edits. The avatar flow is a chain of startActivityForResult calls (take or
 * pick, then crop, then upload) that onActivityResult drives by request code. fileUri carries the
 * camera output location across that round trip and is kept in instance state. Both popups dim the
 * window while shown and restore it when dismissed.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.net.Response;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.setting.bean.UserInfo;
import com.zalsalix.codetoknow.utils.BitmapStringUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult. onActivityResult tells the camera, gallery and
     * crop results apart by these values.
     */
    public static final int REQUEST_TAKE_PHOTO = 0x10;
    public static final int REQUEST_PICK_PHOTO = 0x11;
    public static final int REQUEST_CROP_PHOTO = 0x12;
    /**
     * File name for the camera output. takePhoto puts it in the app's external Pictures directory;
     * onRequestPermissionsResult puts it in the external storage root.
     */
    private static final String PHOTO_FILE_NAME = "head_icon.jpg";
    //标题栏
    @InjectView(R.id.user_info_tool_bar)
    Toolbar userInfoToolBar;
    //用户头像
    @InjectView(R.id.user_info_head_icon_rl)
    RelativeLayout userInfoHeadIconRl;
    //用户名称
    @InjectView(R.id.user_info_user_name_tv)
    TextView userInfoUserNameTv;
    @InjectView(R.id.user_info_user_name_rl)
    RelativeLayout userInfoUserNameRl;
    //用户性别
    @InjectView(R.id.user_info_user_sex_tv)
    TextView userInfoUserSexTv;
    @InjectView(R.id.user_info_user_sex_rl)
    RelativeLayout userInfoUserSexRl;
    //用户地区
    @InjectView(R.id.user_info_user_area_tv)
    TextView userInfoUserAreaTv;
    @InjectView(R.id.user_info_user_area_rl)
    RelativeLayout userInfoUserAreaRl;
    //头像
    @InjectView(R.id.user_info_head_icon_iv)
    CircleImageView userInfoHeadIconIv;

    /**
     * Kept as fields so that the listeners built in the show methods can dismiss them, and so
     * onActivityResult can close the avatar chooser. Each show call creates a new instance and
     * replaces the previous one.
     */
    private PopupWindow choosePickPopupWindow;
    private PopupWindow changeSexPopupWindow;
    /**
     * Theme name read in initView. "default" selects the built-in colors; any other value is used
     * as a folder name under filePath holding that theme's images.
     */
    private String currentTheme;
    /**
     * Ends with a separator, so a theme name and file name can be appended directly.
     */
    private String filePath;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.toolbar_parent_ll)
    LinearLayout toolbarParentLl;
    private RxPermissions rxPermissions;
    /**
     * The Uri the camera was told to write to. It is set before the camera starts and read when
     * REQUEST_TAKE_PHOTO returns, to be handed to the crop step.
     */
    private Uri fileUri = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() +
                File.separator + "Android" +
                File.separator + "data" +
                File.separator + getPackageName() + File.separator +
                "files" + File.separator +
                Environment.DIRECTORY_DOWNLOADS + File.separator;
        currentTheme = PreferenceUtils.getPrefString(this, "currentTheme", "default");
        // Created here, before any click can reach takePhoto, which requests the camera permission
        // through it.
        rxPermissions = new RxPermissions(this);
        // The visible title is titleTv, so the action bar's own title is hidden and only the up
        // arrow is kept. Tapping that arrow finishes the activity.
        setSupportActionBar(userInfoToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            userInfoToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The default theme gives a white bar with dark text. A custom theme loads the bar
            // image from its folder, takes the title color from the fx_color preference (falling
            // back to #333333) and uses a blue back icon. Below JELLY_BEAN a custom theme leaves
            // the bar unstyled, because setBackground(Drawable) needs that API level.
            if (currentTheme.equals("default")) {
                toolbarParentLl.setBackgroundColor(Color.parseColor("#FFFFFF"));
                titleTv.setTextColor(Color.parseColor("#333333"));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    toolbarParentLl.setBackground(Drawable.createFromPath(filePath + currentTheme + "/bg_navigation@3x.png"));
                    titleTv.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "fx_color", "#333333")));
                    getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_blue));
                }
            }
        }
        // onResume also calls getUserInfo, so the profile is reloaded each time the screen comes back
        // into view.
        getUserInfo();
    }

    /**
     * Requests the profile and fills the name, avatar, area and sex views in onSuccess. Only
     * onSuccess is overridden, so failures are left to CommonsSubscriber. Sex shows the male value
     * only when the server returns exactly that string; any other value shows the female one.
     */
    private void getUserInfo() {
        RequestUtils.createApi().findUserMessage(new RequestBody(this)).compose(RequestUtils.<UserInfo>handleResult())
                .subscribe(new CommonsSubscriber<UserInfo>() {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        userInfoUserNameTv.setText(userInfo.getName());
                        // Glide loads the avatar URL asynchronously into the circular view and
                        // falls back to the default user icon if the load fails.
                        Glide.with(UserInfoActivity.this).load(userInfo.getUrl()).error(R.drawable.icon_defalut_user).into(userInfoHeadIconIv);
                        userInfoUserAreaTv.setText(userInfo.getProvince());
                        if (userInfo.getSex().equals("男")) {
                            userInfoUserSexTv.setText("男");
                        } else {
                            userInfoUserSexTv.setText("女");
                        }
                    }
                });
    }

    /**
     * Receives clicks from the four rows that the view injector wires up. The avatar and sex rows
     * open a bottom popup and drop the window alpha to 0.5; each popup's dismiss listener sets it
     * back to 1. Clicks on the name and area rows fall through with no action.
     */
    @OnClick({R.id.user_info_head_icon_rl, R.id.user_info_user_name_rl, R.id.user_info_user_sex_rl, R.id.user_info_user_area_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info_head_icon_rl:
                showHeadPopupWindow(v);
                // 设置背景变暗
                backgroundAlpha(0.5f);
                break;
            case R.id.user_info_user_name_rl:
                break;
            case R.id.user_info_user_sex_rl:
                showSexPopupWindow(v);
                backgroundAlpha(0.5f);
                break;
            case R.id.user_info_user_area_rl:
                break;
        }
    }

    /**
     * Reuses the avatar chooser layout and relabels its first two buttons with the two sex values.
     * Each choice sends modifyUserInfo on the io scheduler and handles the reply on the main
     * thread. When getReturnNo is "0000" the handler closes the popup and reloads the profile. The
     * server's return text is shown as a toast either way.
     */
    private void showSexPopupWindow(View v) {
        View popView = LayoutInflater.from(this).inflate(R.layout.item_select_head_popup_window, null);
        Button btnMale = popView.findViewById(R.id.item_select_head_popup_take_photo);
        Button btnFemale = popView.findViewById(R.id.item_select_head_popup_btn_pick_photo);
        Button btnCancel = popView.findViewById(R.id.item_select_head_popup_btn_cancel);
        btnMale.setText("男");
        btnFemale.setText("女");
        //设置按钮监听
        btnMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RequestBody requestBody = new RequestBody(UserInfoActivity.this);
                requestBody.setSex("男");
                RequestUtils.createApi().modifyUserInfo(requestBody).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonsSubscriber<Response>() {
                            @Override
                            protected void onSuccess(Response response) {
                                if (response.getReturnNo().equals("0000")) {
                                    changeSexPopupWindow.dismiss();
                                    getUserInfo();
                                }
                                Toast.makeText(UserInfoActivity.this, response.getReturnInfo(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        btnFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RequestBody requestBody = new RequestBody(UserInfoActivity.this);
                requestBody.setSex("女");
                RequestUtils.createApi().modifyUserInfo(requestBody).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonsSubscriber<Response>() {
                            @Override
                            protected void onSuccess(Response response) {
                                if (response.getReturnNo().equals("0000")) {
                                    changeSexPopupWindow.dismiss();
                                    getUserInfo();
                                }
                                Toast.makeText(UserInfoActivity.this, response.getReturnInfo(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (changeSexPopupWindow != null || changeSexPopupWindow.isShowing()) {
                    changeSexPopupWindow.dismiss();
                }
            }
        });
        // Created after the button listeners are attached but before the popup is shown, so the
        // field is set by the time any button can be tapped. The last argument makes the popup
        // focusable.
        changeSexPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        changeSexPopupWindow.setTouchable(true);
        changeSexPopupWindow.setAnimationStyle(R.style.AnimBottom);
        // A touch outside the popup closes it and is consumed by returning true. Any other touch
        // returns false and reaches the popup's own views.
        changeSexPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    changeSexPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Restores full window alpha however the popup closes (button, outside touch or back),
        // undoing the 0.5 set in onClick.
        changeSexPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The clicked row only supplies the window to attach to. Gravity.BOTTOM with zero offsets
        // pins the popup to the bottom edge of the screen.
        changeSexPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    /**
     * The activity may be destroyed while the camera app is in front. Saving fileUri keeps the
     * REQUEST_TAKE_PHOTO result from reaching cropPhoto with a null Uri after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("fileUri", fileUri);
    }

    /**
     * On recreation this runs before onActivityResult delivers the camera result, so fileUri is
     * restored by the time it is needed.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileUri = savedInstanceState.getParcelable("fileUri");
    }

    /**
     * Builds the avatar source chooser: take a photo, pick from the gallery, or cancel. The
     * chooser stays on screen while the camera or gallery runs; onActivityResult dismisses it once
     * any result comes back.
     */
    public void showHeadPopupWindow(View view) {
        //加载弹出框的布局
        View popupView = LayoutInflater.from(this).inflate(R.layout.item_select_head_popup_window, null);
        Button btn_takePhoto = popupView.findViewById(R.id.item_select_head_popup_take_photo);
        Button btn_pickPhoto = popupView.findViewById(R.id.item_select_head_popup_btn_pick_photo);
        Button btn_cancel = popupView.findViewById(R.id.item_select_head_popup_btn_cancel);
        // 设置按钮监听
        btn_takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        });
        btn_pickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto(view);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choosePickPopupWindow != null || choosePickPopupWindow.isShowing())
                    choosePickPopupWindow.dismiss();
            }
        });
        // 创建PopupWindow实例
        choosePickPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置动画
        choosePickPopupWindow.setTouchable(true);
        choosePickPopupWindow.setAnimationStyle(R.style.AnimBottom);
        // Same outside-touch handling, bottom animation and alpha restore on dismiss as the sex
        // popup.
        choosePickPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    choosePickPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        choosePickPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                UserInfoActivity.this.backgroundAlpha(1f);
            }
        });
        //在屏幕底部显示
        choosePickPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window. Callers pass 0.5 while a popup is up and 1
     * when it closes. The attributes have to be written back with setAttributes for the change to
     * apply.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int CAMERA = 202;

    /**
     * Requests the camera permission through RxPermissions. When it is granted and storage is
     * mounted, it starts the camera writing head_icon.jpg into the app's external Pictures
     * directory. Above API 23 the file is shared through the FileProvider authority with write
     * access granted, since API 24 and later reject plain file Uris passed to other apps. Earlier
     * versions use a file Uri. With storage unmounted nothing is started, and a denied permission
     * only shows a toast.
     */
    public void takePhoto() {
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (hasSdCard()) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            File tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), PHOTO_FILE_NAME);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Uri uri = FileProvider.getUriForFile(
                                    UserInfoActivity.this,
                                    "com.zalsalix.codetoknow.fileprovider", tempFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            fileUri = uri;
                            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                        } else {
                            // 指定调用相机拍照后照片的储存路径
                            Uri uri = Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                                    PHOTO_FILE_NAME));
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                            fileUri = uri;
                        }
                    }
                } else {
                    showToast("请检查是否打开相机权限");
                }
            }
        });

    }

    /**
     * 从相册中选取图片
     */
    public void pickPhoto(View view) {
        // The gallery returns the chosen image's Uri as the result data, which onActivityResult
        // passes to cropPhoto.
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*"); //选择图片
        startActivityForResult(pickIntent, REQUEST_PICK_PHOTO);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void cropPhoto(Uri uri) {
        // Asks an external crop activity for a square 250 by 250 JPEG of the given image; aspectX
        // and aspectY of 1 fix the 1:1 ratio. The cropped bitmap comes back in the result Intent's
        // "data" extra, which is where onActivityResult reads it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 开启裁剪：打开的Intent所显示的View可裁剪
        intent.putExtra("crop", "true");
        // 裁剪宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪输出大小
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        /**
         * return-data
         * 这个属性决定我们在 onActivityResult 中接收到的是什么数据，
         * 如果设置为true 那么data将会返回一个bitmap
         */
        intent.putExtra("return-data", true);
        // Above API 23 the source can be the FileProvider content Uri from takePhoto, so the crop
        // app is granted read and write access to it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // The crop action is not part of the platform: a device may have no app that answers it.
        try {
            startActivityForResult(intent, REQUEST_CROP_PHOTO);
        } catch (ActivityNotFoundException e) {
            showToast("未找到可裁剪图片的应用");
        }
    }

    /**
     * Any result, including a cancel, first closes the avatar chooser. Only RESULT_OK results are
     * dispatched: a camera result crops the file at fileUri, a gallery result crops the picked
     * Uri, and a crop result uploads the bitmap. Cancelling at any step ends the chain without an
     * upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (choosePickPopupWindow != null) {
            choosePickPopupWindow.dismiss();
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    // 裁剪相机拍摄的照片
                    if (hasSdCard()) {
                        cropPhoto(fileUri);
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUEST_PICK_PHOTO:
                    if (data != null) {
                        //得到图片的Uri
                        Uri uri = data.getData();
                        cropPhoto(uri);
                    }
                    break;
                case REQUEST_CROP_PHOTO:
                    if (choosePickPopupWindow != null) {
                        choosePickPopupWindow.dismiss();
                    }
                    // cropPhoto asked for return-data, so the bitmap sits in the "data" extra. If
                    // it is absent the upload is skipped.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    if (bitmap == null) {
                        break;
                    }
                    RequestBody requestBody = new RequestBody(this);
                    // The bitmap is encoded to a string by BitmapStringUtils and sent as the head
                    // image. On success the server's message is shown whatever its return number,
                    // and the profile is reloaded so the new avatar appears.
                    requestBody.setHeadImg(BitmapStringUtils.bitmaptoString(bitmap));
                    RequestUtils.createApi().uploadHeadImg(requestBody).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CommonsSubscriber<Response>() {
                                @Override
                                protected void onSuccess(Response response) {
                                    Toast.makeText(UserInfoActivity.this, response.getReturnInfo(), Toast.LENGTH_SHORT).show();
                                    getUserInfo();
                                }
                            });
                    break;
            }
        }
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    private boolean hasSdCard() {
        // True only for the MEDIA_MOUNTED state, so read-only, removed or unmounted storage all
        // count as absent.
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;

        }
    }

    /**
     * Handles the CAMERA request code. If the permission is granted, it starts the camera writing
     * head_icon.jpg into the external storage root, using a FileProvider Uri from API 24 (N) on
     * and a file Uri before that. If it is denied, it shows a toast. Any other request code is
     * passed to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File out = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                    if (hasSdCard()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri uri = FileProvider.getUriForFile(this, "com.zalsalix.codetoknow.fileprovider", out);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        } else {
                            Uri uri = Uri.fromFile(out);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        }
                        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                    }
                } else {
                    Toast.makeText(this, "照相机权限被关闭，请开启照相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
