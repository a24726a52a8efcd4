package com.lanveria.link.php;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lanveria.link.security.HashUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Addresses of the link server and the signed form of its requests.
 * <p>
 * Both addresses are read from the manifest's application meta-data (as
 * {@link com.lanveria.link.common.AppMetaData} reads the app's other settings):
 * {@value #META_BASE_URL} for {@link #baseUrl} and {@value #META_PHP_URL} for {@link #phpUrl};
 * when the second is absent the first serves both. They are read once the application exists
 * (the first use of this class, or the first request made while they are unset) and again by
 * {@link #init(Context)}. Every caller builds its request before it reads the URL.
 */
public class PhpApi {

	public static final String META_BASE_URL = "link_api_url";

	public static final String META_PHP_URL = "link_php_url";

	/**
	 * Key that signs every request, the same as the hall's requests use.
	 */
	private static final String SIGN_KEY = "123456";

	/**
	 * URL of the user, group, event and admin requests.
	 */
	public static String baseUrl;

	/**
	 * URL of the friend requests.
	 */
	public static String phpUrl;

	static {
		init(currentApplication());
	}

	/**
	 * Reads both URLs from the manifest meta-data of the context's application. A missing key
	 * leaves the URL as it was.
	 */
	public static void init(Context context) {
		if (context == null) {
			return;
		}
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData == null) {
				return;
			}
			Object base = info.metaData.get(META_BASE_URL);
			Object php = info.metaData.get(META_PHP_URL);
			if (base != null) {
				baseUrl = base.toString();
			}
			if (php != null) {
				phpUrl = php.toString();
			} else if (base != null) {
				phpUrl = baseUrl;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The form fields of the request module.action with params: "api" = "module.action", each
	 * parameter as its String.valueOf text, "time" = the current time in seconds, and "sign" =
	 * the MD5 hex of every other field as "key=value" in key order joined by '&amp;', followed by
	 * the key. Null keys and values are left out.
	 */
	@SuppressWarnings("unchecked")
	public static <V> Map<String, V> buildRequest(String module, String action, Map<String, ?> params) {
		if (baseUrl == null) {
			// The class was first used before the application existed.
			init(currentApplication());
		}
		TreeMap<String, String> fields = new TreeMap<String, String>();
		if (params != null) {
			for (Iterator<? extends Map.Entry<String, ?>> it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, ?> entry = it.next();
				if (entry.getKey() != null && entry.getValue() != null) {
					fields.put(entry.getKey(), String.valueOf(entry.getValue()));
				}
			}
		}
		fields.put("api", module + "." + action);
		fields.put("time", String.valueOf(System.currentTimeMillis() / 1000));
		fields.put("sign", sign(fields));
		return (Map<String, V>) (Map<String, ?>) new HashMap<String, String>(fields);
	}

	/**
	 * MD5 of the fields as "k1=v1&amp;k2=v2..." in key order, followed by the key.
	 */
	static String sign(TreeMap<String, String> fields) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : fields.entrySet()) {
			if ("sign".equals(entry.getKey())) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		sb.append(SIGN_KEY);
		return HashUtil.md5(sb.toString());
	}

	/**
	 * The running application, found through android.app.ActivityThread; null before it exists.
	 */
	private static Context currentApplication() {
		try {
			Class<?> c = Class.forName("android.app.ActivityThread");
			return (Context) c.getMethod("currentApplication").invoke(null);
		} catch (Throwable e) {
			return null;
		}
	}
}
