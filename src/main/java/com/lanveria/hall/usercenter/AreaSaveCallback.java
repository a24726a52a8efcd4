/*
 * Logs the raw reply of an area-change request and forwards its result code to the area screen's
 * handler as an empty message.
 */
package com.lanveria.hall.usercenter;

import com.lanveria.link.php.PhpCallback;
import com.lanveria.log.Logger;

class AreaSaveCallback implements PhpCallback {

	final AreaSaveClickListener parent;

	AreaSaveCallback(AreaSaveClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(int what, String responses) {
		Logger.error("jamie.doe", "content:" + responses);
		parent.activity.mHandler.sendEmptyMessage(what);

	}

}
