/*
 * Validates the change-password form when save is clicked and, if it passes, starts the server
 * request. The checks run in order (length, all-digit, match) and stop at the first failure,
 * writing one error label. A valid password is written to preferences, a parameter map is built
 * from the shared UserInfo and signed, the loading dialog is shown, and an HttpApiTask is queued
 * with a PasswordChangeCallback that leads to PasswordChangeResultTask.
 */
package com.lanveria.hall.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.lanveria.data.UserInfo;
import com.lanveria.hall.R;
import com.lanveria.link.util.PhoneValidator;
import com.lanveria.php.ApiRequest;
import com.lanveria.thread.TaskPool;
import com.lanveria.thread.task.HttpApiTask;

import java.util.HashMap;
import java.util.Map;

class SavePasswordListener implements View.OnClickListener {

    final EditPasswordActivity activity;

    SavePasswordListener (EditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearError();

        String pwd1 = activity.mPassword1.getText().toString();
        // Allowed length is 6 to 16 characters, so "abc12" (5) and a 17-character entry are both
        // rejected here.
        if (TextUtils.isEmpty(pwd1) || pwd1.length() < 6 || pwd1.length() > 16) {
            activity.mFormatErrTV.setText(activity.getString(R.string.edit_pw_format_error));
            return;
        }
        // 密码由6-9位数字组成，提示：密码不能全部是数字
        if (pwd1.matches("\\d{6,9}")) {
            activity.mFormatErrTV.setVisibility(View.VISIBLE);
            activity.mFormatErrTV.setText(R.string.error_password_all_number);
            return;
        }
        String pwd2 = activity.mPassword2.getText().toString();
        // Reached only when the format checks pass, so at most one of the two error labels is set
        // per click.
        if (!pwd1.equals(pwd2)) {
            activity.mDiffErrTV.setText(activity.getString(R.string.edit_pw_diff_error));
            return;
        }

        // The new password is written to preferences before the request is sent, whatever the
        // server's answer turns out to be.
        SharedPreferences sp = activity.
                getSharedPreferences("lanveria_hall", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("key_password", pwd1);
        editor.commit();
        String type = "EMAIL";
        Map params = new HashMap();
        UserInfo userInfo = UserInfo.getInstance();
        // The account identifier in userInfo.phone goes out as phone if it validates as a phone
        // number, otherwise as email; the unused key is sent as an empty string.
        if (PhoneValidator.isPhoneNumber(userInfo.phone)) {
            type = "PHONE";
            params.put("phone", userInfo.phone);
            params.put("email", "");
        } else {
            params.put("email", userInfo.phone);
            params.put("phone", "");
        }
        params.put("type",type);
        params.put("bid", userInfo.deviceId);
        // opwd is the password currently held in UserInfo; PasswordChangeResultTask replaces it
        // only after a successful reply.
        params.put("opwd", userInfo.password);
        params.put("npwd", pwd1);

        String params2 = ApiRequest.signRequest(
                "usercenter.chgpwd",
                "123456",
                params);

        // Shown before the task is queued, so it is visible before any result can arrive to hide
        // it.
        activity.loadingDialog2.showLoading(activity.getString(R.string.handing));

        TaskPool.getInstance().submit(new HttpApiTask(
                ApiRequest.hallBaseUrl, params2,
                new PasswordChangeCallback(this, userInfo, pwd1)));
    }
}
