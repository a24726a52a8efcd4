/*
 * Shows the app's self-update dialog, driven by static fields of HallManager. onCreate loads the
 * stored download record for HallManager.updatePackage, builds the dialog view and sets up
 * DownloadManager2 with an UpdateDownloadListener. It then opens either the update dialog or, when
 * there is no new version, a single message dialog. A forced update hides the button and starts
 * the update task at once, or installs straight away when the stored record is in state 5.
 * onResume uses that same state to close the activity on a later return.
 */
package com.lanveria.hall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanveria.LanveriaActivity;
import com.lanveria.apkdownload.ApkInfo;
import com.lanveria.apkdownload.DownloadManager2;
import com.lanveria.db.DbHelper;
import com.lanveria.db.DownloadRecordStore;
import com.lanveria.manager.HallManager;

public class HallUpdateActivity extends LanveriaActivity {

	Button updateButton;
	private TextView versionInfoView;
	private TextView updateDescView;
	private TextView versionCodeView;
	private TextView packageSizeView;
	private com.lanveria.apkdownload.DownloadCallback downloadListener;
	DownloadManager2 downloadManager;
	AsyncTask updateTask;
	String packageName;
	/**
	 * Used as the context for the update dialog's builder in showUpdateDialog.
	 */
	HallUpdateActivity self = this;
	private View dialogView;
	AlertDialog updateDialog;
	private ApkInfo currentTask;
	TextView progressText;
	private DownloadRecordStore downloadRecords;
	AlertDialog resendDialog;
	/**
	 * Written at the end of each onResume and read at the start of the next one.
	 */
	boolean finishOnResume = false;

	private void setupDownloader() {
		downloadManager = DownloadManager2.getInstance();
		downloadListener = new UpdateDownloadListener(this);
		updateTask = new UpdateCheckTask(this);
		this.downloadManager.setCallback(this.downloadListener);
	}

	private void showUpdateDialog() {
		if (HallManager.hasNewVersion) {
			if (updateDialog == null) {
				// Built once. A forced update removes the key listener and makes the dialog
				// non-cancelable, so back and outside touches cannot dismiss it.
				updateDialog = (new AlertDialog.Builder(self)).setView(dialogView).create();
				updateDialog.setCanceledOnTouchOutside(false);
				updateDialog.setOnKeyListener(new ExitKeyListener(this));
				if (HallManager.forceUpdate) {
					updateDialog.setOnKeyListener(null);
					updateDialog.setCancelable(false);
				}
			}
			if (HallManager.forceUpdate) {
				if (currentTask != null && currentTask.state == 5) {
					installApk(HallManager.extraText3, HallManager.appId);
					return;
				} else {
					// AsyncTask allows execute only once per instance; showUpdateDialog runs only
					// from onCreate, right after setupDownloader creates updateTask.
					updateTask.execute(new Integer[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) });
					updateButton.setVisibility(View.GONE);
					progressText.setVisibility(View.VISIBLE);
				}
			} else {
				updateButton.setOnClickListener(new UpdateButtonListener(this));
			}
			updateDialog.show();
		} else {
			// Id 1 reaches onCreateDialog, which ignores the id and builds one message dialog
			// whose confirm and cancel use FinishOnClickListener and FinishOnCancelListener.
			this.showDialog(1);
		}

	}

	private void bindViews() {
		dialogView = getLayoutInflater().inflate(R.layout.update_view, null);
		progressText = (TextView) dialogView.findViewById(R.id.pro);
		updateButton = (Button) dialogView.findViewById(R.id.btn_update);
		versionInfoView = (TextView) dialogView.findViewById(R.id.version_info_msg);
		updateDescView = (TextView) dialogView.findViewById(R.id.version_update_desc);
		versionCodeView = (TextView) dialogView.findViewById(R.id.version_code);
		packageSizeView = (TextView) dialogView.findViewById(R.id.package_size);
		updateDescView.setText(Html.fromHtml(HallManager.updateDescription == null ? "" : HallManager.updateDescription));
		versionInfoView.setText(String.format(getString(R.string.version_info_msg), new Object[] { HallManager.pendingText }));
		versionCodeView.setText(String.format(getString(R.string.version_code), new Object[] { HallManager.pendingText }));
		packageSizeView.setText((new StringBuilder()).append(getString(R.string.update_package_size)).append(HallManager.packageSize).append("MB").toString());
	}

	@Override
	public void onBackPressed() {
		if (HallManager.hasNewVersion) {
			// With a forced update, back does nothing. Otherwise, with all three objects present,
			// back dismisses the resend dialog, reopens the update dialog and restarts the
			// download for packageName.
			if (!HallManager.forceUpdate && resendDialog != null && updateDialog != null && downloadManager != null) {
				resendDialog.dismiss();
				updateDialog.show();
				downloadManager.startDownload(packageName);
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		packageName = HallManager.updatePackage;
		new DbHelper();
		downloadRecords = DbHelper.getDownloadDao();
		currentTask = downloadRecords.findByUrl(packageName);

		// Order matters: showUpdateDialog reads dialogView, updateButton and progressText from
		// bindViews, and updateTask from setupDownloader.
		bindViews();
		setupDownloader();
		showUpdateDialog();
	}

	@Override
	protected Dialog onCreateDialog(int i) {
		switch (i) {
		default:
			return (new AlertDialog.Builder(this)).setMessage(getString(R.string.update_resent_newest)).setPositiveButton(getString(R.string.confirm), new FinishOnClickListener(this))
					.setOnCancelListener(new FinishOnCancelListener(this)).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (finishOnResume) {
			finish();
			if (HallManager.forceUpdate) {
				HallManager.obtainInstance().exitApp();
			}
		}

		// currentTask is read only in onCreate. So with a state-5 record, the first resume sets
		// the flag and the next resume finishes the activity, also exiting the app on a forced
		// update.
		finishOnResume = currentTask != null && currentTask.state == 5;
	}

}
