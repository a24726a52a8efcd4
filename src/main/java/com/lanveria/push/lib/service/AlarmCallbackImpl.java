package com.lanveria.push.lib.service;

import android.content.Intent;
import android.os.Bundle;

import com.lanveria.push.lib.api.PacketBuilder;
import com.lanveria.push.lib.data.AppInfo;
import com.lanveria.push.lib.data.Message2;
import com.lanveria.push.lib.data.MessageDetail;
import com.lanveria.push.lib.data.RecordBatch;
import com.lanveria.push.lib.data.Reply;
import com.lanveria.push.lib.data.TimedText;
import com.lanveria.push.lib.debug.LogWriter;
import com.lanveria.push.lib.debug.ReleaseLog;
import com.lanveria.push.lib.packet.Packet;

import java.util.List;

/**
 * 长连接的事件处理：把收到的通知、发送结果交给客户端或广播，系统通知交给 NoticeManager，
 * 连接建立后开始心跳。
 * <p>
 * 通知的分发：sourceType 为 0 的是系统通知，由服务自己显示并回应 ACK；其余的按 sourceType
 * 交给 gameType 相同的客户端（由客户端回应 ACK），并以 ACTION_GAME_TYPE + sourceType 广播每一条，
 * 没有客户端收下时由服务回应 ACK。
 */
class AlarmCallbackImpl implements ConnectionCallback {

	private static final String TAG = "PushService";

	/** 系统通知的 sourceType */
	static final int SOURCE_SYSTEM_NOTICE = 0;

	final PushService service;

	AlarmCallbackImpl(PushService service) {
		this.service = service;
	}

	@Override
	public void onCommand(int cmd, Object data) {
		ReleaseLog.verbose(TAG, "onCommand cmd:" + cmd);
		try {
			if (cmd == 8193) {
				@SuppressWarnings("unchecked")
				List<RecordBatch> batches = (List<RecordBatch>) data;
				if (batches != null) {
					for (RecordBatch batch : batches) {
						handleBatch(batch);
					}
				}
			} else if (cmd == 8194) {
				LogWriter.writeSocketLog(service.getApplicationContext(), "login uid:" + data);
			} else if (cmd == 8195) {
				Reply reply = (Reply) data;
				if (reply != null && reply.content != null && reply.content.app != null) {
					sendToClients(Reply.toBundle(reply), reply.content.app, -1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handleBatch(RecordBatch batch) {
		TimedText[] entries = batch.getEntries();
		if (entries == null) {
			return;
		}
		if (batch.getSourceType() == SOURCE_SYSTEM_NOTICE) {
			boolean online = service.getClientCount() > 0;
			for (int i = 0; i < entries.length; i++) {
				Message2 notice = NoticeManager.getInstance().parseNotice(entries[i].getText());
				if (notice.type == 1) {
					MessageDetail detail = new MessageDetail(notice);
					detail.status = MessageDetail.STATE_RECEIVED;
					detail.lastUpdate = System.currentTimeMillis();
					PushStatusStore.updateRecord(service.getApplicationContext(), detail);
					NoticeManager.getInstance().notifyIfAllowed(service.getApplicationContext(), notice, online);
				}
			}
			sendAck(batch.getCode());
			return;
		}

		for (int i = 0; i < entries.length; i++) {
			Intent intent = new Intent(ServiceConstants.ACTION_GAME_TYPE + batch.getSourceType());
			intent.setPackage(service.getPackageName());
			intent.putExtra(ServiceConstants.EXTRA_TYPE, (int) batch.getKind());
			intent.putExtra(ServiceConstants.EXTRA_TIMESTAMP, entries[i].getTimestamp());
			intent.putExtra(ServiceConstants.EXTRA_MSG, entries[i].getText());
			service.sendBroadcast(intent);
		}

		int delivered = sendToClients(RecordBatch.toBundle(batch), null, batch.getSourceType());
		if (delivered == 0) {
			sendAck(batch.getCode());
		}
	}

	private void sendAck(int code) {
		Packet packet = PacketBuilder.buildAckRequest(code);
		service.connection.enqueue(new PushRequest(null, packet.getBytes()));
	}

	/**
	 * 把 bundle 交给匹配的客户端：app 不为空时按 gameType 与 uid 匹配，否则按 gameType 匹配。
	 * 
	 * @return 收下的客户端数
	 */
	private int sendToClients(Bundle bundle, AppInfo app, int gameType) {
		int delivered = 0;
		synchronized (service.clientLock) {
			int n = service.clientRegistry.beginBroadcast();
			for (int i = 0; i < n; i++) {
				AppInfo info = (AppInfo) service.clientRegistry.getBroadcastCookie(i);
				boolean match;
				if (info == null) {
					match = false;
				} else if (app != null) {
					match = info.gameType == app.gameType && info.uid == app.uid;
				} else {
					match = info.gameType == gameType;
				}
				if (match) {
					try {
						service.clientRegistry.getBroadcastItem(i).onResult(bundle);
						delivered++;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			service.clientRegistry.finishBroadcast();
		}
		return delivered;
	}

	/**
	 * 通知全部客户端（例如 cmd 4097：连接已建立）
	 */
	private void notifyAllClients(int cmd) {
		synchronized (service.clientLock) {
			int n = service.clientRegistry.beginBroadcast();
			for (int i = 0; i < n; i++) {
				try {
					Bundle bundle = new Bundle();
					bundle.putInt("cmd", cmd);
					service.clientRegistry.getBroadcastItem(i).onResult(bundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			service.clientRegistry.finishBroadcast();
		}
	}

	@Override
	public void onConnected() {
		LogWriter.writeSocketLog(service.getApplicationContext(), "onConnected");
		service.scheduleHeartbeat();
		notifyAllClients(4097);
		service.sendPendingMessages();
	}

	@Override
	public void onNoHost() {
		LogWriter.writeSocketLog(service.getApplicationContext(), "onNoHost");
	}

	@Override
	public void onConnectFailed() {
		LogWriter.writeSocketLog(service.getApplicationContext(), "onConnectFailed");
	}

	@Override
	public void onClosed() {
		LogWriter.writeSocketLog(service.getApplicationContext(), "onClosed");
		service.mHandler.removeCallbacks(service.heartbeatTask);
		service.cancelHeartbeat();
	}
}
