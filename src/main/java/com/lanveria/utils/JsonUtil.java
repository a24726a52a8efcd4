package com.lanveria.utils;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Builds JSON objects from request parameter maps.
 */
public class JsonUtil {
	/**
	 * Each entry becomes one member. Values that are already JSON objects or arrays are nested as
	 * they are; null values are left out.
	 */
	public static JSONObject toJson(Map params) {
		JSONObject json = new JSONObject();
		if (params == null) {
			return json;
		}
		for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (entry.getKey() == null || entry.getValue() == null) {
				continue;
			}
			try {
				json.put(String.valueOf(entry.getKey()), JSONObject.wrap(entry.getValue()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return json;
	}
}
