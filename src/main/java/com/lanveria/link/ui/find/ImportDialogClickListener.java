/*
 * Handles the import dialog's buttons. Confirm requests UserApi.ucImportRelation for the current
 * user's id and level, cancel adds nothing, and every click closes the dialog activity.
 */
package com.lanveria.link.ui.find;

import android.view.View;

import com.lanveria.link.ViewIds;
import com.lanveria.link.user.UserApi;
import com.lanveria.link.user.UserInfo;

class ImportDialogClickListener implements View.OnClickListener {

	final ImportRelChinaDialog dialog;

	ImportDialogClickListener(ImportRelChinaDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		if (ViewIds.confirmBtn == v.getId()) {
			UserApi.ucImportRelation(
					dialog.getApplicationContext(),
					UserInfo.getInstance().getUserId(),
					UserInfo.getInstance().getLevel(), true, null);
		} else if (ViewIds.cancelBtn == v.getId()) {

		}
		dialog.finish();
	}

}
