/*
 * Base activity shared by the app's screens, giving them loading and sending dialogs, toast
 * helpers, keyboard hiding, a title setter, back animation and friend-request sending. onCreate
 * restores user and activity-stack state, sets up the window and creates both DialogHelpers, so
 * subclasses must call super.onCreate before any dialog method. The send methods build a
 * FriendApplyMessage and pick one of three FriendApi calls. Each call receives a callback built
 * from this activity and the message. Saved state goes to UserInfo and ActivityStack, and a
 * restore also registers push again for the restored user.
 */
package com.lanveria.link.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import com.lanveria.link.AnimRes;
import com.lanveria.link.HeartBeat;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.FriendApi;
import com.lanveria.link.api.data.Friend;
import com.lanveria.link.api.data.FriendApplyMessage;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.push.ChatObserver;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.ui.widget.DialogHelper;
import com.lanveria.link.user.UserInfo;
import com.lanveria.link.util.DisplayUtils;
import com.lanveria.link.util.Logger;
import com.lanveria.push.lib.PushManager;

public class BaseActivity extends FragmentActivity {

	/**
	 * Created in onCreate and used by showLoading, hideLoading and showModifyFailure.
	 */
	public DialogHelper loadingDialog;

	/**
	 * Shown by both send methods and dismissed in showSendResult.
	 */
	public DialogHelper sendingDialog;

	/**
	 * Texts that showToast drops when one exactly equals the error it is given, so only the
	 * generic message for the type is shown.
	 */
	public static final String[] validationErrors = new String[] { "context is null",
		"LinkUser is null",
		"LinkUser have not login yet",
		"uid must be bigger than 0",
		"Both uid and fuid must be bigger than 0",
		"aid must be bigger than 0",
		"Cann't get lat and lng",
		"Both lat and lng must be bigger than 0",
		"mid must be bigger than 0",
		"phone is blank",
		"phone format is error",
		"code is blank",
		"JSONException",
		"Both uid and am.uid must be bigger than 0",
		"uid equals am.uid",
		"Both uid and duid must be bigger than 0",
		"phone is blank or format is error",
		"smsText is blank"
	};


	/**
	 * Closes the sending dialog first. Status 1 means success; for any other status, type 7 shows
	 * the given text and every other type shows the generic failure string.
	 */
	void showSendResult(int status, int type, String e) {
		sendingDialog.dismissProgress();
		if (status == 1) {
			this.showMessage(getString(StringResourceIds.send_friend_msg_success));
		} else {
			if (type == 7) {
				showMessage(e);
			} else {
				this.showMessage(getString(StringResourceIds.send_friend_msg_fail));
			}
		}
	}

	/**
	 * Used when sendFriendMessage gets a result code other than -10000.
	 */
	private void sendMessageByUid(final FriendApplyMessage message) {
		FriendApi.sendFriendPushMessage(this, message.getReceiverId(),
				message.getGameType(), message.getSenderId(), message.getApplyType(),
				message.getContent(), true, new SaveFriendCallback(this, message));
	}

	/**
	 * Used for the -10000 result code.
	 */
	private void sendMessageByAid(final FriendApplyMessage message) {
		FriendApi.singleAddFriendsAsync(this, message.getReceiverId(), message.getSenderId(),
				message.getGameType(), message.getApplyType(), message.getContent(),
				true, new SaveFriendResultCallback(this, message));
	}

	/**
	 * Puts the current user's id, last active time, nickname and the app's game type ahead of the
	 * message fields.
	 */
	private void sendMessageWithUserInfo(FriendApplyMessage message) {
		UserInfo user = UserInfo.getInstance();
		FriendApi.addFriends(this,
				user.getUserId(), user.getLastActiveTime(), AppMetaData.getSpiderGameType(getApplicationContext()),
				user.getNickname(), message.getSenderId(), message.getGameType(),
				message.getName(), message.getApplyType(), message.getContent(),
				true, new SaveFriendStatusCallback(this, message));
	}

	/**
	 * Shows the sending dialog and builds a request from TohuId to the current user. For example,
	 * resultCode 9999 sets apply type 9999 and goes through sendMessageByUid.
	 */
	public void sendFriendMessage(int resultCode, String hint, long TohuId, String nickname,
			String avatar, int type) {
		sendingDialog.showProgress(getString(StringResourceIds.sending));
		FriendApplyMessage message = new FriendApplyMessage();
		message.setContent(getString(StringResourceIds.send_friend_msg_hint));
		message.setTime(System.currentTimeMillis());
		message.setAvatar(avatar);
		message.setSenderId(TohuId);
		message.setReceiverId(UserInfo.getInstance().getUserId());
		message.setName(nickname);
		message.setContentType(7);
		message.setType(100);
		message.setGameType(type);
		// -10000 时使用本应用的游戏类型
		if (resultCode == -10000) {
			message.setApplyType(AppMetaData.getSpiderGameType(getApplicationContext()));
			sendMessageByAid(message);
		} else {
			message.setApplyType(resultCode);
			sendMessageByUid(message);
		}
	}

	/**
	 * Returns either the marker 9999 or this app's game type from metadata; mQrcodeResult must not
	 * be null.
	 */
	public int getResultCode(Friend mQrcodeResult) {
		int resultCode;
		if (mQrcodeResult.isFriend()) {
			// 已是好友时返回9999
			resultCode = 9999;
		} else {
			resultCode = AppMetaData.getSpiderGameType(this);
		}
		return resultCode;
	}

	protected void bindBackClick(View view) {
		view.setOnClickListener(new ToolbarBackListener(this));
	}

	//隐藏输入法键盘
	public void hideKeyboard(View v) {
		// The focused view takes priority over v. v is used only when nothing has focus, and if
		// both are null nothing is hidden.
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = this.getCurrentFocus();
		if (null != view) {
			v = view;
		}
		if (null != v) {
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * Compares screen size rather than reading the configuration; a square screen counts as
	 * landscape because the test is strictly height > width.
	 */
	public int getOrientation() {
		float[] wh = DisplayUtils.getScreenSize(this);
		float width = wh[0];
		float height = wh[1];
		if (height > width) {
			return Configuration.ORIENTATION_PORTRAIT;
		} else {
			return Configuration.ORIENTATION_LANDSCAPE;
		}
	}

	protected void showLoading() {
		loadingDialog.showProgressCancelable(getString(StringResourceIds.info_loading), false);
	}

	protected void hideLoading() {
		loadingDialog.dismissProgress();
	}

	/**
	 * Closes the loading dialog before showing the failure toast.
	 */
	protected void showModifyFailure() {
		loadingDialog.dismissProgress();
		showMessage(getString(StringResourceIds.modify_fail));
	}

	/**
	 * Null or empty titles are ignored, and so are layouts without a title view.
	 */
	protected void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			TextView textView = (TextView) findViewById(ViewIds.tv_title_text);
			if (textView != null) {
				textView.setText(title);
			}
		}
	}

	/**
	 * First child of the content frame, which is the root view set by setContentView.
	 */
	public View getContentView() {
		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		return content.getChildAt(0);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applied after super finishes the activity, so the slide plays on exit.
		overridePendingTransition(AnimRes.slide_in_from_left, AnimRes.slide_out_from_right);
	}

	public void onContentViewClick(View view) {
		hideKeyboard(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			UserInfo.onRestoreInstanceState(savedInstanceState);
			ActivityStack.getInstance().onRestoreInstanceState(savedInstanceState);
		}
		// Must come before setContentView, which subclasses call after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (ActivityStack.getInstance().isFullScreen()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		loadingDialog = new DialogHelper(this);
		sendingDialog = new DialogHelper(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		// Tells HeartBeat each time the activity comes back from being stopped.
		super.onRestart();
		HeartBeat.getInstance().onRestart();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Logger.debug("jane.doe", "登录成功：注册push");
		PushManager.getInstance().registerAppWithGameId(getApplicationContext(), 
				UserInfo.getInstance().getUserId(), 
				UserInfo.getInstance().getLastActiveTime());
		 PushManager.getInstance().addPushObserver(ChatObserver.getInstance(getApplicationContext()));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes into the same bundle that onCreate reads back.
		UserInfo.onSaveInstanceState(outState);
		ActivityStack.getInstance().onSaveInstanceState(outState);
	}

	android.view.inputmethod.InputMethodManager inputMethodManager = null;

	/**
	 * Posts to the UI thread, so it can be called from worker threads such as task callbacks; null
	 * or empty text shows nothing.
	 */
	public void showMessage(final String message) {
		if (!TextUtils.isEmpty(message)) {
			runOnUiThread(new ToastRunnable(this, message));
		}
	}

	/**
	 * Types 1 to 5 map to fixed strings, and any other type starts with an empty message. Type 2
	 * with "timeout" shows the error_toast_02 text, a comma and "timeout". Type 2 with "uid equals
	 * am.uid" shows only the error_toast_02 text. Type 9 with no msg shows nothing.
	 */
	public void showToast(final int type, final String... msg) {
		String message = "";
		switch (type) {
		case 1:
			message = getString(StringResourceIds.do_success);
			break;
		case 2:
			message = getString(StringResourceIds.error_toast_02);
			break;
		case 3:
			message = getString(StringResourceIds.error_toast_03);
			break;
		case 4:
			message = getString(StringResourceIds.error_toast_04);
			break;
		case 5:
			message = getString(StringResourceIds.error_toast_05);
			break;
		default:
			break;
		}

		if (msg.length > 0 && !TextUtils.isEmpty(msg[0])) {
			String error = msg[0];
			// The literal string "null" is treated as no error.
			if (!TextUtils.isEmpty(error) && !error.equals("null")) {
				for (String validation : validationErrors) {
					if (validation.equals(error)) {
						error = "";
						break;
					}
				}
				if (!TextUtils.isEmpty(error)) {
					if (TextUtils.isEmpty(message)) {
						message = error;
					} else {
						message = message + "," + error;
					}
				}
			}
		}
		showMessage(message);
	}

	/**
	 * Sends the app's default text with sender id 0 and always goes through
	 * sendMessageWithUserInfo, whatever the result code.
	 */
	public void sendDefaultTextMessage(int resultCode, String hint, long TohuId, String nickname,
			String avatar, int type) {
		sendingDialog.showProgress(getString(StringResourceIds.sending));
		FriendApplyMessage message = new FriendApplyMessage();
		message.setContent(ActivityStack.getInstance().getDefaultMessage(this));
		message.setTime(System.currentTimeMillis());
		message.setAvatar(avatar);
		message.setSenderId(0);
		message.setReceiverId(UserInfo.getInstance().getUserId());
		message.setName(nickname);
		message.setContentType(7);
		message.setType(100);
		message.setGameType(type);

		sendMessageWithUserInfo(message);
	}

}
