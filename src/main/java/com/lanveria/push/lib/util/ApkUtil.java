package com.lanveria.push.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用与安装包信息
 */
public final class ApkUtil {

	/** manifest meta-data：上报用的应用 id（整数） */
	public static final String META_APP_ID = "push_appid";

	public static boolean isInstalled(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 应用 id，取自 manifest meta-data，缺失时为 0
	 */
	public static int getAppId(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				return appInfo.metaData.getInt(META_APP_ID);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 应用的 versionName，取不到时为空串
	 */
	public static String getAppVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 安装包文件中的包名，解析失败时为 null
	 */
	public static String getApkPackageName(Context context, String apkPath) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		return info == null ? null : info.packageName;
	}

	/**
	 * 下载完成的安装包的说明，记在下载记录的 reason 中，安装时按包名比对，所以就是包名
	 */
	public static String describeApk(Context context, String apkPath) {
		return getApkPackageName(context, apkPath);
	}
}
