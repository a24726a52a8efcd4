/*
 * Receives a result code together with the parsed GroupInfo.
 */
package com.lanveria.thread.task;

import com.lanveria.link.api.data.GroupInfo;

public interface OnlineStatusListener {
	public void onStatus(int code, GroupInfo info);
}
