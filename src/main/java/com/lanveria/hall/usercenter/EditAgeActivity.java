/*
 * Age-editing screen. init reads "age" from the intent, defaulting to 25, and creates an
 * AgeSaveHandler. initViews then fills a numbers-only field, puts the cursor at the end, and
 * attaches a keyboard-hiding listener to the content view and a save listener to the header
 * button. It reuses the edit_nick_name layout.
 */
package com.lanveria.hall.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanveria.LanveriaActivity;
import com.lanveria.common.DialogHelper;
import com.lanveria.hall.R;

public class EditAgeActivity extends LanveriaActivity {
    Handler mHandler;
    private Button saveButton;
    DialogHelper loading;
    EditText ageEdit;
    int age;

    private void initViews() {
        setTitle("年龄修改");
        loading = new DialogHelper(this);
        ageEdit = (EditText) findViewById(R.id.content);
        // A numeric input type makes the keyboard offer digits only.
        ageEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        String ageText = String.valueOf(age);
        if (ageText == null) {
            ageText = "25";
        }
        ageEdit.setText(ageText);
        // The cursor goes after the last character, so typing appends; for example, "25" puts it
        // at position 2.
        ageEdit.setSelection(ageText.length());
        saveButton = (Button) findViewById(R.id.head_right_button);

        saveButton.setText(getString(R.string.save));
        saveButton.setVisibility(View.VISIBLE);
        getContentView().setOnClickListener(new AgeHideKeyboardListener(this));

        // The save listener receives the activity and reads ageEdit through it.
        saveButton.setOnClickListener(new AgeSaveClickListener(this));
    }

    private void init() {
        Intent mIntent = getIntent();
        age = mIntent.getIntExtra("age", 25);
        mHandler = new AgeSaveHandler(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.edit_nick_name);
        // init must run first because initViews reads age and the listeners refer to mHandler.
        init();
        initViews();
    }
}
