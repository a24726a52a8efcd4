/*
 * Receives the HttpResponse2 produced by an HttpTask.
 */
package com.lanveria.thread.task;

import com.lanveria.http.HttpResponse2;

public interface HttpResultListener {
	public void onResult(HttpResponse2 response);
}
