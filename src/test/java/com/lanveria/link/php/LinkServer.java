package com.lanveria.link.php;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Test server of the link API on 127.0.0.1 (ephemeral port). It reads the one POST field "api"
 * ({"method","params","time","sign"}), checks sign = md5(method&k=v&...&time&key) with the params
 * sorted by name, records the request and answers with what the test's {@link Answer} makes of
 * it. A request with a wrong signature or time is recorded as refused and answered ret 0.
 */
public class LinkServer {

	private static final String KEY = "123456";

	public interface Answer {
		/** The reply body for method called with params; null answers HTTP 500. */
		String answer(String method, JSONObject params) throws Exception;
	}

	/** Every well-signed request: {"method": ..., "params": {...}}. */
	public final List<JSONObject> requests = new ArrayList<JSONObject>();

	/** Requests whose signature did not check. */
	public final List<String> refused = new ArrayList<String>();

	private final HttpServer server;

	public LinkServer(final Answer answer) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
				String reply;
				try {
					JSONObject api = new JSONObject(formField(readAll(exchange.getRequestBody()), "api"));
					String method = api.getString("method");
					JSONObject params = api.getJSONObject("params");
					if (!signOf(method, params, api.getLong("time")).equals(api.getString("sign"))
							|| Math.abs(System.currentTimeMillis() / 1000 - api.getLong("time")) > 300) {
						synchronized (refused) {
							refused.add(api.toString());
						}
						reply = "{\"ret\":0,\"msg\":\"bad sign\"}";
					} else {
						synchronized (requests) {
							requests.add(new JSONObject().put("method", method).put("params", params));
						}
						reply = answer.answer(method, params);
					}
				} catch (Exception e) {
					reply = "{\"ret\":0,\"msg\":\"" + e + "\"}";
				}
				try {
					byte[] body = (reply == null ? "error" : reply).getBytes("UTF-8");
					exchange.sendResponseHeaders(reply == null ? 500 : 200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/link/api.php";
	}

	public void stop() {
		server.stop(0);
	}

	/** The params of the n-th recorded request of method, or null. */
	public JSONObject params(String method, int n) throws Exception {
		synchronized (requests) {
			for (JSONObject r : requests) {
				if (r.getString("method").equals(method) && n-- == 0) {
					return r.getJSONObject("params");
				}
			}
		}
		return null;
	}

	public int count(String method) throws Exception {
		int n = 0;
		synchronized (requests) {
			for (JSONObject r : requests) {
				if (r.getString("method").equals(method)) {
					n++;
				}
			}
		}
		return n;
	}

	private static String signOf(String method, JSONObject params, long time) throws Exception {
		TreeMap<String, String> sorted = new TreeMap<String, String>();
		for (Iterator<String> it = params.keys(); it.hasNext();) {
			String k = it.next();
			sorted.put(k, params.getString(k));
		}
		StringBuilder base = new StringBuilder(method).append("&");
		boolean first = true;
		for (String k : sorted.keySet()) {
			base.append(first ? "" : "&").append(k).append("=").append(sorted.get(k));
			first = false;
		}
		base.append("&").append(time).append("&").append(KEY);
		byte[] d = MessageDigest.getInstance("MD5").digest(base.toString().getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : d) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	private static String formField(String form, String name) throws Exception {
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			}
		}
		throw new IllegalArgumentException("no field " + name);
	}

	private static String readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bytes.write(buf, 0, n);
		}
		return bytes.toString("UTF-8");
	}
}
