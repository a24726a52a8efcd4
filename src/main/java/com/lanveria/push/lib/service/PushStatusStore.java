/*
 * Keeps push statistics in two places. A list of message records and a list of package names are
 * each serialized whole into a file under the storage root. A status, the last app login and the
 * last report time live in the private "push" shared preferences. Every list change loads the full
 * list, edits it in memory and rewrites its file.
 */
package com.lanveria.push.lib.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanveria.push.lib.data.MessageDetail;
import com.lanveria.push.lib.util.FileUtil;
import com.lanveria.push.lib.util.ObjectSerializer;

import java.util.ArrayList;

public class PushStatusStore {

	public static String prefsName = "push";
	public static String statusKey = "status";
	public static String lastAppLoginKey = "lastApplogin";
	public static String lastReportKey = "lastReport";

	/**
	 * Merges a record into the stored list. The first entry with the same key, or a kind 3 entry
	 * with the same positive startTime, takes the new status and every other field that is set;
	 * otherwise the record is appended. When no list exists yet, a new list of one is saved.
	 */
	public static void updateRecord(Context context, MessageDetail messageDetail) {
		ArrayList<MessageDetail> recordList = loadNotifyList(context);
		if (recordList != null) {
			boolean update = false;
			for (int i = 0; i < recordList.size(); i++) {
				if (recordList.get(i).key == messageDetail.key
						|| (recordList.get(i).kind == 3 && messageDetail.startTime > 0 && recordList.get(i).startTime == messageDetail.startTime)) {
					recordList.get(i).status = messageDetail.status;

					// Zero times and an empty reason count as unset and keep the stored value.
					// Status is always copied, even 0. For example, an update with startTime 0 and
					// status 3 changes only the status.
					if (messageDetail.lastUpdate > 0) {
						recordList.get(i).lastUpdate = messageDetail.lastUpdate;
					}
					if (messageDetail.startTime > 0) {
						recordList.get(i).startTime = messageDetail.startTime;
					}
					if (!TextUtils.isEmpty(messageDetail.reason)) {
						recordList.get(i).reason = messageDetail.reason;
					}
					if (messageDetail.endTime > 0) {
						recordList.get(i).endTime = messageDetail.endTime;
					}
					update = true;
					saveNotifyList(context, recordList);
					break;
				}
			}
			if (!update) {
				recordList.add(messageDetail);
				saveNotifyList(context, recordList);
			}
		} else {
			recordList = new ArrayList<MessageDetail>();
			recordList.add(messageDetail);
			saveNotifyList(context, recordList);
		}
	}

	/**
	 * Sets status 4 on the first record whose reason equals rootPkg and stores the current time in
	 * duration. The download receiver writes the apk description into reason. Returns whether a
	 * record was found, and false when no list exists. rootPkg must not be null.
	 */
	public static boolean markRecordDone(Context context, String rootPkg) {
		boolean success = false;
		ArrayList<MessageDetail> recordList = loadNotifyList(context);
		if (recordList != null) {

			for (int i = 0; i < recordList.size(); i++) {
				if (rootPkg.equals(recordList.get(i).reason)) {
					recordList.get(i).status = 4;
					recordList.get(i).duration = System.currentTimeMillis();
					success = true;
					saveNotifyList(context, recordList);
					break;
				}
			}

		}
		return success;

	}

	/**
	 * Adds pkg unless it is already present, so the list holds no duplicates. An unchanged list is
	 * not rewritten.
	 */
	public static void addInstallRecord(Context context, String pkg) {
		ArrayList<String> recordList = loadInstallList(context);
		if (recordList != null) {
			boolean update = false;
			for (int i = 0; i < recordList.size(); i++) {
				if (pkg.equals(recordList.get(i))) {
					update = true;
					break;
				}
			}
			if (!update) {
				recordList.add(pkg);
				saveInstallList(context, recordList);
			}
		} else {
			recordList = new ArrayList<String>();
			recordList.add(pkg);
			saveInstallList(context, recordList);
		}
	}

	/**
	 * Deletes the file before writing, so a null or empty list leaves no file at all.
	 */
	public static void saveInstallList(Context context, ArrayList<String> reports) {
		String filepath = getInstallFilePath(context);
		FileUtil.deleteFile(filepath);
		if (reports != null && reports.size() > 0) {
			byte[] bytes = ObjectSerializer.serialize(reports);
			FileUtil.writeBytes(filepath, bytes, 0, bytes.length);
		}
	}

	public static void saveNotifyList(Context context, ArrayList<MessageDetail> reports) {
		String filepath = getNotifyFilePath(context);
		FileUtil.deleteFile(filepath);
		if (reports != null && reports.size() > 0) {
			byte[] bytes = ObjectSerializer.serialize(reports);
			FileUtil.writeBytes(getNotifyFilePath(context), bytes, 0, bytes.length);
		}
	}

	/**
	 * Returns null when no bytes are read. The cast to ArrayList<String> is unchecked, so wrong
	 * element types fail only when an element is used.
	 */
	public static ArrayList<String> loadInstallList(Context context) {
		String filepath = getInstallFilePath(context);

		ArrayList<String> reports = null;
		byte[] bytes = FileUtil.readFileBytes(filepath);
		if (bytes != null) {
			reports = (ArrayList<String>) ObjectSerializer.deserialize(bytes);
		}
		return reports;
	}

	public static ArrayList<MessageDetail> loadNotifyList(Context context) {
		String filepath = getNotifyFilePath(context);
		ArrayList<MessageDetail> reports = null;
		byte[] bytes = FileUtil.readFileBytes(filepath);
		if (bytes != null) {
			reports = (ArrayList<MessageDetail>) ObjectSerializer.deserialize(bytes);
		}
		return reports;
	}

	/**
	 * Both lists sit in hidden folders under the storage root. Their names end in .txt, but they
	 * hold serialized objects.
	 */
	public static final String getInstallFilePath(Context context) {
		return FileUtil.getStorageRoot(context) + "/.lanveria/.push/.statistics/install.txt";
	}

	public static final String getNotifyFilePath(Context context) {
		return FileUtil.getStorageRoot(context) + "/.lanveria/.push/.statistics/nf.txt";
	}

	/**
	 * Each getter returns 0 when nothing is stored. For the last report time, that makes the
	 * receiver's daily check pass at once.
	 */
	public static int getStatus(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);

		return preferences.getInt(statusKey, 0);
	}

	public static long getLastAppLogin(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);

		return preferences.getLong(lastAppLoginKey, 0);
	}

	public static long getLastReport(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);

		return preferences.getLong(lastReportKey, 0);
	}

	public static void setStatus(Context context, int status) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(statusKey, status);
		editor.commit();
	}

	public static void setLastAppLogin(Context context, long time) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(lastAppLoginKey, time);
		editor.commit();
	}

	public static void setLastReport(Context context, long time) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(lastReportKey, time);
		editor.commit();
	}
}
