package com.lanveria.push.lib.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lanveria.push.lib.data.ServerAddress;
import com.lanveria.push.lib.debug.ReleaseLog;
import com.lanveria.push.lib.util.DeviceUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 查询长连接服务器地址列表。
 * <p>
 * 推送 HTTP 服务的根地址取自 manifest 的 meta-data {@value #META_PUSH_URL}，
 * 例如 http://127.0.0.1:8090/push/ ；各查询在其后加上自己的路径。
 */
public class ServerConfigQuery {

	private static final String TAG = "PushHttp";

	/** manifest meta-data：推送 HTTP 服务根地址 */
	public static final String META_PUSH_URL = "push_http_url";

	/**
	 * GET {根地址}serverconfig?deviceid=... ，返回 [{"host":"...","port":...}, ...]
	 */
	public static List<ServerAddress> fetchServerConfig(Context context) {
		String url = buildUrl(context, "serverconfig", new String[] { "deviceid", DeviceUtil.getDeviceUniqueId(context) });
		String body = httpGet(url);
		ReleaseLog.verbose(TAG, "serverconfig:" + body);
		return ServerAddress.parse(body);
	}

	/**
	 * 根地址取自 manifest meta-data，取不到时返回 null
	 */
	static String getBaseUrl(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				Object value = appInfo.metaData.get(META_PUSH_URL);
				if (value != null) {
					String base = value.toString();
					return base.endsWith("/") ? base : base + "/";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 拼出 {根地址}{path}?k1=v1&k2=v2 ，根地址缺失时返回 null
	 */
	static String buildUrl(Context context, String path, String[] params) {
		String base = getBaseUrl(context);
		if (base == null) {
			ReleaseLog.error(TAG, "meta-data " + META_PUSH_URL + " missing");
			return null;
		}
		Uri.Builder builder = Uri.parse(base + path).buildUpon();
		for (int i = 0; i + 1 < params.length; i += 2) {
			builder.appendQueryParameter(params[i], params[i + 1]);
		}
		return builder.build().toString();
	}

	/**
	 * GET 请求，返回 200 时的正文，否则返回 null
	 */
	static String httpGet(String url) {
		if (url == null) {
			return null;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15 * 1000);
			connection.setReadTimeout(20 * 1000);
			connection.setRequestMethod("GET");
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				ReleaseLog.error(TAG, "GET " + url + " status:" + connection.getResponseCode());
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			ReleaseLog.error(TAG, "GET " + url + " failed:" + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
