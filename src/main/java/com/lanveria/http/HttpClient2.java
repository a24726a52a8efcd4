package com.lanveria.http;

import com.lanveria.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Blocking HTTP POSTs of the hall. The result's status is the HTTP status code, or
 * HttpResponse2.FAILURE (-1) when the server cannot be reached; body holds the reply bytes.
 * Callers run these on worker threads.
 */
public class HttpClient2 {
	private static final String TAG = "HttpClient2";
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 30000;
	private static final String BOUNDARY = "----LanveriaFormBoundary7MA4YWxk";

	/**
	 * Posts params as an url-encoded form. useCache lets the connection use a response cache, when
	 * one is installed.
	 */
	public static HttpResponse2 callApi(String url, Map params, boolean useCache) {
		HttpResponse2 response = new HttpResponse2();
		HttpURLConnection conn = null;
		try {
			byte[] form = encodeForm(params).getBytes("UTF-8");
			conn = open(url);
			conn.setUseCaches(useCache);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(form.length);
			OutputStream out = conn.getOutputStream();
			out.write(form);
			out.close();
			readResponse(conn, response);
		} catch (Exception e) {
			Logger.error(TAG, "request failed: " + url + " " + e);
			response.status = HttpResponse2.FAILURE;
			response.body = null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return response;
	}

	/**
	 * Posts params and the file at filePath as multipart/form-data; the file goes in the form field
	 * fileField. A missing file is left out and the other fields are still sent.
	 */
	public static HttpResponse2 sendRequest(String filePath, String url, String fileField, Map params) {
		HttpResponse2 response = new HttpResponse2();
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			conn.setChunkedStreamingMode(8192);
			OutputStream out = conn.getOutputStream();
			if (params != null) {
				for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
					Map.Entry entry = (Map.Entry) it.next();
					if (entry.getKey() == null || entry.getValue() == null) {
						continue;
					}
					StringBuilder part = new StringBuilder();
					part.append("--").append(BOUNDARY).append("\r\n");
					part.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n");
					part.append(String.valueOf(entry.getValue())).append("\r\n");
					out.write(part.toString().getBytes("UTF-8"));
				}
			}
			File file = filePath == null ? null : new File(filePath);
			if (file != null && file.isFile()) {
				StringBuilder head = new StringBuilder();
				head.append("--").append(BOUNDARY).append("\r\n");
				head.append("Content-Disposition: form-data; name=\"").append(fileField).append("\"; filename=\"")
						.append(file.getName()).append("\"\r\n");
				head.append("Content-Type: application/octet-stream\r\n\r\n");
				out.write(head.toString().getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			readResponse(conn, response);
		} catch (Exception e) {
			Logger.error(TAG, "upload failed: " + url + " " + e);
			response.status = HttpResponse2.FAILURE;
			response.body = null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return response;
	}

	private static HttpURLConnection open(String url) throws IOException {
		if (url == null) {
			throw new IOException("no url");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setRequestMethod("POST");
		return conn;
	}

	private static void readResponse(HttpURLConnection conn, HttpResponse2 response) throws IOException {
		response.status = conn.getResponseCode();
		InputStream in = response.status >= 400 ? conn.getErrorStream() : conn.getInputStream();
		response.body = in == null ? null : readAll(in);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			return bos.toByteArray();
		} finally {
			in.close();
		}
	}

	private static String encodeForm(Map params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				if (entry.getKey() == null || entry.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		}
		return sb.toString();
	}
}
