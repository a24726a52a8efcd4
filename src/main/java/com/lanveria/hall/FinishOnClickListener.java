/*
 * Dialog button callback that ends the HallUpdateActivity passed to its constructor.
 */
package com.lanveria.hall;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final HallUpdateActivity activity;

    FinishOnClickListener(HallUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button ends the activity, because the which argument is never read.
        this.activity.finish();
    }
}
