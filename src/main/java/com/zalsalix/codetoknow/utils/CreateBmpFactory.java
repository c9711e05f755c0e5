/*
 * Opens the system picker for any image type from the given activity.
 */
package com.zalsalix.codetoknow.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 从相册选图：结果回到传入 Activity 的 onActivityResult，图片地址在 data.getData()。
 */
public class CreateBmpFactory {

    /**
     * Arrives as requestCode 17 in the activity's onActivityResult, which must compare against
     * that same value.
     */
    private static final int REQUEST_OPEN_GALLERY = 0x11;

    private Activity activity;

    public CreateBmpFactory(Activity activity) {
        this.activity = activity;
    }

    public void OpenGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_OPEN_GALLERY);
    }
}
