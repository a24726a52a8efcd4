/*
 * Receives the HttpResponse2 produced by an HttpApiTask.
 */
package com.lanveria.thread.task;

import com.lanveria.http.HttpResponse2;

public interface HttpResultCallback {
	public void onResponse(HttpResponse2 response);
}
