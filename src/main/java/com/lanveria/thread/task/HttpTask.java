/*
 * Task that sends a request with the given url, path, encoding and parameters through HttpClient2
 * on a worker thread. It then passes the response to the listener in onFinished when one is set.
 */
package com.lanveria.thread.task;

import java.util.Map;

import com.lanveria.http.HttpClient2;
import com.lanveria.http.HttpResponse2;
import com.lanveria.thread.Task;

/**
 * http请求任务
 */
public class HttpTask implements Task {
	private String url;
	private Map params;
	private HttpResultListener callback;
	private String encoding;
	private HttpResponse2 response;
	private String path;

	public HttpTask(String url, Map params, String path, String encoding, HttpResultListener callback) {
		this.url = url;
		this.params = params;
		this.callback = callback;
		this.encoding = encoding;
		this.path = path;
	}

	@Override
	public void execute() {
		// Arguments go in path, url, encoding, params order, which differs from the constructor's
		// order.
		response = HttpClient2.sendRequest(path, url, encoding, params);
	}

	@Override
	public void onFinished() {
		if (callback != null) {
			callback.onResult(response);
		}
	}
}
