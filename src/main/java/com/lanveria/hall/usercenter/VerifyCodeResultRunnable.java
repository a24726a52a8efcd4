/*
 * Runs on the UI thread to handle the reset flow's verification-code reply. It hides the loading
 * dialog and shows an alert for a missing reply or a network failure; otherwise it parses the JSON
 * body. On success it shows where the code was sent and starts a 60-step countdown, whose ticks
 * CountdownHandler applies to the get-code button.
 */
package com.lanveria.hall.usercenter;

import com.lanveria.common.CountdownHelper;
import com.lanveria.hall.R;
import com.lanveria.http.HttpResponse2;
import com.lanveria.link.util.PhoneValidator;
import com.lanveria.log.Logger;

import org.json.JSONObject;

class VerifyCodeResultRunnable implements Runnable {
    private final String account;
    private final HttpResponse2 response;
    final ResetVerifyCodeCallback parent;
    VerifyCodeResultRunnable(ResetVerifyCodeCallback parent, HttpResponse2 response, String account) {
        super();
        this.parent = parent;
        this.response = response;
        this.account = account;
    }
    @Override
    public void run() {
        parent.parent.activity.loading.hideProgress();
        // A null response or body shows the network message only when status is -1, and the
        // get-code error otherwise.
        if (response == null || response.body == null) {
            parent.parent.activity.loading.showAlert(parent.parent.activity.getString(response != null && response.status == -1
                    ? R.string.network_unavailable : R.string.error_get_verify_code));
        } else {
            // Status -1 is treated as a network failure even when a body is present.
            if (response.status == -1) {
                parent.parent.activity.loading.showAlert(parent.parent.activity.getString(R.string.network_unavailable));
            } else {
                String result = new String(response.body);
                Logger.error("CDH", result);
                try {
                    JSONObject jb1 = new JSONObject(result);
                    // The reply is read from "dat". If it is missing no message is shown, and a
                    // parse failure shows the get-code error.
                    JSONObject jb2 = jb1.optJSONObject("dat");
                    if (jb2 != null) {
                        // optInt returns 0 for a missing key, so a reply without code falls
                        // through to the generic get-code error.
                        int code = jb2.optInt("code");
                        int message = jb2.optInt("result");
                        String info = null;
                        // Both code 200 and result 100 are needed; for example, code 200 with
                        // result 101 shows the generic error.
                        if (code == 200 && message == 100) {
                            if (PhoneValidator.isEmail(account)) {
                                info = parent.parent.activity.getString(R.string.send_verify_code_to_email);
                            } else {
                                info = parent.parent.activity.getString(R.string.send_verify_code_to_phone);
                            }
                            // start2 receives 60 and 1000 with a CountdownHandler built here on
                            // the UI thread, so its messages are handled on that thread.
                            CountdownHelper.start2(60, 1000,
                                    new CountdownHandler(this));
                        } else if (code == 213) {
                            info = parent.parent.activity.getString(R.string.error_email_exist);
                        } else if (code == 214) {
                            info = parent.parent.activity.getString(R.string.error_phone_exist);
                        } else {
                            info = parent.parent.activity.getString(R.string.error_get_verify_code);
                        }
                        parent.parent.activity.showMessage(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    parent.parent.activity.loading.showAlert(parent.parent.activity.getString(R.string.error_get_verify_code));
                }
            }
        }
    }
}
