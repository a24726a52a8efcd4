package com.lanveria.hall.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Album button of the picker dialog: the chosen image's Uri comes back as the result data, which
 * the picker then crops.
 */
class PickFromAlbumListener implements DialogInterface.OnClickListener {
	final AvatarPicker picker;

	PickFromAlbumListener(AvatarPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		picker.activity.startActivityForResult(intent, picker.pickRequestCode);
	}
}
