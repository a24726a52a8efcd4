/*
 * Keeps one alert dialog and one spinner progress dialog for an activity. Each is built on first
 * use and reused afterwards, so later calls only change the message and cancelability.
 */
package com.lanveria.link.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.lanveria.link.StringResourceIds;

/**
 * Dialog 帮助类
 */
public class DialogHelper {

	private Activity mActivity;
	
	private ProgressDialog progressDialog;
	
	private AlertDialog alertDialog;

	public DialogHelper(Activity activity) {
		super();
		this.mActivity = activity;
	}
	
	// 显示AlertDialog
	public void showAlert(String msg) {
		if (alertDialog == null) {
			// Built once, so later calls keep the first button and listener and only replace the
			// message.
			alertDialog = new AlertDialog.Builder(mActivity)
					.setMessage(msg)
					.setPositiveButton(mActivity.getString(StringResourceIds.confirm), 
							new DialogDismissClickListener(this)).create();
		} else {
			alertDialog.setMessage(msg);
		}
		alertDialog.show();
	}
	
	// 显示读取
	public void showProgress(String msg) {
		showProgressCancelable(msg, true);
	}
	
	// 显示读取，可设置是否可关闭
	public void showProgressCancelable(String msg, boolean cancelable) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mActivity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(msg);
			progressDialog.setCancelable(cancelable);
			// Set only on creation, but the reused dialog keeps it, so touches outside never
			// cancel it.
			progressDialog.setCanceledOnTouchOutside(false);
		} else {
			progressDialog.setMessage(msg);
			progressDialog.setCancelable(cancelable);
		}
		// Skips show while the dialog is already visible, so repeated calls just update the text.
		if (!isShowing()) {
			progressDialog.show();
		}
			
	}
	
	// 关闭
	public void dismissProgress() {
		// Skips dismissal while the activity is finishing, so the dialog is not dismissed against
		// a window that is going away.
		if (mActivity != null && !mActivity.isFinishing()) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
	
	public boolean isShowing() {
		return progressDialog.isShowing();
	}
}
