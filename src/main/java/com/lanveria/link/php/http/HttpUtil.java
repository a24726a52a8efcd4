package com.lanveria.link.php.http;

import android.content.Context;

import com.lanveria.link.log.AppLog;
import com.lanveria.link.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * HTTP calls of the link library over HttpURLConnection. Every call returns a result, never
 * null: status -1 means the server could not be reached (no network, connection refused,
 * time-out); any other status is the HTTP status code, with the body in content.
 */
public class HttpUtil {

	private static final String TAG = "HttpUtil";

	private static final String CHARSET = "UTF-8";

	private static final int CONNECT_TIMEOUT = 15 * 1000;

	private static final int READ_TIMEOUT = 30 * 1000;

	private static final String BOUNDARY = "----LanveriaLinkFormBoundary7MA4YWxkTrZu0gW";

	/**
	 * POSTs params as an url-encoded form. Values are sent as their String.valueOf text.
	 */
	public static HttpResult post(Context context, String url, Map<String, ?> params) {
		if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
			return new HttpResult();
		}
		return request(url, "POST", encodeForm(params));
	}

	/**
	 * GETs the url and returns its body.
	 */
	public static HttpResult get(Context context, String url) {
		if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
			return new HttpResult();
		}
		return request(url, "GET", null);
	}

	/**
	 * POSTs form as an url-encoded form, over https when secure is true.
	 */
	public static HttpResult postForm(String url, Map<String, String> form, boolean secure) {
		if (secure && url != null && url.startsWith("http://")) {
			url = "https://" + url.substring("http://".length());
		}
		return request(url, "POST", encodeForm(form));
	}

	/**
	 * POSTs params and the file as multipart/form-data, the file under the field fileField.
	 */
	public static HttpResult uploadFile(Context context, String url, File file, String fileField,
			Map<String, ?> params) {
		if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
			return new HttpResult();
		}
		HttpResult result = new HttpResult();
		HttpURLConnection conn = null;
		try {
			conn = open(url, "POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Iterator<? extends Map.Entry<String, ?>> it = params.entrySet().iterator(); it.hasNext();) {
					Map.Entry<String, ?> entry = it.next();
					if (entry.getKey() == null || entry.getValue() == null) {
						continue;
					}
					StringBuilder part = new StringBuilder();
					part.append("--").append(BOUNDARY).append("\r\n");
					part.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n");
					part.append("Content-Type: text/plain; charset=").append(CHARSET).append("\r\n\r\n");
					part.append(String.valueOf(entry.getValue())).append("\r\n");
					out.write(part.toString().getBytes(CHARSET));
				}
			}
			if (file != null && file.exists()) {
				StringBuilder head = new StringBuilder();
				head.append("--").append(BOUNDARY).append("\r\n");
				head.append("Content-Disposition: form-data; name=\"").append(fileField)
						.append("\"; filename=\"").append(file.getName()).append("\"\r\n");
				head.append("Content-Type: application/octet-stream\r\n\r\n");
				out.write(head.toString().getBytes(CHARSET));
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes(CHARSET));
			}
			out.write(("--" + BOUNDARY + "--\r\n").getBytes(CHARSET));
			out.flush();
			out.close();
			read(conn, result);
		} catch (IOException e) {
			AppLog.e(TAG, "upload " + url + " failed: " + e);
			result.status = -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	/**
	 * {@link #uploadFile} for a file given by its path.
	 */
	public static HttpResult uploadFilePath(Context context, String filePath, String url,
			String fileField, Map<String, ?> params) {
		return uploadFile(context, url, filePath == null ? null : new File(filePath), fileField, params);
	}

	private static HttpResult request(String url, String method, byte[] body) {
		HttpResult result = new HttpResult();
		HttpURLConnection conn = null;
		try {
			conn = open(url, method);
			if (body != null) {
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=" + CHARSET);
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.flush();
				out.close();
			}
			read(conn, result);
		} catch (IOException e) {
			AppLog.e(TAG, method + " " + url + " failed: " + e);
			result.status = -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	private static HttpURLConnection open(String url, String method) throws IOException {
		if (url == null) {
			throw new IOException("no url");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setRequestMethod(method);
		conn.setUseCaches(false);
		conn.setDoInput(true);
		if ("POST".equals(method)) {
			conn.setDoOutput(true);
		}
		return conn;
	}

	/**
	 * Sets the status, and the body for any status (the error stream when there is one).
	 */
	private static void read(HttpURLConnection conn, HttpResult result) throws IOException {
		result.status = conn.getResponseCode();
		InputStream in;
		try {
			in = conn.getInputStream();
		} catch (IOException e) {
			in = conn.getErrorStream();
		}
		if (in == null) {
			return;
		}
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

	private static byte[] encodeForm(Map<String, ?> params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Iterator<? extends Map.Entry<String, ?>> it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, ?> entry = it.next();
				if (entry.getKey() == null || entry.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(encode(entry.getKey())).append('=').append(encode(String.valueOf(entry.getValue())));
			}
		}
		try {
			return sb.toString().getBytes(CHARSET);
		} catch (UnsupportedEncodingException e) {
			return sb.toString().getBytes();
		}
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, CHARSET);
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
