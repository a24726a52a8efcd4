/*
 * Task that calls one named api through HttpClient2 on a worker thread. It then hands the
 * resulting response to the callback in onFinished.
 */
package com.lanveria.thread.task;

import java.util.HashMap;
import java.util.Map;

import com.lanveria.http.HttpClient2;
import com.lanveria.http.HttpResponse2;
import com.lanveria.thread.Task;

/**
 * 执行api接口调用的Http请求任务
 */
public class HttpApiTask implements Task {
	private String url;
	private String api;
	private HttpResultCallback callback;
	private boolean useCache;
	private HttpResponse2 response;

	public HttpApiTask(String url, String api, HttpResultCallback callback) {
		this.url = url;
		this.api = api;
		this.callback = callback;
	}

	public HttpApiTask(String url, String api, HttpResultCallback callback, boolean useCache) {
		this(url, api, callback);
		// The three-argument constructor leaves useCache false.
		this.useCache = useCache;
	}

	@Override
	public void execute() {
		// The request parameters hold only the "api" entry.
		Map params = new HashMap();
		params.put("api", api);
		response = HttpClient2.callApi(url, params, useCache);
	}

	@Override
	public void onFinished() {
		if (callback != null) {
			callback.onResponse(response);
		}
	}
}
