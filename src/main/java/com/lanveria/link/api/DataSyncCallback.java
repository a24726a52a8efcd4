/*
 * Receives a profile reply and, only when ret is 1, hands list, data and original to
 * Friend.applyProfiles with the context; every other code is ignored.
 */
package com.lanveria.link.api;

import android.content.Context;

import java.util.List;

import com.lanveria.link.api.data.Friend;
import com.lanveria.link.php.PhpCallback;

class DataSyncCallback implements PhpCallback {

	private final List original;
	private final Context context;
	private final List list;

	DataSyncCallback(List original, Context context, List list) {
		this.original = original;
		this.context = context;
		this.list = list;
	}

	@Override
	public void onResult(int ret, String data) {
		if (ret == 1) {
			Friend.applyProfiles(context, list, data, original);
		}
	}

}
