/*
 * Receives the cropped avatar when the crop screen returns. It rounds the bitmap's corners by 10,
 * shows it in the register screen's head image, and rewrites head.jpg in the picture directory.
 */
package com.lanveria.hall.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.lanveria.common.AppDirs;
import com.lanveria.common.ImageFileCache;
import com.lanveria.utils.BitmapUtils;
import com.lanveria.utils.FileUtil;

class AvatarCropCallback implements CropResultListener {

	final UserCenterRegisterActivity activity;
	private final Intent resultIntent;

	AvatarCropCallback(UserCenterRegisterActivity activity, Intent resultIntent) {
		this.activity = activity;
		this.resultIntent = resultIntent;
	}

	@Override
	public void onCropComplete() {
		Bundle extras = resultIntent.getExtras();
		if (extras != null) {
			// The bitmap is in the "data" extra because AvatarPicker's crop intent asks for
			// return-data.
			Bitmap myBmp = extras.getParcelable("data");
			Bitmap b = BitmapUtils.toRoundCorner(myBmp, 10);
			activity.headImage.setImageBitmap(b);
			FileUtil.deleteFile(AppDirs.PIC_DIR + "head.jpg");
			ImageFileCache.saveBitmapToDir(b, AppDirs.PIC_DIR,
					"head.jpg");
			// Setting agreed makes RegisterCallback upload head.jpg after a successful
			// registration.
			activity.agreed = true;
		}

	}

}
