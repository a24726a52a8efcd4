/*
 * Broadcast receiver that calls the register screen's onRegisterSuccess for any intent it
 * receives, whatever its action or extras.
 */
package com.lanveria.hall.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RegisterFinishReceiver extends BroadcastReceiver {

	final UserCenterRegisterActivity activity;

	RegisterFinishReceiver(UserCenterRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.onRegisterSuccess();
	}

}
