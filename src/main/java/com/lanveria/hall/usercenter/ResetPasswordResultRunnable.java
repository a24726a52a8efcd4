/*
 * Reads the reset-password reply on the UI thread and reports the outcome on
 * ResetPasswordActivity. A missing response or body shows a network or generic failure, and status
 * -1 shows the network message. Otherwise the JSON field dat.code decides the result. The loading
 * indicator is hidden on every path, either before an early return or in the finally block.
 */
package com.lanveria.hall.usercenter;

import com.lanveria.hall.R;
import com.lanveria.http.HttpResponse2;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordResultRunnable implements Runnable {
    final ResetPasswordCallback callback;
    private final HttpResponse2 result;

    ResetPasswordResultRunnable(ResetPasswordCallback callback, HttpResponse2 result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (result == null || result.body == null) {
            // With no body, status -1 picks the network message; a null result or any other status
            // picks update_pw_fail.
            callback.activity.showMessage(callback.activity.getString(
                    result != null && result.status == -1 ? R.string.network_unavailable : R.string.update_pw_fail));
            callback.activity.loading.hideProgress();
            return;
        }

        if (result.status == -1) {
            callback.activity.showMessage(callback.activity
                    .getString(R.string.network_unavailable));
            callback.activity.loading.hideProgress();
            return;
        }

        // Decodes the body with the platform default charset.
        String response = new String(result.body);
        try {
            JSONObject json = new JSONObject(response);
            // getInt throws JSONException when ret is missing or not numeric, so such a reply
            // lands in the catch and is reported as a failure.
            json.getInt("ret");
            JSONObject dat = json.getJSONObject("dat");
            int code = dat.getInt("code");

            // Code 200 shows success and closes the screen; the finally block still hides the
            // progress after this return.
            if (code == 200) { // 修改成功
                callback.activity.showMessage(callback.activity.getString(R.string.reset_pw_suc));
                callback.activity.finish();
                return;
            }

            // Code 212 shows the verification error and leaves the screen open; any other code
            // falls through to the generic failure message.
            if (code == 212) {
                callback.activity.showMessage(callback.activity.getString(R.string.verify_error));
                return;
            }
            callback.activity.showMessage(callback.activity.getString(R.string.reset_pw_fail));

        } catch (JSONException e) {
            callback.activity.showMessage(callback.activity.getString(R.string.reset_pw_fail));
            e.printStackTrace();
        } finally {
            callback.activity.loading.hideProgress();
        }
    }
}
