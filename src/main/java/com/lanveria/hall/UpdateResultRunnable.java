/*
 * On the UI thread, parses the version reply with UpdateParser, refreshes the host's update dot,
 * then reads HallManager.hasNewVersion and forceUpdate. A forced update opens HallUpdateActivity
 * at once, while an optional one asks first with a yes/no dialog. Any exception from parsing or
 * display is printed and otherwise ignored, and the stream is closed in finally either way.
 */
package com.lanveria.hall;

import android.app.AlertDialog;
import android.content.Intent;

import com.lanveria.http.HttpResponse2;
import com.lanveria.manager.HallManager;
import com.lanveria.xmlparser.UpdateParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;

class UpdateResultRunnable implements Runnable {
	final HallUpdateCallback callback;
	private final HttpResponse2 response;

	UpdateResultRunnable(HallUpdateCallback callback,
			HttpResponse2 response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run() {
		// Without a response or a body there is nothing to parse, and no prompt is shown.
		if (response == null || response.body == null) {
			return;
		}

		ByteArrayInputStream bais = null;

		try {
			bais = new ByteArrayInputStream(response.body);
			new UpdateParser().parse(bais);
			// This comes before the version check, so the dot is refreshed whether or not an
			// update is found.
			callback.hallFragment.hallActivity.refreshUpdateDot();

			if (HallManager.hasNewVersion) {

				// A forced update shows no dialog, so the user can't decline it here.
				if (HallManager.forceUpdate) {
					// 强制更新提示
					Intent intent = new Intent(
							callback.hallFragment.hallActivity, HallUpdateActivity.class);
					callback.hallFragment.startActivity(intent);
				} else {

					// Building and showing the dialog needs the UI thread, which
					// HallUpdateCallback ensures by posting this runnable there.
					new AlertDialog.Builder(
							callback.hallFragment.hallActivity)
							.setTitle(
									callback.hallFragment
											.getString(R.string.update_hint_title))
							.setMessage(
									callback.hallFragment
											.getString(R.string.update_hint_msg))
							.setPositiveButton(
									callback.hallFragment
											.getString(R.string.btn_yes),
									new UpdateDialogClickListener(this))
							.setNegativeButton(
									callback.hallFragment
											.getString(R.string.btn_no), null)
							.show();
				}


			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing a ByteArrayInputStream has no effect, but close is declared to throw
			// IOException, so the catch is required.
			if (bais != null) {
				try {
					bais.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
