/*
 * Forwards the save request's status to the edit screen's handler as an empty message whose what
 * is that status, so EditTextHandler picks the outcome; the content is only logged.
 */
package com.lanveria.hall.usercenter;

import com.lanveria.link.php.PhpCallback;
import com.lanveria.log.Logger;

class EditTextSaveCallback implements PhpCallback {
    
    final EditTextSaveListener parent;

    EditTextSaveCallback(EditTextSaveListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(int status, String content) {
		Logger.error("devuser", "content:" + content);
		parent.activity.mHandler.sendEmptyMessage(status);

	}
}
