package com.lanveria.link.ui;

import com.lanveria.link.ui.widget.ToastUtil;

/**
 * Shows the toast with the activity's application context rather than the activity itself.
 */
class ToastRunnable2 implements Runnable {
	final BaseFragment page; private final String message; ToastRunnable2(BaseFragment page, String message) { this.page = page; this.message =
	message; } @Override public void run() {
            ToastUtil.showToast(page.activity
        .getApplicationContext(), message); } }
