/*
 * AsyncTask whose background step does no work and returns null; on completion, on the UI thread,
 * it starts the download keyed by the activity's packageName. The raw callbacks cast to Integer
 * types and delegate to the typed methods.
 */
package com.lanveria.hall;

import android.os.AsyncTask;

class UpdateCheckTask extends AsyncTask {

    final HallUpdateActivity activity;

    UpdateCheckTask(HallUpdateActivity activity){
    	this.activity = activity;
    }
    
    protected Integer checkInBackground(Integer... params) {
        return null;
    }

    protected void onCheckFinished(Integer result) {
        activity.downloadManager.startDownload(activity.packageName);
    }

	@Override
	protected Object doInBackground(Object... params) {
		return checkInBackground((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onCheckFinished((Integer) result);
	}
}
