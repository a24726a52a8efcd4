/*
 * Password-reset form with account, password, confirmation and verification-code fields, each
 * paired with an error label that clearErrors empties. One ResetPasswordClickListener serves both
 * the save button and the get-code button, and a ResetPasswordTextWatcher follows the account
 * field. resetPassword builds a signed usercenter.resetpwd request, submits it to TaskPool, shows
 * a loading dialog and sends the reply to ResetPasswordCallback. onDestroy stops CountdownHelper.
 */
package com.lanveria.hall.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanveria.LanveriaActivity;
import com.lanveria.common.CountdownHelper;
import com.lanveria.common.DialogHelper;
import com.lanveria.hall.R;
import com.lanveria.link.util.PhoneValidator;
import com.lanveria.php.ApiRequest;
import com.lanveria.thread.TaskPool;
import com.lanveria.thread.task.HttpApiTask;

import java.util.HashMap;

public class ResetPasswordActivity extends LanveriaActivity {
    DialogHelper loading;
    EditText accountEdit;
    EditText passwordEdit;
    EditText confirmEdit;
    EditText verifyEdit;
    TextView accountError;
    TextView passwordError;
    TextView confirmError;
    TextView verifyError;
    
    Button saveButton;
    Button getCodeButton;

    private void initViews() {
        setTitle(this.getString(R.string.reset_pw_title));
        bindBackClick(this.findViewById(R.id.head_back));
        saveButton = (Button) findViewById(R.id.head_right_button);
        getCodeButton = (Button) findViewById(R.id.get_check_code);
        accountEdit = (EditText) findViewById(R.id.user_account);
        passwordEdit = (EditText) findViewById(R.id.user_password);
        confirmEdit = (EditText) findViewById(R.id.user_password_confirm);
        verifyEdit = (EditText) findViewById(R.id.user_verify);
        accountError = (TextView) findViewById(R.id.user_account_error);
        passwordError = (TextView) findViewById(R.id.user_password_error);
        confirmError = (TextView) findViewById(R.id.user_password_confirm_error);
        verifyError = (TextView) findViewById(R.id.user_verify_error);
        
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(this.getString(R.string.save));
        
        // The get-code button starts disabled with the disabled background. Nothing in this class
        // enables it.
        getCodeButton.setEnabled(false);
        getCodeButton.setBackgroundResource(R.drawable.btn_disable);
        // All error labels start empty.
        clearErrors();
    }

    private void bindListeners() {
        getContentView().setOnClickListener(new HideKeyboardListener(this));
        ResetPasswordClickListener listener = new ResetPasswordClickListener(this);
        saveButton.setOnClickListener(listener);
        getCodeButton.setOnClickListener(listener);
        // Only the account field is watched; the other fields have no watchers.
        accountEdit.addTextChangedListener(new ResetPasswordTextWatcher(this));
    }

    final void resetPassword(String pw, String account, String code) {

        HashMap params = new HashMap();

        String type = "EMAIL";
        // A phone-number account goes under "phone" with type PHONE. Anything else, such as an
        // email address, goes under "email" with type EMAIL.
        if (PhoneValidator.isPhoneNumber(account)) {
            type = "PHONE";
            params.put("phone", account);
        } else {
            params.put("email", account);
        }
        params.put("type", type);
        params.put("pwd", pw);
        // The verification code is sent under the key "token".
        params.put("token", code);

        // signRequest combines the method name, the fixed second argument and the params into the
        // request body.
        String body = ApiRequest
                .signRequest(
                        "usercenter.resetpwd",
                        "123456",
                        params);
        HttpApiTask req = new HttpApiTask(ApiRequest.hallBaseUrl
                , body, new ResetPasswordCallback(this));
        // The request runs on the shared task pool, so this method returns at once and the result
        // reaches ResetPasswordCallback.
        TaskPool.getInstance().submit(req);
        loading.showLoading(this.getString(R.string.handing));
    }

    final void clearErrors() {
        accountError.setText("");
        passwordError.setText("");
        confirmError.setText("");
        verifyError.setText("");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loading is created before the views are built so it exists before any listener can call
        // resetPassword.
        loading = new DialogHelper(this);
        this.setContentView(R.layout.user_center_reset_pw);
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // The static CountdownHelper is stopped so its countdown does not keep running after this
        // screen is destroyed.
        CountdownHelper.stop();
        super.onDestroy();
    }
}
