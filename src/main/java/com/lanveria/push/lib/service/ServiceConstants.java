/*
 * Shared constants for the push service: connection states, intent actions and their extra keys,
 * register commands, result codes and an invalid marker.
 */
package com.lanveria.push.lib.service;

public final class ServiceConstants {

	/**
	 * Each state is a distinct bit, so states can be tested as a mask: STARTING is 1, STOPPED is
	 * 2, CONNECTED is 8.
	 */
	public static final int STATE_STARTING = 1;
	public static final int STATE_STOPPED = 1 << 1;
	public static final int STATE_CONNECTING = 1 << 2;
	public static final int STATE_CONNECTED = 1 << 3;
	public static final int STATE_FAILED = 1 << 4;
	public static final int STATE_RETRYING = 1 << 5;
	public static final int STATE_SUSPENDED = 1 << 6;
	public static final int STATE_PAUSED = 1 << 7;
	public static final int STATE_RESUMED = 1 << 8;

	public static final boolean DEBUG_ENABLED = false;
	
	public static final String ACTION_GAME_TYPE = "com.lanveria.push.action.gameType";
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_TIMESTAMP = "timestamp";
	public static final String EXTRA_MSG = "msg";
	
	public static final String ACTION_BIND_SDK = "com.lanveria.push.action.bindSDK";
	/**
	 * Holds the same key string as EXTRA_TYPE; the two differ only in the action they go with.
	 */
	public static final String EXTRA_BIND_TYPE = "type";
	public static final String EXTRA_GAME_TYPE = "gameType";
	public static final String EXTRA_GAME_ID = "gameID";
	public static final int BIND_TYPE_GAME = 1;
	public static final int BIND_TYPE_APP = 2;
	
	public static final String ACTION_REPORT = "com.lanveria.push.action.report";
	public static final String EXTRA_COMMAND = "command";
	public static final String EXTRA_APP_ID = "appid";
	public static final String EXTRA_APP_VERSION = "appversion";
	public static final String EXTRA_LAST_LOGIN = "lastLogin";
	
	public static final int CMD_REGISTER = 100;
	public static final int CMD_UNREGISTER = 101;

	/**
	 * Also bit values, with OK as 1 and ERROR as 2. WakeUpTask reports ERROR for each queued
	 * request it discards.
	 */
	public static final int RESULT_OK = 1;
	public static final int RESULT_ERROR = 1 << 1;

	public static final String EXTRA_SEQUENCE = "sequence";
	public static final String EXTRA_DATA = "data";

	public static final int INVALID_VALUE = -1;
}
