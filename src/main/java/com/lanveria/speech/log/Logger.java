/*
 * Forwards debug, info, warn and error messages to android.util.Log under the given tag, but only
 * after setEnabled(true); output is off by default.
 */
package com.lanveria.speech.log;

import android.util.Log;

public class Logger
{
	private static boolean enabled = false;

	public static void debug(String s, String s1)
	{
		if (enabled)
			Log.d(s, s1);
	}

	public static void error(String s, String s1)
	{
		if (enabled)
			Log.e(s, s1);
	}

	public static void info(String s, String s1)
	{
		if (enabled)
			Log.i(s, s1);
	}

	public static void setEnabled(boolean flag)
	{
		enabled = flag;
	}

	public static void warn(String s, String s1)
	{
		if (enabled)
			Log.w(s, s1);
	}
}
