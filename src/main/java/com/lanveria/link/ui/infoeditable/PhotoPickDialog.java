/*
 * Extends an attention dialog so that its two buttons start a head image capture. The primary
 * button opens the camera with request code 11, and the secondary button opens a gallery pick with
 * request code 10. Each button first runs the superclass action, makes sure the picture directory
 * exists and recreates an empty head.jpg there. The file's URI is passed as the output target. The
 * owner fragment's activity gets the result under the matching request code.
 */
package com.lanveria.link.ui.infoeditable;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.lanveria.link.common.Constants;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.widget.AttentionDialog;
import com.lanveria.link.util.FileUtils;

import java.io.File;
import java.io.IOException;

class PhotoPickDialog extends AttentionDialog {

	final BaseFragment owner;

	PhotoPickDialog(BaseFragment owner, Context context, String title, int fromType) {
		super(context, title, fromType);
		this.owner = owner;
	}

	/**
	 * 打开照相
	 */
	@Override
	public void onPrimaryAction() {
		super.onPrimaryAction();
		FileUtils.makeDirs(Constants.PIC_DIR);
		File file = new File(Constants.PIC_DIR + "head.jpg");
		// The file is deleted and then recreated so that no earlier image stays at the output
		// path. A failed create is only printed, and the intent is still started.
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		owner.activity.startActivityForResult(intent, 11);
	}

	/**
	 * 打开相册
	 */
	@Override
	public void onSecondaryAction() {
		super.onSecondaryAction();
		FileUtils.makeDirs(Constants.PIC_DIR);
		File file = new File(Constants.PIC_DIR + "head.jpg");
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(Intent.ACTION_PICK);
		// The gallery intent is given the same file as EXTRA_OUTPUT, and its data is set to
		// external images with any image type.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		owner.activity.startActivityForResult(intent, 10);
	}
}
