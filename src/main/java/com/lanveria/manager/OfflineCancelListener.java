package com.lanveria.manager;

import android.content.Context;
import android.content.DialogInterface;

import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;

/**
 * Cancel on the offline notice: switches to the tourist account, stores login type 0 and logs in
 * as the tourist.
 */
class OfflineCancelListener implements DialogInterface.OnClickListener {
	private final Context context;

	OfflineCancelListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserInfo.resetToTourist(context);
		DbHelper.getInstance().saveLoginType(0);
		LoginManager.getInstance(context).startLogin(true, null);
	}
}
