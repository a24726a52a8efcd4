/*
 * Hosts the change-password form, with two password fields, a format-error label, a mismatch label
 * and a save button. onCreate creates the loading dialog, inflates the layout, looks up the views,
 * then attaches HideKeyboardListener to the root view and SavePasswordListener to the save button.
 * Those listeners and PasswordChangeResultTask read and write the package-private fields here
 * directly, so this class owns the state for the whole change flow.
 */
package com.lanveria.hall.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanveria.LanveriaActivity;
import com.lanveria.hall.R;

public class EditPasswordActivity extends LanveriaActivity {


    private Button mSaveButton;

    EditText mPassword1;

    EditText mPassword2;

    TextView mFormatErrTV;

    TextView mDiffErrTV;

    /**
     * Created in onCreate before any listener is bound; SavePasswordListener shows it when a
     * request starts and PasswordChangeResultTask hides it.
     */
    com.lanveria.common.DialogHelper loadingDialog2;

    /**
     * 清空错误提示信息
     */
    final void clearError() {
        mFormatErrTV.setText("");
        mDiffErrTV.setText("");
    }

    /**
     * 初始化View
     */
    private void initViews() {
        setTitle(getString(R.string.title_edit_password));
        mFormatErrTV = (TextView) findViewById(R.id.format_error);
        mDiffErrTV = (TextView) findViewById(R.id.diff_error);
        // clearError writes to both error labels, so it can run only after both lookups above.
        clearError();
        mSaveButton = (Button) findViewById(R.id.btn_save_password);
        mPassword1 = (EditText) findViewById(R.id.password1);
        mPassword2 = (EditText) findViewById(R.id.password2);
    }

    /**
     * 为个控件添加事件
     */
    private void bindListeners() {
        getContentView().setOnClickListener(new HideKeyboardListener(this));
        mSaveButton.setOnClickListener(new SavePasswordListener(this));
    }

    /**
     * 返回按钮事件
     *
     * @param v 当前View
     */
    @Override
    public void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * 返回键处理
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // 平移动切换动画
        overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setContentView and initViews so it exists before the save button can be
        // clicked.
        loadingDialog2 = new com.lanveria.common.DialogHelper(this);
        setContentView(R.layout.edit_passwrod);
        initViews();
        bindListeners();
    }

}
