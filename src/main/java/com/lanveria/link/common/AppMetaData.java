/*
 * Reads the game name and two game-type numbers from the application's manifest meta-data and
 * keeps each one in a static field, so later calls skip the package lookup. Each getter returns
 * the cached value when it counts as set (a non-null name, or a type above zero). Otherwise it
 * queries the package manager with flag 128 (GET_META_DATA) and stores what it finds. The setters
 * write the same fields and so override the manifest values.
 */
package com.lanveria.link.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 读取应用meta-data中的游戏名和类型：
 *    game_name_for_spider
 *    game_type_for_spider
 *    gameType
 */
public class AppMetaData{
	private static String appName;
	private static int spiderGameType = 0;
	private static int gameType = 0;

	public static void setSpiderGameType(int gameType) {
		spiderGameType =  gameType;
	}
	
	public static void setAppName(String gameName) {
		appName =  gameName;
	}

	/**
	 * 读取应用meta-data中的游戏名
	 */
	public static String getAppName(Context context){
		if (appName != null) {
			return appName;
		} else {
			try {
				// If the application has no meta-data bundle, metaData is null and the resulting
				// exception falls into the catch, which returns null.
				ApplicationInfo x = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
				Object obj = x.metaData.get("game_name_for_spider");
				if (obj != null) {
					appName = obj.toString();
				}
				// When the key is absent, appName stays null, so the package lookup runs again on
				// the next call.
				return appName;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}
	
	/**
	 * 读取应用meta-data中的游戏类型(game_type_for_spider)
	 */
	public static int getSpiderGameType(Context context){
		// Only a positive value counts as cached; a meta-data value of 0 or below is returned but
		// read again on every call.
		if (spiderGameType > 0) {
			return spiderGameType;
		} else {
			try {
				ApplicationInfo x = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
				Object obj = x.metaData.get("game_type_for_spider");
				if (obj != null) {
					// A value that is not a decimal integer throws NumberFormatException, which
					// the catch below turns into a return of 0 without touching the field.
					spiderGameType = Integer.parseInt(obj.toString());
				}
				return spiderGameType;
			} catch (Exception e) {
				e.printStackTrace();
				return  0;
			}
		}
	}
	
	
	/**
	 * 读取应用meta-data中的游戏类型(gameType)
	 */
	public static int getGameType(Context context){
		if (gameType > 0) {
			return gameType;
		} else {
			try {
				ApplicationInfo x = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
				Object obj = x.metaData.get("gameType");
				if (obj != null) {
					gameType = Integer.parseInt(obj.toString());
				}
				return gameType;
			} catch (Exception e) {
				e.printStackTrace();
				return  0;
			}
		}

		
	}
}
