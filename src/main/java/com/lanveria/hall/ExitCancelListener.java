/*
 * Handles the quit dialog's negative button by resuming the update: it closes the quit dialog,
 * shows the progress dialog again, restarts the download of packageName and swaps the update
 * button for the progress text.
 */
package com.lanveria.hall;

import android.content.DialogInterface;
import android.view.View;

class ExitCancelListener implements DialogInterface.OnClickListener{

	final ExitKeyListener keyListener;
	
	ExitCancelListener(ExitKeyListener keyListener){
		this.keyListener = keyListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		keyListener.activity.resendDialog.dismiss();
		keyListener.activity.updateDialog.show();
		keyListener.activity.downloadManager.startDownload(keyListener.activity.packageName);
		keyListener.activity.updateButton.setVisibility(View.GONE);
		keyListener.activity.progressText.setVisibility(View.VISIBLE);
	}
}
