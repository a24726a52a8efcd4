/*
 * Handles the quit dialog's positive button: it stops the download keyed by packageName and then
 * finishes the update activity.
 */
package com.lanveria.hall;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener{

	final ExitKeyListener keyListener;
	
	ExitConfirmListener(ExitKeyListener keyListener){
		this.keyListener = keyListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		keyListener.activity.downloadManager.stopDownload(keyListener.activity.packageName);
		keyListener.activity.finish();
	}
}
