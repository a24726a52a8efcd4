/*
 * Keeps one alert dialog and one spinner progress dialog per Activity. Each is created on first
 * use and reused on later calls with a new message. hideProgress hides the dialog, and
 * dismissProgress dismisses it only while it is showing. Neither clears the field, so the next
 * show reuses the same instance.
 */
package com.lanveria.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.lanveria.hall.R;

public class DialogHelper {

	private Activity mActivity;
	private AlertDialog alertDialog;
	private ProgressDialog progressDialog;
	
	public DialogHelper(Activity mActivity) {
		this.mActivity = mActivity;
	}
	
	/**
	 * 弹出提示框
	 * 
	 * @param message
	 *            文本内容
	 */
	public void showAlert(String message) {
		if( alertDialog == null){
			alertDialog = new AlertDialog.Builder(mActivity)
					.setMessage(message)
					.setPositiveButton(mActivity.getString(R.string.confirm), new DialogDismissListener(this))
					.create();
		}else{
			// On reuse only the message changes; the confirm button and its listener from the
			// first call stay.
			alertDialog.setMessage(message);
		}
		alertDialog.show();
	}
	
	
	/**
	 * 显示可取消的提示框
	 * 
	 * @param message
	 *            提示消息
	 */
	public void showLoading(String message) {
		showProgressDialog(message,true);
	}

	public void showProgressDialog(String message, boolean cancelable) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mActivity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(message);
			progressDialog.setCancelable(cancelable);
			// This is set only at creation, so a touch outside never cancels, even when cancelable
			// is true; only the back key can.
			progressDialog.setCanceledOnTouchOutside(false);
		} else {
			progressDialog.setMessage(message);
			// Cancelable is applied again on each call, because callers may pass a different flag
			// than the first call did.
			progressDialog.setCancelable(cancelable);
		}
		progressDialog.show();
	}
	
    /**
     * 隐藏进度条
     */
    public void hideProgress(){
    	if(this.progressDialog != null){
    		this.progressDialog.hide();
    	}
    }
    
    /**
     * 销毁进度条
     */
    public void dismissProgress(){
    	if(this.progressDialog != null && this.progressDialog.isShowing()){
    		this.progressDialog.dismiss();
    	}
    }	
}
