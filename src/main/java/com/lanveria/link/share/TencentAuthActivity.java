package com.lanveria.link.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.weibo.sdk.android.component.sso.WebAuthPage;

/**
 * 腾讯微博网页授权页. Started by WeiboAuthListener for request code 10 with the extras APP_KEY,
 * REDIRECT_URI and full_screen. When the user approves, the authorization page redirects to
 * REDIRECT_URI with the token in the fragment; the token is returned as RESULT_OK with the extras
 * ACCESS_TOKEN, EXPIRES_IN (seconds, long), OPEN_ID and NAME. Cancel or back returns
 * RESULT_CANCELED.
 */
public class TencentAuthActivity extends Activity {

	public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
	public static final String EXPIRES_IN = "EXPIRES_IN";
	public static final String OPEN_ID = "OPEN_ID";
	public static final String NAME = "NAME";

	private String appKey;
	private String redirectUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			appKey = extras.getString("APP_KEY");
			redirectUri = extras.getString("REDIRECT_URI");
			if (extras.getBoolean("full_screen", false)) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
		setResult(RESULT_CANCELED);

		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setPadding(pad, pad, pad, pad);

		TextView title = new TextView(this);
		title.setText("腾讯微博授权");
		title.setTextSize(20);
		layout.addView(title);

		TextView message = new TextView(this);
		message.setText("授权 " + getApplicationInfo().loadLabel(getPackageManager())
				+ " 访问你的腾讯微博帐号（分享、好友列表）");
		message.setPadding(0, pad, 0, pad);
		layout.addView(message);

		Button approve = new Button(this);
		approve.setText("授权");
		approve.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRedirect(WebAuthPage.approve(appKey, redirectUri));
			}
		});
		layout.addView(approve);

		Button cancel = new Button(this);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(cancel);

		setContentView(layout);
	}

	/**
	 * Reads the token from the redirect URL's fragment (access_token, expires_in, openid, name).
	 */
	final void onRedirect(String url) {
		if (url == null || (!TextUtils.isEmpty(redirectUri) && !url.startsWith(redirectUri))) {
			return;
		}
		int hash = url.indexOf('#');
		String fragment = hash < 0 ? "" : url.substring(hash + 1);
		String accessToken = null;
		long expiresIn = 0;
		String openId = null;
		String name = null;
		for (String pair : fragment.split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String key = pair.substring(0, eq);
			String value = Uri.decode(pair.substring(eq + 1));
			if ("access_token".equals(key)) {
				accessToken = value;
			} else if ("expires_in".equals(key)) {
				try {
					expiresIn = Long.parseLong(value);
				} catch (NumberFormatException e) {
					expiresIn = 0;
				}
			} else if ("openid".equals(key)) {
				openId = value;
			} else if ("name".equals(key)) {
				name = value;
			}
		}
		if (!TextUtils.isEmpty(accessToken)) {
			Intent data = new Intent();
			data.putExtra(ACCESS_TOKEN, accessToken);
			data.putExtra(EXPIRES_IN, expiresIn);
			data.putExtra(OPEN_ID, openId);
			data.putExtra(NAME, name);
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
