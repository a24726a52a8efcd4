/*
 * Handles the reply to a registration verify-code request. It first sends what 1 to dismiss the
 * loading dialog and turns transport failures into what 2 alerts. Otherwise it reads dat.code and
 * dat.result from the JSON. Any reply with a dat object becomes a what 4 message with arg1 set to
 * 2, so RegisterHandler shows the text and starts the resend countdown even when the code was
 * refused.
 */
package com.lanveria.hall.usercenter;

import android.os.Message;

import com.lanveria.hall.R;
import com.lanveria.http.HttpResponse2;
import com.lanveria.log.Logger;
import com.lanveria.thread.task.HttpResultCallback;

import org.json.JSONObject;

class RegisterVerifyCodeCallback implements HttpResultCallback {

	final UserCenterRegisterActivity activity;
	private final String verifyType;

	RegisterVerifyCodeCallback(UserCenterRegisterActivity activity, String verifyType) {
		this.activity = activity;
		this.verifyType = verifyType;
	}

	// 验证码服务器返回格式
	// {"dat":{"code":200,"result":100}}

	@Override
	public void onResponse(HttpResponse2 response) {
		activity.mHandler.sendEmptyMessage(1);
		// A null body with status -1 gets the network text; any other missing body gets the
		// verify-code error.
		if (response == null || response.body == null) {
			activity.mHandler.sendMessage(activity.mHandler.obtainMessage(2,
					activity.getString(response != null && response.status == -1
							? R.string.network_unavailable : R.string.error_get_verify_code)));
			return;
		} else if (response.status == -1) {
			activity.mHandler.sendMessage(activity.mHandler.obtainMessage(2,
					activity.getString(R.string.network_unavailable)));
			return;
		} else {
			String result = new String(response.body);
			Logger.error("CDH", result);
			try {
				JSONObject reply = new JSONObject(result);
				JSONObject json = reply.optJSONObject("dat");
				if (json != null) {
					int code = json.optInt("code");
					int subcode = json.optInt("result");
					String notification = null;
					// Success needs both values, as in the sample above: code 200 with result 100.
					// Code 200 with result 101, for example, goes to the error branch.
					if (code == 200 && subcode == 100) {
						// verifyType "email" picks the email text; any other value, including
						// null, picks the phone text.
						if ("email".equals(verifyType)) {
							notification = activity
									.getString(R.string.send_verify_code_to_email);
						} else {
							notification = activity
									.getString(R.string.send_verify_code_to_phone);
						}
					} else {
						// 213 shows the email-exists text, 214 the phone-exists text, and any
						// other code the generic error.
						if (code == 213) {
							notification = activity
									.getString(R.string.error_email_exist);
						} else if (code == 214) {
							notification = activity
									.getString(R.string.error_phone_exist);
						} else {
							notification = activity
									.getString(R.string.error_get_verify_code);
						}
					}

					Message message = activity.mHandler
							.obtainMessage(4, notification);
					// arg1 set to 2 is what makes RegisterHandler start the countdown.
					message.arg1 = 2;
					activity.mHandler.sendMessage(message);
				} else {
					// A reply without dat is an alert only, so no countdown starts.
					activity.mHandler.sendMessage(activity.mHandler
							.obtainMessage(2, activity
									.getString(R.string.error_get_verify_code)));
				}
			} catch (Exception e) {
				// A body that is not JSON is printed and reported as a verify-code error.
				e.printStackTrace();
				activity.mHandler.sendMessage(activity.mHandler.obtainMessage(2,
						activity.getString(R.string.error_get_verify_code)));
			}
		}
	}

}
