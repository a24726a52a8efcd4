package com.lanveria.hall.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.lanveria.common.AppDirs;

import java.io.File;

/**
 * Camera button of the picker dialog: the photo is written to PIC_DIR/head.jpg, which the picker
 * crops when the camera returns.
 */
class TakePhotoListener implements DialogInterface.OnClickListener {
	final AvatarPicker picker;

	TakePhotoListener(AvatarPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new File(AppDirs.PIC_DIR).mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, picker.headUri());
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		picker.activity.startActivityForResult(intent, picker.cameraRequestCode);
	}
}
