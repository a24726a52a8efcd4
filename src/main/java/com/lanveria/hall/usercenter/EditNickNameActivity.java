/*
 * Nickname-editing screen. init takes "nick" from the intent and creates a NickNameHandler.
 * initViews fills the field and shows the header save button. bindListeners adds a keyboard-hiding
 * click on the content view, a NickNameLengthWatcher on the field and the save listener. onCreate
 * must call these in that order because the listeners use the views found by initViews.
 */
package com.lanveria.hall.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.lanveria.LanveriaActivity;
import com.lanveria.common.DialogHelper;
import com.lanveria.hall.R;

public class EditNickNameActivity extends LanveriaActivity {
    EditText content;
    Button saveButton;
    String nickName;

    DialogHelper loading;
    private Intent mIntent;

    Handler mHandler;

    private void initViews() {
        loading = new DialogHelper(this);
        saveButton = (Button) findViewById(R.id.head_right_button);
        saveButton.setText(getString(R.string.save));
        saveButton.setVisibility(View.VISIBLE);
        content = (EditText) findViewById(R.id.content);
        content.setText(nickName);
        setTitle(getString(R.string.name_modify_title));
    }

    private void bindListeners() {
        // A tap anywhere on the content view goes to NickNameHideKeyboardListener.
        getContentView().setOnClickListener(new NickNameHideKeyboardListener(this));
        NickNameSaveClickListener saveListener = new NickNameSaveClickListener(this);
        NickNameLengthWatcher watcher = new NickNameLengthWatcher(this);
        // The watcher is added after setText in initViews, so the initial nickname does not
        // trigger it.
        content.addTextChangedListener(watcher);
        saveButton.setOnClickListener(saveListener);
    }

    private void init() {
        mIntent = getIntent();
        nickName = mIntent.getStringExtra("nick");
        mHandler = new NickNameHandler(this);
    }

    @Override
    public void onBackPressed() {

        // Leaving the screen first hides the soft keyboard, using the save button's window token,
        // so it does not stay up over the previous screen.
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is skipped when no input method is active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(
                    saveButton.getWindowToken(), 0);
        }
        super.onBackPressed();
        // The transition is applied after super.onBackPressed finishes the screen.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.edit_nick_name);
        init();
        initViews();
        bindListeners();
    }
}
