/*
 * Handles the crop result for PersonInfoActivity's head image. It takes the cropped bitmap from
 * the result intent's "data" extra, rounds its corners and shows it. It then replaces head.jpg
 * under the picture directory and flags the activity so that the edit is kept and can be saved.
 */
package com.lanveria.hall.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.lanveria.common.AppDirs;
import com.lanveria.common.ImageFileCache;
import com.lanveria.utils.BitmapUtils;
import com.lanveria.utils.FileUtil;

class HeadImageCallback implements CropResultListener {
    private final Intent resultIntent;
    final PersonInfoActivity activity;
    HeadImageCallback(PersonInfoActivity activity, Intent resultIntent) {
        super();
        this.activity = activity;
        this.resultIntent = resultIntent;
    }
    @Override
    public void onCropComplete() {
        // With no intent or no extras nothing changes, so the head view and the flags keep their
        // previous state.
        if (resultIntent != null) {
            Bundle extras = resultIntent.getExtras();
            if (extras != null) {
                activity.headBitmap = (Bitmap) extras.getParcelable("data");
                activity.headBitmap = BitmapUtils.toRoundCorner(activity.headBitmap, 10);
                String path = AppDirs.PIC_DIR + "head.jpg";
                activity.headView.setBitmapWithKey(activity.headBitmap, path);
                // The old file is deleted before saving so that head.jpg holds only the new image.
                FileUtil.deleteFile(AppDirs.PIC_DIR + "head.jpg");
                ImageFileCache.saveBitmapToDir(activity.headBitmap, AppDirs.PIC_DIR, "head.jpg");
                activity.headEdited = true;
                // Keeps onResumeAgain (next, after this result) from reloading the stored head.
                activity.headUpdated = true;
                activity.saveButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
