/*
 * Handles the result of a friend-tracking request. It always posts a DismissLoadingTask to the UI
 * thread first. On status 1 it broadcasts the returned message to this app's own package and sends
 * code 16 to the fragment. Statuses -6 and -7 and every other value each show their own error
 * string.
 */
package com.lanveria.link.ui.friends;

import android.content.Intent;
import android.util.Log;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.php.PhpCallback;

class TrackCallback implements PhpCallback{
	final FriendListAdapter owner;
	TrackCallback(FriendListAdapter adapter) {
		this.owner = adapter;
	}
	@Override
	public void onResult(int status, String msg) {
		Log.d("friendtrack", "track result:"+msg);
		// 关闭对话框
		owner.activity.runOnUiThread(new DismissLoadingTask(this));
		if (status == 1) {
			// 发送定位
			Intent intent = new Intent("com.lanveria.link.action.SPIDER_TO_GAME");
			intent.putExtra("key_type", 0);
			intent.putExtra("key_trackfriend", msg);
			// setPackage limits delivery of the broadcast to receivers inside this app's package.
			intent.setPackage(owner.activity.getPackageName());
			owner.activity.sendBroadcast(intent);
			owner.fragment.notifyListener(16, null);
		} else if(status == -6){
			owner.activity.showMessage(owner.activity.getString(StringResourceIds.track_err_not_in_room));
		}else if(status == -7){
			owner.activity.showMessage(owner.activity.getString(StringResourceIds.track_err_room_full));
		}
		else {
			owner.activity.showMessage(owner.activity.getString(StringResourceIds.track_err));
		}
	}
}
