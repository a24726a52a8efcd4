/*
 * Bottom-aligned confirm dialog that shows a title, a primary button and a cancel button, with a
 * third button in camera mode. The title and mode given to the constructor are applied in onCreate
 * after the layout is set. setupButtons labels the primary button according to the mode and
 * attaches one shared click listener to the buttons. onPrimaryAction, onSecondaryAction and
 * onCancel only dismiss here, and subclasses can override them.
 */
package com.lanveria.link.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.StyleResourceIds;
import com.lanveria.link.ViewIds;

/**
 * 提示对话框
 */
public abstract class AttentionDialog extends AlertDialog {
    public static final int MODE_UNBIND = 0;
    public static final int MODE_CAMERA = 1;
    public static final int MODE_CLEAR = 2;
    /**
     * Package-private, so other classes in this package such as the click listener can see them;
     * otherButton is only assigned in MODE_CAMERA.
     */
    Button primaryButton;
    Button otherButton;
    Button cancelButton;
    private TextView titleView;
    private String title;
    private int mode;
    private View.OnClickListener clickListener = new AttentionDialogClickListener(this);

    /**
     * Leaves title null and mode at 0, which is MODE_UNBIND.
     */
    public AttentionDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param title   标题
     * @param mode    模式
     */
    public AttentionDialog(Context context, String title, int mode) {
        super(context, StyleResourceIds.friend_detail_dialog);
        this.title = title;
        this.mode = mode;
    }

    public AttentionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void setupButtons(int mode) {
        primaryButton = ((Button) this.findViewById(ViewIds.button_unbind));
        cancelButton = ((Button) this.findViewById(ViewIds.button_cancel));
        // Any mode other than these three keeps the primary button's text from the layout.
        if (mode == MODE_UNBIND) {
            primaryButton.setText("解绑");
        } else if (mode == MODE_CAMERA) {
            primaryButton.setText("相机");
            primaryButton.setBackgroundResource(DrawableIds.spider_button_white_gray_selector);
            otherButton = ((Button) this.findViewById(ViewIds.button_other));
            otherButton.setBackgroundResource(DrawableIds.spider_button_white_gray_selector);
            otherButton.setVisibility(View.VISIBLE);
            otherButton.setOnClickListener(clickListener);
            otherButton.setText("相册");
        } else if (mode == MODE_CLEAR) {
            primaryButton.setText("清空");
        }
        primaryButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    /**
     * 主行为
     */
    protected void onPrimaryAction() {
        this.dismiss();
    }

    /**
     * 次行为
     */
    protected void onSecondaryAction() {
        this.dismiss();
    }

    /**
     * 取消
     */
    protected void onCancel() {
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls here and in setupButtons, which would otherwise
        // return null.
        setContentView(LayoutIds.self_def_btn);

        titleView = ((TextView) this.findViewById(ViewIds.sure2unbindphonetext));
        titleView.setText(title);

        //设置按钮
        setupButtons(mode);
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show() so they apply to the shown window:
        // full width, wrapped height, bottom gravity and 0.9 alpha.
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;// 控制窗口尺寸
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.alpha = 0.9f;
        window.setAttributes(layoutParams);

        setCanceledOnTouchOutside(true);
    }
}
