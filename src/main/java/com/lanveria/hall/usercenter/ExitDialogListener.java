/*
 * Dialog button handler that closes PersonInfoActivity with a slide-right animation.
 */
package com.lanveria.hall.usercenter;

import android.content.DialogInterface;

import com.lanveria.hall.R;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final PersonInfoActivity activity;
    ExitDialogListener(PersonInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.self.finish();
        // Called after finish so that the slide-out pair replaces the default close transition.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
