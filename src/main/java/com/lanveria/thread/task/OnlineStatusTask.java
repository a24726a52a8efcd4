/*
 * Task that requests a user's friend info through FriendApi. In onFinished it posts
 * StatusTextUpdater to the TextView if OnlineStatusCallback has filled status. Package-private
 * fields let that callback and the updater reach the text view, user id and status.
 */
package com.lanveria.thread.task;

import android.util.Log;
import android.widget.TextView;

import com.lanveria.LanveriaApplication;
import com.lanveria.link.api.FriendApi;
import com.lanveria.link.api.data.GroupInfo;
import com.lanveria.thread.Task;

public class OnlineStatusTask implements Task {

	TextView textView;
	long userId;
	private int type;

	public OnlineStatusTask(TextView textView, long userId, int type) {
		this.textView = textView;
		this.userId = userId;
		this.type = type;
	}

	GroupInfo status;

	@Override
	public void execute() {
		Log.d("wanpg", "进入查询好友状态！");
		FriendApi.getFriendInfo(LanveriaApplication.getInstance(), userId, type, false, new OnlineStatusCallback(this));
	}

	@Override
	public void onFinished() {
		if (status != null) {
			// View.post moves the text change onto the UI thread, since onFinished runs on a
			// worker thread.
			textView.post(new StatusTextUpdater(this));
		}
	}

	private int pos;

}
