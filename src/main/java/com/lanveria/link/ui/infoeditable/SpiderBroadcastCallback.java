/*
 * Handles the server reply to a nickname or remark edit. Every status is forwarded to the
 * fragment's handler as a message code. On status 1 the changed value is broadcast within the
 * app's own package. A fromType of 3 sends the nick under "name". A fromType of 6 sends the remark
 * under "remark" and also updates it in ActivityStack.
 */
package com.lanveria.link.ui.infoeditable;

import android.content.Intent;

import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.util.Logger;

import java.util.HashMap;

/**
 * 蜘蛛广播
 */
class SpiderBroadcastCallback implements PhpCallback {
	final InfoEditFragment activity;

	SpiderBroadcastCallback(InfoEditFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int status, String content) {
		Logger.error("sam.lee", "content:" + content);
		activity.mHandler.sendEmptyMessage(status);
		if (status == 1) {
			// 名字已经发生改变，广播出去通知游戏界面更改名字
			HashMap<String, Object> map = new HashMap<String, Object>();
			switch (activity.fromType) {
			case 3:
				map.put("name", activity.nick);
				break;
			case 6:
				map.put("remark", activity.remark);
				// 好友备注已经发生改变
				ActivityStack.getInstance().updateRemark(
						activity.remark);
				break;
			default:
				break;
			}
			// An empty map means fromType matched neither case, so no broadcast is sent.
			if (map.size() > 0) {
				Intent intent = new Intent(
						"com.lanveria.link.action.SPIDER_TO_GAME");
				intent.setPackage(activity.activity.getPackageName());
				intent.putExtra("key_type", 3);
				intent.putExtra("key_modifydetail", map);
				activity.activity.sendBroadcast(intent);
			}
		}
	}
}
