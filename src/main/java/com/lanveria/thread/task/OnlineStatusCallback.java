/*
 * Receives the friend-info result for an OnlineStatusTask. Code 1 parses the text into the task's
 * status field. Any other code only logs, leaving status as it was.
 */
package com.lanveria.thread.task;

import android.util.Log;

import com.lanveria.link.api.data.GroupInfo;
import com.lanveria.link.php.PhpCallback;

class OnlineStatusCallback implements PhpCallback{
	

	final OnlineStatusTask owner;
	OnlineStatusCallback(OnlineStatusTask owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int resultCode, String resultPhp){
		if (resultCode == 1) {
			owner.status = GroupInfo.parse(resultPhp);
			Log.d("wanpg", owner.userId + "的状态：" + resultPhp);
		}else{
			Log.d("wanpg", owner.userId + "获取状态失败");
		}
	}
}
