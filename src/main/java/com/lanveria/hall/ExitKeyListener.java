/*
 * Back-key handler for the update progress dialog: it closes that dialog, stops the download and
 * asks whether to quit. The quit dialog is built once, kept in the activity's resendDialog and
 * reused; its positive button finishes the activity and its negative button resumes the download.
 */
package com.lanveria.hall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class ExitKeyListener implements DialogInterface.OnKeyListener{

    final HallUpdateActivity activity;

    ExitKeyListener(HallUpdateActivity activity){
    	this.activity = activity;
    }
    
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.updateDialog.dismiss();
            activity.downloadManager.stopDownload(activity.packageName);
            // Built only on first use; later back presses reshow the same dialog.
            if (activity.resendDialog == null) {
                activity.resendDialog = new AlertDialog.Builder(activity.self).setMessage(activity.getString(R.string.update_quit_msg)).setPositiveButton(activity.getString(R.string.confirm),
                        new ExitConfirmListener(ExitKeyListener.this)).setNegativeButton(activity.getString(R.string.cancel), new ExitCancelListener(ExitKeyListener.this)).create();
                activity.resendDialog.setCanceledOnTouchOutside(false);
            }
            activity.resendDialog.show();
            // Swallows keys on the quit dialog so back cannot dismiss it without a choice.
            activity.resendDialog.setOnKeyListener(new ExitKeyBlocker(ExitKeyListener.this));
        }
        return false;
	}
}
