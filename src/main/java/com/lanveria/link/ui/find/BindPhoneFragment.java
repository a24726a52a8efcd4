/*
 * Screen for binding a phone number. It takes the number from the fragment arguments, prefills the
 * input with it, and gives the next button a SendCodeClickListener. An SMS receiver is registered
 * with the host activity in onCreate and unregistered in onDestroy, so those two calls bracket the
 * fragment's life and must stay paired. When a code is in hand, submitVerifyCode closes the
 * countdown dialog and reports the code with the argument number as event 14. Pressing back asks
 * for confirmation first.
 */
package com.lanveria.link.ui.find;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.widget.TimeCounterDialog;

/**
 * 绑定手机号码
 */
public class BindPhoneFragment extends BaseFragment {

	private View rootView;

	private static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

	Button nextButton;

	EditText phoneEdit;

	String phone;

	IntentFilter filter;

	final void submitVerifyCode(String code) {
		// Requires timeCounter to be set; the countdown is closed and the reference released once
		// a code is available.
		timeCounter.dismiss();
		timeCounter = null;
		Bundle bundle = new Bundle();
		bundle.putString("verify_code", code);
		// Sends the number passed in through the arguments, not whatever is currently typed in
		// phoneEdit.
		bundle.putString("phone_num", phone);
		notifyListener(14, bundle);
	}

	/**
	 * Kept as a field because the very same instance must be passed to registerReceiver and
	 * unregisterReceiver; it is built with this fragment so it can call back into it.
	 */
	private BroadcastReceiver smsReceiver = new SmsReceiver(this);

	

	TimeCounterDialog timeCounter;

	private void registerSmsReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(SMS_RECEIVED_ACTION);
		// 1000 is the top of the usual IntentFilter priority range, which places this receiver
		// early in the ordered SMS broadcast.
		filter.setPriority(1000);
		activity.registerReceiver(smsReceiver, filter);
		Bundle bundle = getArguments();
		// Arguments must be present before onCreate runs, or getString is called on null.
		phone = bundle.getString("phone");
	}

	private void initViews() {

		setTitleText(activity
				.getString(StringResourceIds.contact_bind_phone_title), rootView);
		nextButton = (Button) rootView.findViewById(ViewIds.phone_bind_next);
		phoneEdit = (EditText) rootView.findViewById(ViewIds.bind_phone_num);
		if (!TextUtils.isEmpty(phone)) {
			phoneEdit.setText(phone);
		}
		TextView tvTitle = ((TextView) rootView
				.findViewById(ViewIds.tv_title_text));
		// Set after setTitleText, so this string is what tv_title_text ends up showing.
		tvTitle.setText(getString(StringResourceIds.title_txt_phoneno));
		setBackButton(rootView.findViewById(ViewIds.btn_back));
		nextButton.setOnClickListener(new SendCodeClickListener(this));

	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(StringResourceIds.info))
				.setMessage(
						activity.getString(StringResourceIds.cancel_bind_phone_info))
				.setPositiveButton(
						activity.getString(StringResourceIds.confirm),
						new CancelClickListener(this))
				.setNegativeButton(
						activity.getString(StringResourceIds.cancel),
						new DismissClickListener(this)).create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerSmsReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(LayoutIds.bind_phone_fragment, null);
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		activity.unregisterReceiver(smsReceiver);
		super.onDestroy();
	}
}
