/*
 * Signature-editing screen built on the send_message layout. init takes "sign" from the intent and
 * creates an EditTextHandler. initViews fills the field, sets a hint that shows the limit and
 * shows the save button. bindListeners adds keyboard hiding, the save listener and a
 * SignatureLengthWatcher. Call order matters because the listeners need the views.
 */
package com.lanveria.hall.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.lanveria.LanveriaActivity;
import com.lanveria.common.DialogHelper;
import com.lanveria.hall.R;

public class EditTextActivity extends LanveriaActivity {
	EditText content;
	Button saveButton;
	String signText;
	DialogHelper loading;

	private Intent mIntent;

	Handler mHandler;

	private void initViews() {
		loading = new DialogHelper(this);
		saveButton = (Button) findViewById(R.id.head_right_button);
		saveButton.setText(getString(R.string.save));
		saveButton.setVisibility(View.VISIBLE);
		content = (EditText) findViewById(R.id.content);
		// Both an empty value and the literal text "null" leave the field blank instead of showing
		// that word.
		if (!TextUtils.isEmpty(signText) && !signText.equals("null")) {
			content.setText(signText);
		} else {
			content.setText("");
		}
		// The hint is the word_limit_num format string filled in with the limit 50.
		content.setHint(String.format(getString(R.string.word_limit_num),
				Integer.valueOf(50)));
		setTitle(getString(R.string.sign_title));
	}

	private void bindListeners() {
		getContentView().setOnClickListener(new EditTextHideKeyboardListener(this));
		EditTextSaveListener saveListener = new EditTextSaveListener(this);
		SignatureLengthWatcher watcher = new SignatureLengthWatcher(this);
		saveButton.setOnClickListener(saveListener);
		// The watcher is attached after the initial text is set, so filling the field does not
		// trigger it.
		content.addTextChangedListener(watcher);
	}

	private void init() {
		mIntent = getIntent();
		signText = mIntent.getStringExtra("sign");
		mHandler = new EditTextHandler(this);
	}

	@Override
	public void onBackPressed() {

		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before super.onBackPressed, while the save button's window token
		// is still valid.
		inputMethodManager.hideSoftInputFromWindow(
				saveButton.getWindowToken(), 0);
		super.onBackPressed();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.send_message);
		init();
		initViews();
		bindListeners();
	}

}
