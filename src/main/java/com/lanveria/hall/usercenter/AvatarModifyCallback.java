/*
 * Logs the result of the avatar change request, then passes status and content to
 * AvatarModifyRunnable through runOnUiThread so the activity's views are changed on the UI thread.
 */
package com.lanveria.hall.usercenter;

import com.lanveria.link.php.PhpCallback;
import com.lanveria.log.Logger;

class AvatarModifyCallback implements PhpCallback {

	final PersonInfoActivity activity;

	AvatarModifyCallback(PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int status, String content) {
		Logger.debug("devlog", "PersonInfoActivity modifyAvatar status:"
				+ status + "/content:" + content);
		activity.runOnUiThread(new AvatarModifyRunnable(this, status, content));
	}
}
