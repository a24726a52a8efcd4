/*
 * Handles two buttons on ResetPasswordActivity. The save button validates the account, password,
 * confirmation and verification code in that order. It stops at the first failure after clearing
 * earlier errors, so only one message shows, and passes the checked values to resetPassword. The
 * get-code button sends a signed usercenter.token request with flag 2 through TaskPool. It also
 * shows a loading dialog that VerifyCodeResultRunnable hides when the reply arrives.
 */
package com.lanveria.hall.usercenter;

import android.text.TextUtils;
import android.view.View;

import com.lanveria.hall.R;
import com.lanveria.link.util.PhoneValidator;
import com.lanveria.php.ApiRequest;
import com.lanveria.thread.TaskPool;
import com.lanveria.thread.task.HttpApiTask;

import java.util.HashMap;
import java.util.Map;

class ResetPasswordClickListener implements View.OnClickListener {
    final ResetPasswordActivity activity;
    ResetPasswordClickListener(ResetPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.saveButton) {
            // Fields are trimmed, so an account made only of spaces counts as empty.
            String account = activity.accountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                activity.clearErrors();
                activity.accountError.setText(activity.getString(R.string.error_email_phone_null));
                return;
            } else if (!PhoneValidator.isEmail(account) && !PhoneValidator.isPhone(account)) {
                activity.clearErrors();
                activity.accountError
                        .setText(activity.getString(R.string.user_feed_back_contacts_format_error));
                return;
            }

            String password = activity.passwordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                activity.clearErrors();
                activity.passwordError.setText(activity.getString(R.string.user_input_hint_password));
                return;
            } else if (password.length() < 6 || password.length() > 16) {
                activity.clearErrors();
                activity.passwordError.setText(activity.getString(R.string.edit_pw_format_error));
                return;
            } else if(password.matches("\\d{6,9}")) {
                activity.clearErrors();
                activity.passwordError.setVisibility(View.VISIBLE);
                activity.passwordError.setText(R.string.error_password_all_number);
                return;
            }

            String confirm = activity.confirmEdit.getText().toString().trim();
            if (TextUtils.isEmpty(confirm)) {
                activity.clearErrors();
                activity.confirmError.setText(activity.getString(R.string.user_input_hint_confirm_password));
                return;
            } else if (!confirm.equals(password)) {
                activity.clearErrors();
                activity.confirmError.setText(activity.getString(R.string.edit_pw_diff_error));
                return;
            }

            String verify = activity.verifyEdit.getText().toString().trim();
            if (TextUtils.isEmpty(verify)) {
                activity.clearErrors();
                activity.confirmError.setText(activity.getString(R.string.error_input_verify));
                return;
            } else if (verify.length() != 4) {
                activity.clearErrors();
                activity.confirmError.setText(activity.getString(R.string.error_input_verify));
                return;
            }
            /* 提交重置密码请求 */
            activity.resetPassword(password, account, verify);
        } else if (v == activity.getCodeButton) {
            String account = activity.accountEdit.getText().toString().trim();

            final Map<String, Object> params = new HashMap<String, Object>();
            // Anything not recognised as an email, including an empty account, is sent as the
            // phone, and the other key is sent as an empty string.
            if (PhoneValidator.isEmail(account)) {
                params.put("email", account);
                params.put("phone", "");
            } else {
                params.put("email", "");
                params.put("phone", account);
            }
            params.put("flag", 2);
            final String url = ApiRequest.signRequest("usercenter.token", "123456",
                    params);
            activity.loading.showLoading(activity.getString(R.string.requesting_veritycode));
            TaskPool.getInstance().submit(
                    new HttpApiTask(ApiRequest.hallBaseUrl, url, new ResetVerifyCodeCallback(this,
                            account)));
        }
    }
}
