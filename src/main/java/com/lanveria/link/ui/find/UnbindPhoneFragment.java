/*
 * Shows the phone number currently bound and a button that opens a confirmation dialog for
 * unbinding it. The number comes from the "phoneno" argument, which is read in onCreate before
 * onCreateView writes it into the layout and before showUnbindDialog formats it into the dialog
 * message.
 */
package com.lanveria.link.ui.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.widget.DialogHelper;

public class UnbindPhoneFragment extends BaseFragment {
	private String phoneNo;
	private View rootView;
	DialogHelper loadingDialog;

	private void initViews() {
		// A new DialogHelper is created each time the view is built.
		loadingDialog = new DialogHelper(activity);
		((TextView) rootView.findViewById(ViewIds.tv_title_text)).setText(getString(StringResourceIds.title_txt_unbind));
		setBackButton(rootView.findViewById(ViewIds.btn_back));
		rootView.findViewById(ViewIds.unbindphone_btn).setOnClickListener(new UnbindClickListener(this));
		((TextView) rootView.findViewById(ViewIds.allready_bind_phoneno)).setText(phoneNo);
	}

	final void showUnbindDialog() {
		// phoneNo is the format argument for the unbindphoneno string resource.
		String message = String.format(getString(StringResourceIds.unbindphoneno), phoneNo);
		new UnbindDialog(this, activity, message, 0).show();
	}

	private void init() {
		// The fragment must be created with an arguments bundle, because a null bundle throws
		// here; a missing key gives a null phoneNo.
		phoneNo = getArguments().getString("phoneno");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutIds.unbindphone_layout, null);
		initViews();
		return rootView;
	}
}
