/*
 * Confirmation dialog for unbinding the phone. Its primary action runs the base handling, shows
 * progress and sends the request, and UnbindCallback takes the result.
 */
package com.lanveria.link.ui.find;

import android.content.Context;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.api.FriendApi;
import com.lanveria.link.ui.widget.AttentionDialog;
import com.lanveria.link.user.UserInfo;

class UnbindDialog extends AttentionDialog {
	
	final UnbindPhoneFragment host;

	UnbindDialog(UnbindPhoneFragment host, Context context, String title,
			int type) {
		super(context, title, type);
		this.host = host;
	}
	
	@Override
	public void onPrimaryAction() {
		super.onPrimaryAction();
		// UnbindResultRunnable dismisses this progress whatever the outcome.
		host.loadingDialog.showProgress(host.getString(StringResourceIds.unbinding));
		FriendApi.getFriendsAsync(host.activity, UserInfo.getInstance().getUserId(),
				true, new UnbindCallback(this));
	}

}
