/*
 * Handles the positive button of the optional-update dialog built by UpdateResultRunnable by
 * opening HallUpdateActivity from the hall fragment. The negative button has no listener and just
 * closes the dialog.
 */
package com.lanveria.hall;

import android.content.DialogInterface;
import android.content.Intent;

class UpdateDialogClickListener implements
		DialogInterface.OnClickListener {
	final UpdateResultRunnable parentTask;

	UpdateDialogClickListener(UpdateResultRunnable parentTask) {
		this.parentTask = parentTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// 非强制更新
		Intent intent = new Intent(
				parentTask.callback.hallFragment.hallActivity, HallUpdateActivity.class);
		parentTask.callback.hallFragment.startActivity(intent);

	}

}
