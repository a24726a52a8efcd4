/*
 * Handles a finished password change request on the UI thread. It sorts the response into
 * network-unavailable, generic failure or success. On success it stores the new password in the
 * shared UserInfo, saves it through the user DAO and closes the screen. The loading dialog is
 * hidden on every path.
 */
package com.lanveria.hall.settings;

import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.R;
import com.lanveria.http.HttpResponse2;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordChangeResultTask implements Runnable {

    final PasswordChangeCallback callback;

    private final HttpResponse2 response;

    private final UserInfo userInfo;

    private final String newPassword;

    PasswordChangeResultTask(PasswordChangeCallback callback,
                             HttpResponse2 response,
                             UserInfo userInfo,
                             String newPassword) {
        this.callback = callback;
        this.response = response;
        this.userInfo = userInfo;
        this.newPassword = newPassword;
    }

    @Override
    public void run() {
        // With no response or no body, the message is network-unavailable only when a response
        // exists with status -1; a null response gets the generic failure text.
        if (response == null || response.body == null) {
            callback.listener.activity.showMessage(callback.listener.activity.getString(
                    response != null && response.status == -1 ? R.string.network_unavailable : R.string.update_pw_fail));
            callback.listener.activity.loadingDialog2.hideProgress();
            return;
        }

        // -1: 网络不可用
        if (response.status == -1) {
            // Status -1 means network-unavailable even when a body came back.
            callback.listener.activity.showMessage(callback.listener.activity.getString(R.string.network_unavailable));
            callback.listener.activity.loadingDialog2.hideProgress();
            return;
        }

        String jsonData = new String(response.body);
        try {
            JSONObject result = new JSONObject(jsonData);
            int resultCode = result.getInt("ret");
            JSONObject outermostData = result.getJSONObject("dat");
            int dataCode = outermostData.getInt("code");
            // Success needs both values, so ret 1 with dat.code 500 still shows failure; a missing
            // ret, dat or code key throws JSONException and takes the failure branch as well.
            if (resultCode == 1 && dataCode == 200) {
                // Memory is updated first and then persisted, so the stored row matches the
                // UserInfo that later requests send as the old password.
                userInfo.password = newPassword;

                DbHelper.getUserDao().updateUser(userInfo);
                callback.listener.activity.showMessage(callback.listener.activity.getString(R.string.update_pw_suc));
                callback.listener.activity.finish();
            } else {
                callback.listener.activity.showMessage(callback.listener.activity.getString(R.string.update_pw_fail));
            }
        } catch (JSONException e) {
            callback.listener.activity.showMessage(callback.listener.activity.getString(R.string.update_pw_fail));
            e.printStackTrace();
        } finally {
            // The finally block also runs after finish() on success, so the dialog is hidden
            // whether or not the screen is closing.
            callback.listener.activity.loadingDialog2.hideProgress();
        }
    }
}
