package com.lanveria.stubs;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in helper for the hall and link servers: reads and checks the one form field "api" that
 * php.ApiRequest.signRequest writes,
 * <pre>
 * {"method": "module.action", "params": {...}, "time": seconds, "sign": md5}
 * </pre>
 * with sign = md5(method + "&amp;" + k1=v1&amp;k2=v2 (params sorted by name, values as text) + "&amp;" + time
 * + "&amp;" + key).
 */
public final class SignedRequest {

	/** The key both the hall and the link requests are signed with. */
	public static final String KEY = "123456";

	public final String method;
	public final Json.Obj params;
	/** Why the request was refused; null for a good request. */
	public final String error;

	private SignedRequest(String method, Json.Obj params, String error) {
		this.method = method;
		this.params = params;
		this.error = error;
	}

	public static SignedRequest read(Http http) {
		String api = http.params.get("api");
		if (api == null || api.isEmpty()) {
			return new SignedRequest("", new Json.Obj(), "missing api field");
		}
		Json.Obj o = Json.parseObject(api);
		if (o == null) {
			return new SignedRequest("", new Json.Obj(), "api field is not JSON");
		}
		String method = Json.str(o.get("method"));
		Object p = o.get("params");
		Json.Obj params = p instanceof Json.Obj ? (Json.Obj) p : new Json.Obj();
		String time = o.raw.containsKey("time") ? Json.str(o.get("time")) : "";
		String sign = Json.str(o.get("sign"));
		if (method.isEmpty()) {
			return new SignedRequest(method, params, "missing method");
		}
		for (String base : bases(method, params, time)) {
			if (md5(base).equalsIgnoreCase(sign)) {
				return new SignedRequest(method, params, null);
			}
		}
		return new SignedRequest(method, params, "sign error");
	}

	/**
	 * The texts the client may have signed. Values are signed as their Java text: strings as they
	 * are, numbers and JSON arrays as written; a Java list would be signed as "[a, b]".
	 */
	private static List<String> bases(String method, Json.Obj params, String time) {
		List<String> out = new ArrayList<String>();
		for (int variant = 0; variant < 2; variant++) {
			TreeMap<String, String> sorted = new TreeMap<String, String>();
			for (Map.Entry<String, Object> e : params.entrySet()) {
				Object v = e.getValue();
				if (v == null) {
					continue;
				}
				String text;
				if (v instanceof String) {
					text = (String) v;
				} else if (v instanceof List && variant == 1) {
					text = javaText(v);
				} else {
					text = params.raw.get(e.getKey());
				}
				sorted.put(e.getKey(), text);
			}
			StringBuilder sb = new StringBuilder(method).append('&');
			boolean first = true;
			for (Map.Entry<String, String> e : sorted.entrySet()) {
				if (!first) {
					sb.append('&');
				}
				sb.append(e.getKey()).append('=').append(e.getValue());
				first = false;
			}
			sb.append('&').append(time).append('&').append(KEY);
			out.add(sb.toString());
		}
		return out;
	}

	private static String javaText(Object v) {
		if (v instanceof List) {
			StringBuilder sb = new StringBuilder("[");
			boolean first = true;
			for (Object o : (List<?>) v) {
				if (!first) {
					sb.append(", ");
				}
				sb.append(javaText(o));
				first = false;
			}
			return sb.append(']').toString();
		}
		return String.valueOf(v);
	}

	public static String md5(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] d = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ------------------------------------------------------------------ parameter access

	public String str(String name) {
		Object v = params.get(name);
		return v == null ? "" : Json.str(v).trim();
	}

	public long lng(String name, long def) {
		return Json.lng(params.get(name), def);
	}

	public int integer(String name, int def) {
		return (int) Json.lng(params.get(name), def);
	}

	public boolean has(String name) {
		return params.get(name) != null && !str(name).isEmpty();
	}
}
