/*
 * Called by AvatarPicker once a crop screen returns with a result intent.
 */
package com.lanveria.hall.usercenter;

interface CropResultListener {
	void onCropComplete();
}
