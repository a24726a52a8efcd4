package com.lanveria.push.lib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.lanveria.push.lib.api.PacketBuilder;
import com.lanveria.push.lib.data.AppInfo;
import com.lanveria.push.lib.data.AppToken;
import com.lanveria.push.lib.data.DataObservable;
import com.lanveria.push.lib.data.RecordBatch;
import com.lanveria.push.lib.data.Registration;
import com.lanveria.push.lib.data.Reply;
import com.lanveria.push.lib.debug.PushException;
import com.lanveria.push.lib.debug.ReleaseLog;
import com.lanveria.push.lib.packet.Packet;
import com.lanveria.push.lib.service.PushService;
import com.lanveria.push.lib.service.PushStatusStore;
import com.lanveria.push.lib.service.SocketService;
import com.lanveria.push.lib.service.SocketServiceCallbackStub;
import com.lanveria.push.lib.service.SocketServiceStub;

import java.util.ArrayList;
import java.util.Observer;

import org.json.JSONObject;

/**
 * 推送客户端：绑定 PushService，注册当前用户，发送消息，把收到的消息和发送结果交给观察者
 * （观察者收到 RecordBatch 或 Reply）。
 * <p>
 * 服务连上服务器后（cmd 4097）发送注册包：0x1002 的单目标形式，appCode 为 gameType，
 * appKey 为包名，token 为 AppToken(注册信息, "register")。
 */
public class PushManager {

	private static final String TAG = "PushManager";

	/** 注册包的 token，其回执不交给观察者 */
	private static final String REGISTER_TOKEN = "register";

	private static PushManager instance;

	Context mContext;

	SocketService mService;

	private Registration registration;

	private boolean bound;

	private final DataObservable observable = new DataObservable();

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			ReleaseLog.verbose(TAG, "onServiceConnected");
			mService = SocketServiceStub.asInterface(binder);
			registerCallback();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			ReleaseLog.verbose(TAG, "onServiceDisconnected");
			mService = null;
		}
	};

	private final SocketServiceCallbackStub callback = new SocketServiceCallbackStub() {
		@Override
		public void onResult(Bundle data) {
			handleResult(data);
		}
	};

	private PushManager() {
	}

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	/**
	 * 以用户 uid 注册到推送服务：启动并绑定 PushService，连上服务器后发送注册包。
	 * 
	 * @param lastLogin 用户上次活跃时间，作为每日活跃上报的 lastLogin
	 */
	public void registerAppWithGameId(Context context, long uid, long lastLogin) {
		ReleaseLog.verbose(TAG, "registerApp uid:" + uid);
		mContext = context.getApplicationContext();

		Registration reg = new Registration();
		reg.setAppInfo(mContext.getPackageName(), AppInfo.DEFAULT_CODE, 0, 0, uid);
		reg.appGameType = AppInfo.DEFAULT_CODE;
		reg.appUid = uid;
		reg.gameUid = uid;
		registration = reg;

		PushStatusStore.setLastAppLogin(mContext, lastLogin);

		if (mService != null) {
			registerCallback();
		} else {
			bindPushService();
		}
	}

	private void bindPushService() {
		Intent intent = new Intent(PushService.class.getName());
		intent.setClass(mContext, PushService.class);
		mContext.startService(intent);
		bound = mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	private void registerCallback() {
		Registration reg = registration;
		if (mService == null || reg == null) {
			return;
		}
		try {
			mService.register(AppInfo.toBundle(reg), callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注销当前用户并解除绑定
	 */
	public void unRegisterApp2(Context context) {
		ReleaseLog.verbose(TAG, "unRegisterApp");
		try {
			if (mService != null && registration != null) {
				mService.unregister(AppInfo.toBundle(registration), callback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (bound) {
				context.getApplicationContext().unbindService(connection);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		bound = false;
		mService = null;
		registration = null;
	}

	public Registration getRegistration() {
		return registration;
	}

	public void addPushObserver(Observer observer) {
		if (observer != null) {
			observable.deleteObserver(observer);
			observable.addObserver(observer);
		}
	}

	public void removePushObserver(Observer observer) {
		observable.deleteObserver(observer);
	}

	/**
	 * 回应 ACK：收下编号为 code 的通知
	 */
	public void reply(int code) {
		try {
			sendPacket(PacketBuilder.buildAckRequest(code), null);
		} catch (PushException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发给一个群：0x1002 单目标形式，目标为群号
	 */
	public void send(Context context, int toUser, JSONObject data, AppToken token) throws PushException {
		Packet packet = PacketBuilder.buildPushRequest(toUser, data.toString(), token.toJson());
		sendPacket(packet, token);
	}

	/**
	 * 发给多个用户：0x1002 列表形式，目标为 "gameType_uid"
	 */
	public void sendToMany(Context context, ArrayList<String> toUsers, JSONObject data, AppToken token)
			throws PushException {
		Packet packet = PacketBuilder.buildBatchPushRequest(toUsers, data.toString(), token.toJson());
		sendPacket(packet, token);
	}

	private void sendPacket(Packet packet, AppToken token) throws PushException {
		SocketService service = mService;
		if (service == null) {
			throw new PushException("push service not bound");
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("sequence", token);
		bundle.putByteArray("data", packet.getBytes());
		try {
			service.send(bundle);
		} catch (RemoteException e) {
			throw new PushException("push service send failed", e);
		}
	}

	private void sendRegistration() {
		Registration reg = registration;
		if (reg == null) {
			return;
		}
		AppToken token = new AppToken(reg, REGISTER_TOKEN);
		Packet packet = PacketBuilder.buildPushRequest(reg.gameType, reg.packageName, token.toJson());
		try {
			sendPacket(packet, token);
		} catch (PushException e) {
			e.printStackTrace();
		}
	}

	final void handleResult(Bundle data) {
		if (data == null) {
			return;
		}
		int cmd = data.getInt("cmd");
		ReleaseLog.verbose(TAG, "onResult cmd:" + cmd);
		if (cmd == 4097) {
			sendRegistration();
		} else if (cmd == 0x1002) {
			RecordBatch batch = RecordBatch.fromBundle(data);
			if (batch != null) {
				observable.notifyChange(batch);
			}
		} else if (cmd == -1) {
			Reply reply = Reply.fromBundle(data);
			if (reply != null && reply.content != null && !REGISTER_TOKEN.equals(reply.content.token)) {
				observable.notifyChange(reply);
			}
		}
	}

	/**
	 * 收到 bindSDK 广播（type 1）：本进程注册的正是该 gameType/gameID 时重新注册，返回 true
	 */
	public static boolean tryDispatchEvent(int gameType, long gameId) {
		PushManager manager = instance;
		if (manager == null || manager.registration == null || manager.mContext == null) {
			return false;
		}
		if (manager.registration.gameType != gameType || manager.registration.gameId != gameId) {
			return false;
		}
		manager.reconnect();
		return true;
	}

	/**
	 * 收到 bindSDK 广播（type 2）：已注册时重新绑定并注册
	 */
	public static void reconnectPush() {
		PushManager manager = instance;
		if (manager != null && manager.registration != null && manager.mContext != null) {
			manager.reconnect();
		}
	}

	private void reconnect() {
		if (mService != null) {
			registerCallback();
		} else {
			bindPushService();
		}
	}
}
