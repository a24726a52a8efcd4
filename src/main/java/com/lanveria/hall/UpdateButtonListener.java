/*
 * Click handler for the update button: it swaps the button for progress text, then installs the
 * downloaded apk if finishOnResume is set, otherwise runs the update task.
 */
package com.lanveria.hall;

import android.view.View;

import com.lanveria.manager.HallManager;

class UpdateButtonListener implements View.OnClickListener{

    final HallUpdateActivity activity;

    UpdateButtonListener(HallUpdateActivity activity){
    	this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
        activity.updateButton.setVisibility(View.GONE);
        activity.progressText.setVisibility(View.VISIBLE);
        if (activity.finishOnResume) {
            activity.installApk(HallManager.extraText3, HallManager.appId);
        } else {
            // The three zero arguments are ignored by the task's background step.
            activity.updateTask.execute(new Integer[]{0, 0, 0});
        }
	}

}
