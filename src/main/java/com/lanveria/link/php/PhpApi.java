package com.lanveria.link.php;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lanveria.php.ApiRequest;

import java.util.HashMap;
import java.util.Map;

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

	public static final String META_BASE_URL = "LINK_BASE_URL";

	public static final String META_PHP_URL = "LINK_PHP_URL";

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
	 * The form fields of the request module.action with params, signed as the hall's requests
	 * are ({@link ApiRequest#signRequest}): one field "api" holding the JSON object
	 * {"method": "module.action", "params": {...}, "time": seconds, "sign": md5}.
	 */
	@SuppressWarnings("unchecked")
	public static <V> Map<String, V> buildRequest(String module, String action, Map<String, ?> params) {
		if (baseUrl == null) {
			// The class was first used before the application existed.
			init(currentApplication());
		}
		HashMap<String, String> form = new HashMap<String, String>();
		form.put("api", ApiRequest.signRequest(module + "." + action, SIGN_KEY, params));
		return (Map<String, V>) (Map<String, ?>) form;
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
