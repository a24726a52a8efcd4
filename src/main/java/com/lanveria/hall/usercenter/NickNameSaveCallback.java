/*
 * Logs the raw reply of a nickname change and passes its result code to the edit-nickname screen's
 * handler as an empty message, where it is interpreted.
 */
package com.lanveria.hall.usercenter;

import com.lanveria.link.php.PhpCallback;
import com.lanveria.log.Logger;

class NickNameSaveCallback implements PhpCallback {

	final NickNameSaveClickListener parent;

	NickNameSaveCallback(NickNameSaveClickListener nickNameSaveClickListener) {
		this.parent = nickNameSaveClickListener;
	}

	@Override
	public void onResult(int what, String responses) {
		Logger.error("jamie.doe", "content:" + responses);
		parent.activity.mHandler.sendEmptyMessage(what);

	}

}
