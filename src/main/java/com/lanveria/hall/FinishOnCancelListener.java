/*
 * Dialog cancel callback that ends the HallUpdateActivity it was built with.
 */
package com.lanveria.hall;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    final HallUpdateActivity activity;

    FinishOnCancelListener(HallUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog closes the whole activity, not only the dialog.
        this.activity.finish();
    }
}
