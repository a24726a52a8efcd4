package com.lanveria.link.php.http;

import android.content.Context;

import com.lanveria.http.HttpClient2;
import com.lanveria.http.HttpResponse2;
import com.lanveria.link.log.AppLog;
import com.lanveria.link.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP calls of the link library. POSTs and uploads go through the hall's {@link HttpClient2}.
 * Every call returns a result, never null: status -1 means the server could not be reached (no
 * network, connection refused, time-out); any other status is the HTTP status code, with the
 * body in content.
 */
public class HttpUtil {

	private static final String TAG = "HttpUtil";

	private static final int CONNECT_TIMEOUT = 15 * 1000;

	private static final int READ_TIMEOUT = 30 * 1000;

	/**
	 * POSTs params as an url-encoded form. Values are sent as their String.valueOf text.
	 */
	public static HttpResult post(Context context, String url, Map<String, ?> params) {
		if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
			return new HttpResult();
		}
		return toResult(HttpClient2.callApi(url, params, false));
	}

	/**
	 * POSTs form as an url-encoded form, over https when secure is true.
	 */
	public static HttpResult postForm(String url, Map<String, String> form, boolean secure) {
		if (secure && url != null && url.startsWith("http://")) {
			url = "https://" + url.substring("http://".length());
		}
		return toResult(HttpClient2.callApi(url, form, false));
	}

	/**
	 * POSTs params and the file as multipart/form-data, the file under the field fileField.
	 */
	public static HttpResult uploadFile(Context context, String url, File file, String fileField,
			Map<String, ?> params) {
		return uploadFilePath(context, file == null ? null : file.getPath(), url, fileField, params);
	}

	/**
	 * {@link #uploadFile} for a file given by its path.
	 */
	public static HttpResult uploadFilePath(Context context, String filePath, String url,
			String fileField, Map<String, ?> params) {
		if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
			return new HttpResult();
		}
		return toResult(HttpClient2.sendRequest(filePath, url, fileField, params));
	}

	/**
	 * GETs the url and returns its body.
	 */
	public static HttpResult get(Context context, String url) {
		HttpResult result = new HttpResult();
		if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
			return result;
		}
		HttpURLConnection conn = null;
		try {
			if (url == null) {
				throw new IOException("no url");
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			result.status = conn.getResponseCode();
			InputStream in = result.status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in != null) {
				try {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1) {
						bytes.write(buffer, 0, len);
					}
					result.content = bytes.toByteArray();
				} finally {
					in.close();
				}
			}
		} catch (IOException e) {
			AppLog.e(TAG, "GET " + url + " failed: " + e);
			result.status = HttpResponse2.FAILURE;
			result.content = null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	private static HttpResult toResult(HttpResponse2 response) {
		HttpResult result = new HttpResult();
		if (response != null) {
			result.status = response.status;
			result.content = response.body;
		}
		return result;
	}
}
