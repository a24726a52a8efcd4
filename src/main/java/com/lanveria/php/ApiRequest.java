package com.lanveria.php;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lanveria.LanveriaApplication;
import com.lanveria.utils.JsonUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the signed requests of the hall server (app.*, usercenter.*). Every request is one POST
 * field "api" holding a JSON object:
 * <pre>
 * {"method": "app.getgamelist", "params": {...}, "time": 1700000000, "sign": "&lt;md5&gt;"}
 * </pre>
 * sign = md5(method + "&amp;" + k1=v1&amp;k2=v2... (params sorted by name, values as text) + "&amp;" +
 * time + "&amp;" + key).
 */
public class ApiRequest {
	/** Manifest meta-data holding the hall server's URL. */
	public static final String META_HALL_BASE_URL = "HALL_BASE_URL";

	/** URL every hall request is posted to, read from the manifest meta-data HALL_BASE_URL. */
	public static String hallBaseUrl = readBaseUrl(LanveriaApplication.getInstance());

	private static String readBaseUrl(Context context) {
		if (context == null) {
			return null;
		}
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				Object url = info.metaData.get(META_HALL_BASE_URL);
				if (url != null) {
					return url.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the text to send as the "api" field for the request method with params, signed with
	 * key.
	 */
	public static String signRequest(String api, String key, Map params) {
		long time = System.currentTimeMillis() / 1000;
		TreeMap sorted = new TreeMap();
		if (params != null) {
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				if (entry.getKey() != null && entry.getValue() != null) {
					sorted.put(String.valueOf(entry.getKey()), entry.getValue());
				}
			}
		}
		StringBuilder base = new StringBuilder(api).append("&");
		boolean first = true;
		for (Iterator it = sorted.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (!first) {
				base.append("&");
			}
			base.append(entry.getKey()).append("=").append(String.valueOf(entry.getValue()));
			first = false;
		}
		base.append("&").append(time).append("&").append(key);

		JSONObject request = new JSONObject();
		try {
			request.put("method", api);
			request.put("params", JsonUtil.toJson(sorted));
			request.put("time", time);
			request.put("sign", Digests.md5(base.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request.toString();
	}

	/**
	 * The form fields of a signed request: just "api" (see signRequest).
	 */
	public static HashMap<String, String> signRequestMap(String api, String key, HashMap<String, Object> params) {
		HashMap<String, String> form = new HashMap<String, String>();
		form.put("api", signRequest(api, key, params));
		return form;
	}
}
