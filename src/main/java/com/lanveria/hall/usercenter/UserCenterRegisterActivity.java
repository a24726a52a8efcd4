/*
 * Registration screen. validateAndRegister checks the account, password, confirmation and
 * verification code, fills in a nickname, and submits a signed usercenter.register request through
 * TaskPool with RegisterCallback. requestVerifyCode checks the account and submits
 * usercenter.token with RegisterVerifyCodeCallback, and both methods show loadingDialog6 before
 * submitting. init builds the AvatarPicker, the dialog, RegisterHandler and a receiver for the
 * LOGIN_SUC broadcast, which stays registered until onDestroy unregisters it.
 */
package com.lanveria.hall.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanveria.LanveriaActivity;
import com.lanveria.common.CountdownHelper;
import com.lanveria.common.DialogHelper;
import com.lanveria.hall.R;
import com.lanveria.home.HomeFragmentActivity;
import com.lanveria.link.util.PhoneValidator;
import com.lanveria.php.ApiRequest;
import com.lanveria.php.Digests;
import com.lanveria.thread.TaskPool;
import com.lanveria.thread.task.HttpApiTask;
import com.lanveria.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class UserCenterRegisterActivity extends LanveriaActivity {
	
    UserCenterRegisterActivity activity = this;
	
	Handler mHandler;
	/**
	 * Handles onActivityResult for the head image, calling back into AvatarCropCallback.
	 */
	AvatarPicker activityResultHelper;
	Button rightButton, getVerifyCodeButton;
	DialogHelper loadingDialog6;
	/**
	 * Listens for LOGIN_SUC broadcasts; it is registered in init and unregistered in onDestroy.
	 */
	BroadcastReceiver loginSuccessReceiver;

	/** 输入框:手机号码、输入验证码、昵称、密码 */
	private EditText accountEdit, verifyEdit, nicknameEdit, passwordEdit, passwordConfirmEdit;

	/** 错误提示 */
	private TextView accountError, passwordError, passwordConfirmError;
	TextView verifyError;
	private View accountItem, verifyItem, nicknameItem, passwordItem, passwordConfirmItem;

	/** 头像 */
	ImageView headImage;
	
	/**
	 * REQUEST_REGISTER_4 is the message code that onRegisterSuccess sends to mHandler.
	 */
	private final int REQUEST_REGISTER_1 = 1;
	private final int REQUEST_REGISTER_2 = 2;
	private final int REQUEST_REGISTER_3 = 3;
	private final int REQUEST_REGISTER_4 = 4;
	/** 校验暗号 */
	protected static final int VERIFY = 2;
	
	boolean agreed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_register);
		com.flurry.android.g.bT("Activity-进入注册页");
		// init runs first so that the receiver and the helpers exist before any view can be
		// clicked.
		init();
		initViews();
		bindListeners();
	}
	
	private void initViews() {
		setTitle(getString(R.string.register));

		rightButton = (Button) findViewById(R.id.head_right_button);
		rightButton.setText(R.string.complete);
		rightButton.setVisibility(View.VISIBLE);

		accountItem = findViewById(R.id.user_account_item);
		passwordItem = findViewById(R.id.user_password_item);
		passwordConfirmItem = findViewById(R.id.user_password_confirm_item);
		verifyItem = findViewById(R.id.user_verify_item);
		nicknameItem = findViewById(R.id.user_nickname_item);

		accountError = (TextView) findViewById(R.id.user_account_error);
		passwordError = (TextView) findViewById(R.id.user_password_error);
		passwordConfirmError = (TextView) findViewById(R.id.user_password_confirm_error);
		verifyError = (TextView) findViewById(R.id.user_verify_error);
		headImage = (ImageView) findViewById(R.id.user_head_image);

		accountEdit = (EditText) findViewById(R.id.user_account);
		passwordEdit = (EditText) findViewById(R.id.user_password);
		passwordConfirmEdit = (EditText) findViewById(R.id.user_password_confirm);

		verifyEdit = (EditText) findViewById(R.id.user_verify);
		nicknameEdit = (EditText) findViewById(R.id.user_nickname);

		getVerifyCodeButton = (Button) findViewById(R.id.user_get_verify_code);
		// The button starts disabled with the disabled background; bindListeners attaches
		// VerifyInputWatcher to the account field.
		getVerifyCodeButton.setEnabled(false);
		getVerifyCodeButton.setBackgroundResource(R.drawable.btn_disable);
	}

	private void bindListeners() {
		View view = getContentView();
		view.setOnClickListener(new RegisterHideKeyboardListener(UserCenterRegisterActivity.this));

		RegisterClickListener clickListener = new RegisterClickListener(UserCenterRegisterActivity.this);
		accountEdit.addTextChangedListener(new VerifyInputWatcher(this));
		rightButton.setOnClickListener(clickListener);
		getVerifyCodeButton.setOnClickListener(clickListener);
		headImage.setOnClickListener(clickListener);
	}

	/**
	 * 验证和注册
	 */
	final void validateAndRegister() {
		// As in login, every field is checked and all errors show together; a request is sent only
		// when none of the checks failed.
		boolean errorFlag = false;

		/** 验证账号是否为邮箱或手机号 */
		String account = accountEdit.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			accountError.setVisibility(View.VISIBLE);
			accountError.setText(R.string.error_email_phone_null);
			errorFlag = true;
		} else if (PhoneValidator.isEmail(account) || PhoneValidator.isPhone(account)) {
			accountError.setVisibility(View.INVISIBLE);
		} else {
			accountError.setVisibility(View.VISIBLE);
			accountError.setText(R.string.error_email_phone_format);
			errorFlag = true;
		}

		/** 验证输入的密码是否在范围内 */
		String password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			passwordError.setVisibility(View.VISIBLE);
			passwordError.setText(R.string.error_password_null);
			errorFlag = true;
		} else if (password.length() < 6 || password.length() > 16) {
			passwordError.setVisibility(View.VISIBLE);
			passwordError.setText(R.string.error_password_format);
			errorFlag = true;
		} else {
			// Checked only after the length passes: a space inside, such as in "abc 123", is
			// refused, and trimming has already removed any outer spaces.
			if (password.contains(" ")) {
				passwordError.setVisibility(View.VISIBLE);
				passwordError.setText(R.string.error_password_contain_blank);
				errorFlag = true;
			} else if (password.matches("\\d{6,9}")) {
				passwordError.setVisibility(View.VISIBLE);
				passwordError.setText(R.string.error_password_all_number);
				errorFlag = true;
			} else {
				passwordError.setVisibility(View.INVISIBLE);
			}
		}

		/** 验证两次输入的密码是否一致 */
		String passwordConfirm = passwordConfirmEdit.getText().toString().trim();
		if (TextUtils.isEmpty(passwordConfirm)) {
			passwordConfirmError.setVisibility(View.VISIBLE);
			passwordConfirmError.setText(R.string.error_password_null);
			errorFlag = true;
		} else if (passwordConfirm.length() < 6 || passwordConfirm.length() > 16) {
			passwordConfirmError.setVisibility(View.VISIBLE);
			passwordConfirmError.setText(R.string.error_password_format);
			errorFlag = true;
		} else {
			// Compares against the trimmed password even when that password failed its own checks.
			if (!password.equals(passwordConfirm)) {
				passwordConfirmError.setVisibility(View.VISIBLE);
				passwordConfirmError.setText(R.string.error_password_not_same);
				errorFlag = true;
			} else {
				passwordConfirmError.setVisibility(View.INVISIBLE);
			}
		}

		/** 验证验证码是否位四位 */
		String verify = verifyEdit.getText().toString();
		if (TextUtils.isEmpty(verify)) {
			verifyError.setVisibility(View.VISIBLE);
			verifyError.setText(R.string.error_verify_null);
			errorFlag = true;
		} else if (verify.length() != 4) {
			verifyError.setVisibility(View.VISIBLE);
			verifyError.setText(R.string.error_verify);
			errorFlag = true;
		} else {
			verifyError.setVisibility(View.INVISIBLE);
		}

		/** 昵称为空时默认为手机型号 */
		if (!errorFlag) {
			String name = nicknameEdit.getText().toString().trim();
			// An empty nickname becomes the last space-separated word of Build.MODEL; for example,
			// "AB 12" gives "12".
			if (TextUtils.isEmpty(name)) {
				name = Build.MODEL;
				String[] nickings = name.split(" ");
				if (nickings != null) {
					name = nickings[nickings.length - 1];
				}
			}

			loadingDialog6.showLoading(getString(R.string.requesting_register));
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("platform", "ANDROID");
            // Only one of email or phone is sent, unlike the verify-code request, which sends both
            // keys.
            if (PhoneValidator.isEmail(account)) {
                params.put("email", account);
            } else {
                params.put("phone", account);
            }
            params.put("pwd", password);
            params.put("token", verify);
            params.put("nickname", name);

            params.put("devid", 1);
            // The device id is passed through Digests.md5 before sending, and a missing MAC
            // address or phone number becomes an empty string.
            String imei = Digests.md5(DeviceUtils.getDeviceId());
            params.put("devno", imei);
            String mac = DeviceUtils.getMacAddress();
            if (TextUtils.isEmpty(mac)) {
                mac = "";
            }
            params.put("macno", mac);
            String phoneNo = DeviceUtils.getPhoneNumber();
            if (TextUtils.isEmpty(phoneNo)) {
                phoneNo = "";
            }
            params.put("uphone", phoneNo);

            String url = ApiRequest.signRequest("usercenter.register", "123456", params);
            // RegisterCallback receives the account, the password and the final nickname for
            // handling the reply.
            TaskPool.getInstance().submit(
                    new HttpApiTask(ApiRequest.hallBaseUrl, url, new RegisterCallback(this,
                            account, password, name)));
		}
	}

	final void requestVerifyCode() {
		boolean errorFlag = false;
		// Not trimmed here, unlike in validateAndRegister, so any surrounding spaces reach the
		// format checks.
		String account = accountEdit.getText().toString();
		// An empty account shows its hint under the verify field, while a malformed one shows
		// under the account field; the other error view is hidden in each case.
		if (TextUtils.isEmpty(account)) {
			accountError.setVisibility(View.INVISIBLE);
			verifyError.setVisibility(View.VISIBLE);
			verifyError.setText(R.string.error_verify_need_account);
			errorFlag = true;
		} else if (PhoneValidator.isEmail(account) || PhoneValidator.isPhone(account)) {
			accountError.setVisibility(View.INVISIBLE);
			verifyError.setVisibility(View.INVISIBLE);
		} else {
			accountError.setVisibility(View.VISIBLE);
			accountError.setText(R.string.error_email_phone_format);
			verifyError.setVisibility(View.INVISIBLE);
			errorFlag = true;
		}
		if (!errorFlag) {
			loadingDialog6.showLoading(getString(R.string.requesting_veritycode));
			Map<String, Object> params = new HashMap<String, Object>();
			// accountKey, either email or phone, is handed to RegisterVerifyCodeCallback.
			String accountKey;
            if (PhoneValidator.isEmail(account)) {
                accountKey = "email";
                params.put("email", account);
                params.put("phone", "");
            } else {
                accountKey = "phone";
                params.put("email", "");
                params.put("phone", account);
            }
            // Flag 1 is sent here; the reset-password flow sends 2 to the same usercenter.token
            // call.
            params.put("flag", 1);

            String url = ApiRequest.signRequest("usercenter.token", "123456", params);
            TaskPool.getInstance().submit(
                    new HttpApiTask(ApiRequest.hallBaseUrl, url, new RegisterVerifyCodeCallback(this,
                            accountKey)));
		}
	}
	final void onRegisterSuccess() {
		String msg = getString(R.string.register_success);
        // The success text goes to RegisterHandler as message REQUEST_REGISTER_4, and the hall is
        // then opened with action TS_HALL.
        mHandler.sendMessage(mHandler.obtainMessage(REQUEST_REGISTER_4, msg));

        Intent intent = new Intent(activity, HomeFragmentActivity.class);
        intent.putExtra("action", "TS_HALL");
        activity.startActivity(intent);
	}
	private void init() {
	    activityResultHelper = new AvatarPicker(this);
	    loadingDialog6 = new DialogHelper(this);
        mHandler = new RegisterHandler(this);
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action;
        // UserCenterLoginActivity sends it, scoped to this package, after a login.
        loginSuccessReceiver = new RegisterFinishReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lanveria.hall.broadcast.LOGIN_SUC");
        this.registerReceiver(loginSuccessReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // AvatarCropCallback is built with the same result intent data.
	    activityResultHelper.handleActivityResult(requestCode, resultCode, data,
                new AvatarCropCallback(this, data));
	}
	
	@Override
    public void onBackPressed() {
		super.onBackPressed();
		// Set after super so that the slide-right pair replaces the default transition for this
		// close.
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	@Override
	protected void onDestroy() {
		// The keyboard is hidden before super.onDestroy, while accountEdit is still attached.
		hideKeyboard(accountEdit);
		// Pairs with registerReceiver in init; unregistering a receiver that is not registered
		// throws, so this must run exactly once.
		unregisterReceiver(loginSuccessReceiver);
		super.onDestroy();
		// Ends the static CountdownHelper countdown when this screen goes away.
		CountdownHelper.stop();
	}
}
