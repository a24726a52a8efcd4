/*
 * Handles the reply that loads the feedback thread, posting all view work to the UI thread with
 * runOnUiThread.
 */
package com.lanveria.hall.settings;

import com.lanveria.http.HttpResponse2;
import com.lanveria.thread.task.HttpResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackLoadCallback implements HttpResultCallback {
    final UserFeedBackThreadActivity activity;

    FeedbackLoadCallback(UserFeedBackThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse2 result) {
        // Status -1 shows the network error and returns before the try, so the finally below does
        // not run; that runnable dismisses the progress itself.
        if (result.status == -1) {
            activity.runOnUiThread(new NetworkErrorRunnable(this));
            return;
        }

        String res = new String(result.body);
        try {
            JSONObject wholeObj = new JSONObject(res);

            // Server threads are parsed before local messages are loaded, and only then is the
            // list refreshed and scrolled.
            activity.parseThreadList(wholeObj);

            activity.loadLocalMessages();

            activity.runOnUiThread(new ScrollToLatestRunnable(this));
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs after success and after a JSONException alike, so the loading dialog closes
            // even when the body is not valid JSON.
            activity.runOnUiThread(new HideLoadingRunnable(this));
        }

    }
}
