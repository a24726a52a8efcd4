package com.lanveria.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in helper (no app counterpart): one HTTP request as the stub servers see it. It reads the
 * host (from an absolute-form request line, as a client sends through an http proxy, or from the
 * Host header), the path, the query, and a url-encoded or multipart/form-data body.
 */
public final class Http {

	/** An uploaded file of a multipart body. */
	public static final class Upload {
		public final String fileName;
		public final byte[] data;

		Upload(String fileName, byte[] data) {
			this.fileName = fileName;
			this.data = data;
		}
	}

	public final HttpExchange exchange;
	public final String method;
	/** Host without port, lower case ("127.0.0.1", "feedback.service.example"). */
	public final String host;
	/** Host as the client named it, with its port when it gave one; used to build reply URLs. */
	public final String hostPort;
	public final String path;
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	public final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
	public final byte[] body;

	Http(HttpExchange exchange) throws IOException {
		this.exchange = exchange;
		this.method = exchange.getRequestMethod();
		URI uri = exchange.getRequestURI();
		String hp = null;
		if (uri.getHost() != null) {
			hp = uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
		}
		if (hp == null) {
			hp = exchange.getRequestHeaders().getFirst("Host");
		}
		if (hp == null) {
			hp = exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
		}
		this.hostPort = hp;
		int colon = hp.lastIndexOf(':');
		this.host = (colon > 0 && hp.indexOf(']') < colon ? hp.substring(0, colon) : hp).toLowerCase();
		this.path = uri.getPath() == null ? "/" : uri.getPath();
		parseQuery(uri.getRawQuery(), params);
		this.body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			parseMultipart(type);
		} else if (body.length > 0 && (type == null || type.toLowerCase().contains("x-www-form-urlencoded"))) {
			parseQuery(new String(body, StandardCharsets.UTF_8), params);
		}
	}

	/** Base of the URLs this request's replies name: "http://" + the host the client used. */
	public String base() {
		return "http://" + hostPort;
	}

	public String param(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	static void parseQuery(String query, Map<String, String> into) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				into.put(k, v);
			}
		}
	}

	private void parseMultipart(String type) {
		int b = type.indexOf("boundary=");
		if (b < 0) {
			return;
		}
		String boundary = type.substring(b + 9).trim();
		if (boundary.startsWith("\"")) {
			boundary = boundary.substring(1, boundary.indexOf('"', 1));
		}
		int semi = boundary.indexOf(';');
		if (semi >= 0) {
			boundary = boundary.substring(0, semi);
		}
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF after the delimiter
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headerEnd < 0) {
				break;
			}
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			int dataStart = headerEnd + 4;
			int next = indexOf(body, delim, dataStart);
			if (next < 0) {
				break;
			}
			int dataEnd = next - 2; // CRLF before the next delimiter
			if (dataEnd < dataStart) {
				dataEnd = dataStart;
			}
			String name = headerValue(headers, "name");
			String fileName = headerValue(headers, "filename");
			byte[] data = new byte[dataEnd - dataStart];
			System.arraycopy(body, dataStart, data, 0, data.length);
			if (name != null) {
				if (fileName != null) {
					files.put(name, new Upload(fileName, data));
				} else {
					params.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String headerValue(String headers, String key) {
		for (String line : headers.split("\r\n")) {
			if (!line.toLowerCase().startsWith("content-disposition")) {
				continue;
			}
			for (String part : line.split(";")) {
				part = part.trim();
				if (part.startsWith(key + "=")) {
					String v = part.substring(key.length() + 1);
					if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
						v = v.substring(1, v.length() - 1);
					}
					return v;
				}
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ------------------------------------------------------------------ replies

	public void send(int status, String contentType, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		if ("HEAD".equals(method)) {
			// A HEAD reply names the body's length without sending it (the download manager asks
			// an apk's size this way).
			exchange.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = exchange.getResponseBody();
		// files go at the network speed /admin/speed sets (unlimited by default)
		int chunk = status == 206 || contentType.equals("application/vnd.android.package-archive") ? StubServers.kbps * 1024 / 20 : 0;
		for (int i = 0; chunk > 0 && i < data.length; i += chunk) {
			out.write(data, i, Math.min(chunk, data.length - i));
			out.flush();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
		}
		if (chunk <= 0) {
			out.write(data);
		}
		out.close();
	}

	/**
	 * Sends a file, or the part of it a "Range: bytes=from-to" header asks for (206, as the apk
	 * downloads fetch their chunks).
	 */
	public void sendFile(String contentType, byte[] data) throws IOException {
		String range = exchange.getRequestHeaders().getFirst("Range");
		java.util.regex.Matcher m = range == null ? null
				: java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
		if (m == null || !m.matches() || "HEAD".equals(method)) {
			send(200, contentType, data);
			return;
		}
		int from = Integer.parseInt(m.group(1));
		int to = m.group(2).isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(m.group(2)), data.length - 1);
		if (from >= data.length || from > to) {
			exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
			send(416, "text/plain; charset=utf-8", new byte[0]);
			return;
		}
		exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
		send(206, contentType, java.util.Arrays.copyOfRange(data, from, to + 1));
	}

	public void json(Object value) throws IOException {
		send(200, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
	}

	public void text(int status, String text) throws IOException {
		send(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}
}
