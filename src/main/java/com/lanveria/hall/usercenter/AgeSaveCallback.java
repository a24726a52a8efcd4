/*
 * Forwards an age-change result code to the edit-age screen's handler as an empty message; the
 * response body is dropped.
 */
package com.lanveria.hall.usercenter;

import com.lanveria.link.php.PhpCallback;

class AgeSaveCallback implements PhpCallback {

	final AgeSaveClickListener parent;

	AgeSaveCallback(AgeSaveClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(int what, String responses) {
		parent.activity.mHandler.sendEmptyMessage(what);

	}

}
