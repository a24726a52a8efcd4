/*
 * Receives the result of an HttpRequestTask.
 */
package com.lanveria.link.thread.task;

import com.lanveria.link.php.http.HttpResult;

public interface ResponseCallback {
	public void onResponse(HttpResult result);
}
