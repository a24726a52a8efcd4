/*
 * Login screen for account-and-password sign-in, with hooks for third-party authorization.
 * initViews finds the views and opens the "lanveria_hall" preferences, and bindListeners routes
 * clicks to LoginClickListener and background taps to LoginHideKeyboardListener. validateAndLogin
 * checks the fields, fills the UserInfo singleton and calls doLogin, which starts LoginManager
 * with a LoginResultCallback. onLoginSuccess then broadcasts LOGIN_SUC and opens the hall.
 * onResume hides the register link once the KEY_REGISTER_DIRECT flag is set.
 */
package com.lanveria.hall.usercenter;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanveria.LanveriaActivity;
import com.lanveria.common.DialogHelper;
import com.lanveria.data.UserInfo;
import com.lanveria.hall.R;
import com.lanveria.home.HomeFragmentActivity;
import com.lanveria.link.share.ShareBase;
import com.lanveria.link.util.PhoneValidator;
import com.lanveria.manager.LoginManager;

public class UserCenterLoginActivity extends LanveriaActivity {
    UserCenterLoginActivity activity = this;
	
	Handler mHandler;
	DialogHelper loadingDialog5;
	
	/** 保存是否已直接注册的配置 */
	SharedPreferences prefs;

	Button rightButton;

	/** 波雅用户登陆、微博登陆项 */
	View lanveriaLoginView, sinaLoginView, qqLoginView;

	/** 输入框:手机号码或者邮箱号、密码 */
	private EditText accountEdit, passwordEdit;

	/** 邮箱错误提示、密码错误提示 */
	TextView accountError, passwordError;

	/** 注册账号(波雅) */
	TextView registerDirectView;

	/** 忘记密码 */
	ImageView forgetPwView;

	IntentFilter intentFilter;

	private final int LOGIN_TYPE_LANVERIA = 1;
	/** 微博登陆 */
	private final int LOGIN_TYPE_SINA = 2;
	private final int LOGIN_TYPE_QQ = 3;
	private final int LOGIN_TYPE_WEIXIN = 4;
	private final int LOGIN_TYPE_OTHER = 5;

	public static final int REQUEST_SINA = 1001;
	public static final int REQUEST_QQ = 1002;
	/** 新浪微博的用户授权管理类 */
	ShareBase shareManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_login);

		com.flurry.android.g.bT("Activity-进入登录页");
		init();
		initViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// prefs is set in initViews during onCreate, which precedes onResume; the link stays
		// visible until the flag is stored as true.
		boolean direct = prefs.getBoolean("KEY_REGISTER_DIRECT", false);
		registerDirectView.setVisibility(direct ? View.GONE : View.VISIBLE);
	}

	private void initViews() {
		setTitle(getString(R.string.login));

		rightButton = (Button) findViewById(R.id.head_right_button);
		rightButton.setVisibility(View.VISIBLE);

		lanveriaLoginView = findViewById(R.id.login_lanveria);
		sinaLoginView = findViewById(R.id.login_sina);
		qqLoginView = findViewById(R.id.login_qq);

		accountEdit = (EditText) findViewById(R.id.user_account);
		passwordEdit = (EditText) findViewById(R.id.user_password);

		accountError = (TextView) findViewById(R.id.user_account_error);
		passwordError = (TextView) findViewById(R.id.user_password_error);

		forgetPwView = (ImageView) findViewById(R.id.forget_pw);

		registerDirectView = (TextView) findViewById(R.id.register_direct);
		prefs = getSharedPreferences("lanveria_hall", MODE_PRIVATE);
	}

	private void bindListeners() {
		View view = getContentView();
		view.setOnClickListener(new LoginHideKeyboardListener(UserCenterLoginActivity.this));
		LoginClickListener clickListener = new LoginClickListener(UserCenterLoginActivity.this);

		lanveriaLoginView.setOnClickListener(clickListener);
		sinaLoginView.setOnClickListener(clickListener);
		qqLoginView.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		registerDirectView.setOnClickListener(clickListener);
		forgetPwView.setOnClickListener(clickListener);
	}
	
	final void requestAuthorization(int type) {
		// Does nothing when shareManager is null; otherwise it shows the loading dialog and passes
		// the login type to WeiboLogoutCallback along with the user-info fetch.
		if(shareManager != null) {
			loadingDialog5.showLoading("正在请求授权...");
			shareManager.fetchUserInfo(new WeiboLogoutCallback(this,type));
		}
	}
	
	/**
	 * 验证账号
	 */
	final void validateAndLogin() {
		// Both fields are checked even after the first one fails, so the user sees every error at
		// once. Each error view becomes INVISIBLE rather than GONE when its field is valid, which
		// keeps the layout stable.
		boolean errorFlag = false;
		String account = accountEdit.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			accountError.setVisibility(View.VISIBLE);
			accountError.setText(R.string.error_email_phone_null);
			errorFlag = true;
		} else if (!PhoneValidator.isEmail(account) && !PhoneValidator.isPhone(account)) {
			accountError.setVisibility(View.VISIBLE);
			accountError.setText(R.string.error_email_phone_format);
			errorFlag = true;
		} else {
			accountError.setVisibility(View.INVISIBLE);
		}

		// Only the length is checked here, 6 to 16 characters after trimming; for example, "abc12"
		// (5) fails and "abc123" passes.
		String password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			passwordError.setVisibility(View.VISIBLE);
			passwordError.setText(R.string.error_password_null);
			errorFlag = true;
		} else {
			// 对密码长度进行判断
			if(password.length() < 6 || password.length() > 16) {
				passwordError.setVisibility(View.VISIBLE);
				passwordError.setText(R.string.error_password_format);
				errorFlag = true;
			} else {
				passwordError.setVisibility(View.INVISIBLE);
			}
		}

		if (!errorFlag) {
			// The shared UserInfo is reset with resetToTourist before the new credentials are
			// written. The account is stored in phone whether it is an email or a phone number,
			// type is set to 2, and then doLogin starts the login.
			UserInfo.resetToTourist(activity);
			UserInfo info = UserInfo.getInstance();
			info.phone = account;
			info.password = password;
			info.type = 2;
			doLogin();
		}
	}
	
	final void doLogin() {
		// onLoginSuccess dismisses this dialog once the login has succeeded.
		loadingDialog5.showLoading(getString(R.string.requesting_login));
		LoginManager.getInstance(activity).startLogin(false, new LoginResultCallback(this));
	}
	
	/**
	 * Tells the user centre tab (LoginSucReceiver), then opens the hall with action "TS_HALL" and
	 * finishes, so back from the hall does not return here.
	 */
	final void onLoginSuccess()
	{
		showMessage(getString(R.string.login_suc));
		Intent loggedIn = new Intent("com.lanveria.hall.broadcast.LOGIN_SUC");
		// setPackage limits delivery to receivers in this app; UserCenterRegisterActivity
		// registers RegisterFinishReceiver for this action.
		loggedIn.setPackage(getPackageName());
		sendBroadcast(loggedIn);
		Intent intent = new Intent(activity, HomeFragmentActivity.class);
		intent.putExtra("action", "TS_HALL");
		activity.startActivity(intent);
		// The dialog shown by doLogin is dismissed before finish.
		loadingDialog5.dismissProgress();
		finish();
	}

	private void init() {
		loadingDialog5 = new DialogHelper(UserCenterLoginActivity.this);
		// loadingDialog5 must exist before doLogin or requestAuthorization shows it.
		mHandler = new LoginHandler(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded only when a share manager has been set, so that its authorization
		// flow receives them.
		if (shareManager != null) {
			shareManager.onActivityResult(requestCode, resultCode, data);
		}
	}
}
