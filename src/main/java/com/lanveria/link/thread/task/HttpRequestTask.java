/*
 * Task that posts a form with a single "api" field naming the API to the given URL, on a worker
 * thread. execute stores the HttpResult, and onComplete then hands it to the optional callback.
 * Both run back to back on the same TaskThread, so the callback is not on the UI thread.
 */
package com.lanveria.link.thread.task;

import com.lanveria.link.php.http.HttpResult;
import com.lanveria.link.php.http.HttpUtil;
import com.lanveria.link.thread.Task;
import java.util.HashMap;

public class HttpRequestTask implements Task {

	private ResponseCallback callback;

	private String url;

	private HttpResult response;

	private String apiName;

	private boolean secure;

	public HttpRequestTask(String url, String apiName,
			ResponseCallback callback) {
		super();
		this.url = url;
		this.apiName = apiName;
		this.callback = callback;
	}

	/**
	 * The three-argument constructor leaves secure false, so only this one can request a secure
	 * post.
	 */
	public HttpRequestTask(String url, String apiName,
			ResponseCallback callback, boolean secure) {
		this(url, apiName, callback);
		this.secure = secure;
	}

	@Override
	public void execute() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("api", apiName);
		response = HttpUtil.postForm(url, map, secure);
	}

	@Override
	public void onComplete() {
		if (callback != null) {
			callback.onResponse(response);
		}
	}

}
