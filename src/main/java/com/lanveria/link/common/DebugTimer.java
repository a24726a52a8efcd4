/*
 * Measures wall-clock time for numbered code blocks and logs it. startTiming records the current
 * time under an id, and stopTiming logs the difference from that time. begin and end are the same
 * pair on id -1, so startTiming(-1) shares their slot.
 */
package com.lanveria.link.common;

import android.util.SparseArray;

import com.lanveria.link.util.Logger;

public class DebugTimer {
	
	 private static final String TAG = "Debug";
	 
	 private static boolean enabled = true;
	
	private static SparseArray startTimes = new SparseArray();


	public static void startTiming(int nId) {
		if (!enabled)
			return;
		startTimes.put(nId, System.currentTimeMillis());
	}
	
	public static void stopTiming(int nId) {
		if (!enabled)
			return;
		Long  l = (Long)startTimes.get(nId);
		// The start time is not removed, so a second stopTiming measures from the same start; an
		// id that was never started logs nothing.
		if(null != l){		
			long endTime=System.currentTimeMillis()-l;
	   		Logger.info(TAG, "代码块 "+nId+" 耗时"+endTime+"毫秒");
		}
	}
	
	public static void begin(){
		if (!enabled)
			return;
		startTiming(-1);
	}
	
	public static void end(){
		if (!enabled)
			return;
		Long  l = (Long)startTimes.get(-1);
		if(null != l){		
			long endTime=System.currentTimeMillis()-l;
	   		Logger.info(TAG, "默认代码块" +endTime+"毫秒");
		}
	}
	
}
