/*
 * Receives the version reply on the HTTP task's callback thread and hands it to
 * UpdateResultRunnable on the UI thread, which shows dialogs and starts activities.
 */
package com.lanveria.hall;

import com.lanveria.http.HttpResponse2;
import com.lanveria.thread.task.HttpResultCallback;

class HallUpdateCallback implements HttpResultCallback {
	final HallFragment hallFragment;

	HallUpdateCallback(HallFragment hallFragment) {
		this.hallFragment = hallFragment;
	}

	@Override
	public void onResponse(HttpResponse2 response) {
		hallFragment.hallActivity.runOnUiThread(new UpdateResultRunnable(this, response));
	}
}
