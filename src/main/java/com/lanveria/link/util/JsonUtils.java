package com.lanveria.link.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * JSON helpers of the link library.
 */
public class JsonUtils {

	/**
	 * The list's items as a JSON array, in order (a null list gives an empty array). Its text is
	 * e.g. [1001,1002].
	 */
	public static JSONArray listToJsonArray(List list) {
		JSONArray array = new JSONArray();
		if (list != null) {
			for (Object item : list) {
				array.put(JSONObject.wrap(item));
			}
		}
		return array;
	}
}
