/*
 * Measures wall-clock time between paired start and end calls, keyed by an int, and logs the
 * result in milliseconds; every method returns at once unless enabled is true.
 */
package com.lanveria.debug;

import android.util.SparseArray;

import com.lanveria.log.Logger;

public class DebugTimer {
    
    private static final String TAG = "Debug";
    
    private static SparseArray startTimes = new SparseArray();
    
    private static boolean enabled = false;

    public static void markStart(int key) {
        if (!DebugTimer.enabled) {
            return;
        }
        startTimes.put(key, System.currentTimeMillis());
    }
    
    public static void markEnd(int key) {
        if (!DebugTimer.enabled) {
            return;
        }
        // The start entry is not removed, so a later end call measures from the same start until
        // markStart overwrites it; a key that was never started logs nothing.
        Long startTime = (Long)startTimes.get(key);
        if (startTime == null) {
            return;
        }
        Logger.info(TAG, "代码块 " + key + " 耗时" + (System.currentTimeMillis() - startTime) + "毫秒");
    }

    // 默认代码块使用 -1 作为键
    public static void begin() {
        if (!DebugTimer.enabled) {
            return;
        }
        // Uses key -1, the same key as markStart(-1), so the two forms overwrite each other.
        startTimes.put(-1, System.currentTimeMillis());
    }

    public static void end() {
        if (!DebugTimer.enabled) {
            return;
        }
        Long startTime = (Long)startTimes.get(-1);
        if (startTime == null) {
            return;
        }
        Logger.info(TAG, "默认代码块" + (System.currentTimeMillis() - startTime) + "毫秒");
    }
}
