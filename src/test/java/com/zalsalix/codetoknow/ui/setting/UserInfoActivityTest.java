/*
 * Tests the user info screen reached from the mine tab: showing the profile, changing the sex, and
 * setting a new head picture from the gallery or the camera. Head pictures go pick, then crop: the
 * test answers each started intent with receiveResult, and a cropped 250 by 250 bitmap leads to an
 * upload that writes a url on the server's user record. Other cases cover a crop answered after
 * the screen is recreated, a device with no cropper, and a camera shot saved through the app's
 * file provider.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.main.Main2Activity;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActivityTest extends MineScreens {

    @Test
    public void profileShowsAndTheSexChanges() {
        UserInfoActivity info = open(mineTab(), R.id.mine_user_info_rl, UserInfoActivity.class);
        // The profile arrives from the server after the screen opens, so the test waits for the
        // name to be filled.
        waitFor(() -> text(info, R.id.user_info_user_name_tv).length() > 0);
        assertEquals("张小明", text(info, R.id.user_info_user_name_tv));
        assertEquals("男", text(info, R.id.user_info_user_sex_tv));
        assertEquals("北京", text(info, R.id.user_info_user_area_tv));

        info.findViewById(R.id.user_info_user_sex_rl).performClick();
        // The sex popup reuses the head popup's button ids; this button picks "女".
        popup(R.id.item_select_head_popup_btn_pick_photo).performClick();
        waitFor(() -> text(info, R.id.user_info_user_sex_tv).equals("女"));
        // The change is saved on the server's user record as well as shown.
        assertEquals("女", user("张小明", "sex"));
    }

    @Test
    public void aPickedAndCroppedPictureBecomesTheHeadImageOfTheMineTab() {
        Main2Activity tab = mineTab();
        UserInfoActivity info = open(tab, R.id.mine_user_info_rl, UserInfoActivity.class);
        info.findViewById(R.id.user_info_head_icon_rl).performClick();
        popup(R.id.item_select_head_popup_btn_pick_photo).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop request works on the very Uri the gallery returned.
        assertEquals(picked, crop.getData());
        // The cropper hands back its picture as a Bitmap in the "data" extra.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
        // A non-empty url on the server shows that the upload finished.
        waitFor(() -> !user("张小明", "url").isEmpty());

        // Pausing and resuming the main screen makes the mine tab read the head picture again.
        main.pause().resume();
        ImageView head = tab.findViewById(R.id.mine_user_head);
        waitFor(() -> loaded(head));
        // The mine tab saves the server's url under "headimg".
        assertEquals(user("张小明", "url"), PreferenceUtils.getPrefString(tab, "headimg", ""));
    }

    @Test
    public void aCropEndedInARecreatedScreenIsUploaded() {
        // The screen is built from the intent the mine tab started, so it opens as it would on a
        // device.
        ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class,
                started(mineTab(), R.id.mine_user_info_rl, UserInfoActivity.class)).setup();
        screen.get().findViewById(R.id.user_info_head_icon_rl).performClick();
        popup(R.id.item_select_head_popup_btn_pick_photo).performClick();
        Intent pick = shadowOf(screen.get()).getNextStartedActivity();
        shadowOf(screen.get()).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(screen.get()).getNextStartedActivity();
        // The system makes the screen anew while the cropper shows (the device is turned).
        UserInfoActivity info = screen.recreate().get();
        // The crop result goes to the new instance, which must still know to upload the picture.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
        waitFor(() -> !user("张小明", "url").isEmpty());
    }

    @Test
    public void withNoCropperAPickedPictureIsToldOfAndTheScreenStays() {
        UserInfoActivity info = open(mineTab(), R.id.mine_user_info_rl, UserInfoActivity.class);
        info.findViewById(R.id.user_info_head_icon_rl).performClick();
        popup(R.id.item_select_head_popup_btn_pick_photo).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        // No app on this device answers the crop action.
        shadowOf(info.getApplication()).checkActivities(true);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // No crop intent is recorded as started.
        assertNull(shadowOf(info).getNextStartedActivity());
        assertEquals("未找到可裁剪图片的应用", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
    }

    @Test
    public void theCameraWritesThroughTheAppsFileProvider() {
        // The photo file is placed on external storage, so it has to be mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserInfoActivity info = open(mineTab(), R.id.mine_user_info_rl, UserInfoActivity.class);
        // With the camera permission granted, the tap opens the camera instead of asking for
        // permission.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        info.findViewById(R.id.user_info_head_icon_rl).performClick();
        popup(R.id.item_select_head_popup_take_photo).performClick();
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.zalsalix.codetoknow.fileprovider", output.getAuthority());
        // The camera writes to head_icon.jpg behind the app's file provider authority.
        assertTrue(output.getPath().endsWith("/head_icon.jpg"));
        // The camera returns no data; the picture is in the file the Uri names.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        // The next started intent, the crop, uses the camera's output Uri as its data.
        assertEquals(output, shadowOf(info).getNextStartedActivity().getData());
    }
}
