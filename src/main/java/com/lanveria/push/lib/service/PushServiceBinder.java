/*
 * Remote binder through which client apps register callbacks, unregister, and send data over the
 * shared push connection. Registering cancels the pending retry task. If connected it answers at
 * once with cmd 4097 and sends a report broadcast; otherwise it schedules handler message 1 after
 * 500 ms. Unregistering reposts the retry task 30 seconds out. send queues the bytes when
 * connected, and otherwise schedules the same message and reports failure for the token at once.
 */
package com.lanveria.push.lib.service;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.format.DateUtils;

import com.lanveria.push.lib.data.AppInfo;
import com.lanveria.push.lib.data.AppToken;
import com.lanveria.push.lib.data.Reply;
import com.lanveria.push.lib.debug.ReleaseLog;

class PushServiceBinder extends SocketServiceStub {

	final PushService pushService;

	PushServiceBinder(PushService pushService) {

		this.pushService = pushService;
	}

	@Override
	public void register(Bundle request, SocketServiceCallback cb) throws RemoteException {

		boolean isRegistered = false;
		AppInfo info = AppInfo.fromBundle(request);

		// A null callback registers nothing, and isRegistered stays false in the log.
		if (cb != null) {
			isRegistered = pushService.clientRegistry.register(cb, info);

			pushService.mHandler.removeCallbacks(pushService.retryTask);

			if (pushService.connection.isConnected()) {
				Bundle reply = new Bundle();
				reply.putInt("cmd", 4097);
				cb.onResult(reply);

				PushServiceReceiver.sendReportBroadcast(pushService.getApplicationContext());
			} else {
				// Removing any earlier message 1 before posting keeps repeated calls from
				// stacking, so only one is pending at a time.
				pushService.mHandler.removeMessages(1);
				Message msg = pushService.mHandler.obtainMessage();
				msg.what = 1;
				msg.arg1 = 1;
				pushService.mHandler.sendMessageDelayed(msg, 500);
			}

		}

		ReleaseLog.verbose("PushService", "registerCallback AppInfo:" + info + " cb:" + cb
				+ " isRegistered:" + isRegistered);

	}

	@Override
	public void unregister(Bundle request, SocketServiceCallback cb) {

		boolean isUnregistered = false;
		AppInfo info = AppInfo.fromBundle(request);

		if (cb != null) {
			isUnregistered = pushService.clientRegistry.unregister(cb);

			pushService.mHandler.removeCallbacks(pushService.retryTask);
			pushService.mHandler.postDelayed(pushService.retryTask, 30 * DateUtils.SECOND_IN_MILLIS);

		}

		ReleaseLog.verbose("PushService", "unregisterCallback AppInfo:" + info + " cb:" + cb
				+ " isUnregistered:" + isUnregistered);

	}

	@Override
	public int send(Bundle request) {

		ReleaseLog.verbose("PushService", "request ");

		// Returns 0 when disconnected or when the data is null or empty, and enqueue's 1
		// otherwise.
		int ret = 0;

		AppToken sequence = (AppToken) request.getSerializable("sequence");
		if (pushService.connection.isConnected()) {
			byte[] data = request.getByteArray("data");
			if (data != null && data.length > 0) {
				ret = pushService.connection.enqueue(new PushRequest(sequence, data));
			}
		} else {
			pushService.mHandler.removeMessages(1);
			Message msg = pushService.mHandler.obtainMessage();
			msg.what = 1;
			msg.arg1 = 1;
			pushService.mHandler.sendMessageDelayed(msg, 500);

			// Status 2 under command 8195 is the same failure reply that PushConnection.close
			// gives pending requests.
			pushService.alarmCallback.onCommand(8195, new Reply(sequence, 2));
		}

		return ret;
	}

	@Override
	public int getState() {

		return pushService.getPushVersion();
	}

}
