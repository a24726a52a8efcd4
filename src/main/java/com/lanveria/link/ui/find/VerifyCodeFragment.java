/*
 * Screen for entering the verification code. onCreate reads the phone and any passed code from the
 * arguments, onCreateView fills the form, and the confirm button submits through
 * VerifyConfirmClickListener. Back notifies the listener with code 13 and the phone.
 */
package com.lanveria.link.ui.find;

import android.os.Bundle;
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

/**
 * 验证码输入界面
 */
public class VerifyCodeFragment extends BaseFragment {

	View rootView;

	private TextView titleView;

	private Button nextButton;

	EditText codeInput;

	String phone;

	private String verifyCode;

	private void initViews() {
		if ("".equals(verifyCode)) {//没有传入验证码时提示手动输入
			showToast(activity.getString(StringResourceIds.input_verifycode_byhand));
		}
		
		titleView = (TextView) rootView.findViewById(ViewIds.bind_verify_title);
		nextButton = (Button) rootView.findViewById(ViewIds.phone_bind_next);
		codeInput = (EditText) rootView.findViewById(ViewIds.bind_verify_code);
		// The passed code is prefilled, so a code delivered with the arguments only needs
		// confirming.
		codeInput.setText(verifyCode);
		// The title has the phone formatted into the bind info string, showing the number being
		// bound.
		titleView.setText(String.format(
				activity.getString(StringResourceIds.contact_bind_verify_info), phone));
		((TextView) rootView.findViewById(ViewIds.tv_title_text)).setText(getString(StringResourceIds.title_txt_verify));
		setBackButton(rootView.findViewById(ViewIds.btn_back));
		
		nextButton.setOnClickListener(new VerifyConfirmClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutIds.bind_phone_verify_fragment, null);
		initViews();
		return rootView;
	}

	@Override
	public void onBackPressed() {
		// Sending the phone with code 13 means whoever handles the back step still has the number.
		notifyListener(13, phone);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The arguments must be present: onCreate reads phone_num and verify_code here, before
		// initViews uses them in onCreateView.
		Bundle data = getArguments();
		phone = data.getString("phone_num");
		verifyCode = data.getString("verify_code");
	}
}
