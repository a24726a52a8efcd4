/*
 * Finishes a registration that included an avatar. It parses the upload reply, and when dat.code
 * is 200 it stores dat.result as the user's token and caches the shown head image under that
 * token. The record is then written with replaceUser even when the reply is empty or not JSON, so
 * the account is saved whether or not the avatar went through.
 */
package com.lanveria.hall.usercenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.lanveria.common.ImageFileCache;
import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.http.HttpResponse2;
import com.lanveria.log.Logger;
import com.lanveria.thread.task.HttpResultListener;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback implements HttpResultListener {

	final RegisterCallback registerCallback;
	private final UserInfo userInfo;

	AvatarUploadCallback(RegisterCallback registerCallback, UserInfo userInfo) {
		this.registerCallback = registerCallback;
		this.userInfo = userInfo;
	}

	@Override
	public void onResult(HttpResponse2 response) {
		if (response != null && response.body != null) {
			String result = new String(response.body);
			Logger.error("CDH", "上传头像返回：" + result);
			try {
				JSONObject json2 = new JSONObject(result);
				JSONObject json = json2.optJSONObject("dat");
				if (json != null) {
					int code = json.optInt("code");
					String res = json.optString("result");
					if (code == 200) {
						userInfo.token = res;
						BitmapDrawable bitmapDrawable = (BitmapDrawable) registerCallback.activity.headImage
								.getDrawable();
						// getDrawable is null when the head image has none, and then no cache file
						// is written.
						if (bitmapDrawable != null) {
							Bitmap bitmap = bitmapDrawable.getBitmap();
							ImageFileCache.saveBitmap(bitmap, userInfo.token);
						}

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// A JSONException is caught above, so a malformed reply still reaches this save.
		DbHelper.getUserDao().replaceUser(userInfo);
	}

}
