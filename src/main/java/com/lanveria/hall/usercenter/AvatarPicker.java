package com.lanveria.hall.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.lanveria.LanveriaActivity;
import com.lanveria.common.AppDirs;
import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.R;
import com.lanveria.php.ApiRequest;
import com.lanveria.thread.TaskPool;
import com.lanveria.thread.task.HttpResultListener;
import com.lanveria.thread.task.HttpTask;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Drives avatar selection for a screen. showPickDialog offers the album or the camera.
 * handleActivityResult routes each returned request code (10 for pick, 11 for camera, 12 for
 * crop), so a picked or captured image goes through a square crop and then to the given
 * CropResultListener. uploadAvatar hands a file and signed parameters to an HttpTask on the shared
 * task pool. The screen must forward its activity results to handleActivityResult for this chain
 * to move forward.
 */
public class AvatarPicker {

	LanveriaActivity activity;
	List historyList;

	final int pickRequestCode = 10;
	final int cameraRequestCode = 11;
	private final int cropRequestCode = 12;

	AvatarPicker(LanveriaActivity activity) {
		this.activity = activity;
	}

	/**
	 * Asks the system crop activity for a 1:1 crop scaled to 150x150. The result comes back as a
	 * bitmap in the result extras rather than as a file, and the read grant lets the crop activity
	 * open a content uri.
	 */
	private void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivityForResult(intent, cropRequestCode);
	}

	/**
	 * PIC_DIR/head.jpg as the app's FileProvider shares it (Android 7+ refuses file:// uris to
	 * other apps: the camera and the crop screen).
	 */
	Uri headUri() {
		return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
				new File(AppDirs.PIC_DIR + "head.jpg"));
	}

	/**
	 * Only the camera result checks resultCode. A pick or crop result is acted on whenever it
	 * carries an intent. The crop listener gets no arguments, so it must already hold the result
	 * intent, as AvatarCropCallback does.
	 */
	void handleActivityResult(int requestCode, int resultCode, Intent result,
			CropResultListener cropResultListener) {
		if (requestCode == pickRequestCode) {

			if (result != null) {
				startCrop(result.getData());
			}
		} else if (requestCode == cameraRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				// The camera wrote its photo through headUri, so the crop reads that same file.
				startCrop(headUri());
			}
		} else if (requestCode == cropRequestCode) {
			if (result != null) {
				cropResultListener.onCropComplete();
			}
		}
	}

	/**
	 * The device id is signed under the "usercenter.avatar" method name. The signature is then
	 * posted as "api" alongside the same "bid" value.
	 */
	void uploadAvatar(String file, HttpResultListener listener) {
		HashMap params = new HashMap();
		params.put("bid", UserInfo.getInstance().deviceId);
		String signature = ApiRequest.signRequest("usercenter.avatar",
				"123456", params);

		HashMap postParams = new HashMap();
		postParams.put("api", signature);
		postParams.put("bid", UserInfo.getInstance().deviceId);
		TaskPool.getInstance().submit(
				new HttpTask(ApiRequest.hallBaseUrl, postParams, file,
						"avatar", listener));
	}

	/**
	 * The negative button opens the album and the positive button opens the camera.
	 */
	void showPickDialog() {
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.select_photo))
				.setNegativeButton(activity.getString(R.string.album),
						new PickFromAlbumListener(this))
				.setPositiveButton(activity.getString(R.string.camera),
						new TakePhotoListener(this)).show();
	}
}
