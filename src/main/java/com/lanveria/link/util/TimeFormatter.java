/*
 * Turns timestamps into short Chinese labels. formatRelative takes seconds and uses the
 * calendar-day count from dayDifference to choose a period-of-day time, yesterday, a weekday, or
 * month and day. formatMessageTime takes milliseconds and compares them with cached starts of
 * today and of the Monday-based week. startOfDay and startOfWeek share one lazily built Calendar.
 */
package com.lanveria.link.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimeFormatter
{
	/**
	 * Built on first use and shared by startOfDay and startOfWeek; each of them resets its time
	 * before reading it.
	 */
	private static Calendar calendar;
	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
	public static final Locale locale = Locale.CHINA;
	private static SimpleDateFormat amPmTimeFormat = new SimpleDateFormat("aaa hh:mm", locale);
	private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", locale);
	private static SimpleDateFormat weekTimeFormat = new SimpleDateFormat("EEEE HH:mm", locale);
	private static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("M月d日 HH:mm", locale);
	/**
	 * Cached starts in milliseconds; 0 makes formatMessageTime compute both on its first call.
	 */
	private static long todayStart = 0;
	private static long weekStart = 0;

	public static String formatRelative(long time)
	{
		Date serverDate = new Date();
		// The argument is in seconds, so it is scaled to milliseconds here.
		Date msgDate = new Date(time * 1000);
		String date;
		if (serverDate.before(msgDate))
		{
			date = dateTimeFormat.format(msgDate);
		}
		else
		{
			// Counts calendar days, across years, in the default time zone, so 23:59 yesterday and
			// 00:01 today differ by 1.
			int dayDifference = dayDifference(serverDate, msgDate);
			if (dayDifference == 0)
			{
				date = formatPeriodTime(msgDate);
			}
			else if (dayDifference == 1)
			{
				date = "昨天" + formatPeriodTime(msgDate);
			}
			else if (dayDifference == 2)
			{
				// With now on a Wednesday, a Monday 20:30 message reads 周一晚上 08:30.
				date = weekdayName(msgDate) + formatPeriodTime(msgDate);
			}
			else
			{
				date = dateTimeFormat.format(msgDate);
			}
		}
		return date;
	}
	
	/**
	 * 返回给定时间戳所处日天的开始时间戳。当系统时区变化的时候，时间戳不会一成不变。
	 * @param timestamp unix时间戳，单位毫秒
	 * @return 给定时间戳所处日期的开始时间点的时间戳，单位毫秒
	 */
	public static long startOfDay(long timestamp)
	{
		if (calendar == null)
		{
			calendar = new GregorianCalendar(locale);
		}
		calendar.setTimeInMillis(timestamp);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
	
	/**
	 * 返回给定时间戳所处星期的一的开始时间戳。当系统时区变化的时候，时间戳不会一成不变。
	 * @param timestamp unix时间戳，单位毫秒
	 * @return 给定时间戳所处星期一的开始时间点的时间戳，单位毫秒
	 */
	public static long startOfWeek(long timestamp)
	{
		if (calendar == null)
		{
			calendar = new GregorianCalendar(locale);
		}
		calendar.setTimeInMillis(timestamp);
		// Monday must be the first weekday before DAY_OF_WEEK is set, so the result is the Monday
		// on or before the timestamp.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return calendar.getTimeInMillis();
	}

	/**
	 * 比较给出的两个时间，按日历日（含跨年）计算 date1-date2 的天数
	 * @return date1 - date2的天数
	 */
	private static int dayDifference(Date date1, Date date2)
	{
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTime(date1);
		cal2.setTime(date2);
		// Takes the same-year difference, then adds the length of each whole year from date2's
		// year up to date1's. Example: Jan 2 against Dec 31 of a prior leap year gives 2 - 366 =
		// -364, plus 366 = 2.
		int days = cal1.get(Calendar.DAY_OF_YEAR) - cal2.get(Calendar.DAY_OF_YEAR);
		cal2.set(Calendar.DAY_OF_YEAR, 1);
		while (cal2.get(Calendar.YEAR) < cal1.get(Calendar.YEAR))
		{
			days += cal2.getActualMaximum(Calendar.DAY_OF_YEAR);
			cal2.add(Calendar.YEAR, 1);
		}
		return days;
	}

	/**
	 * 今天的时间只显示时分，本周内的显示星期+时分，其它显示月日+时分
	 * 
	 * @param msgTime 要显示的时间戳，unix时间戳，单位：毫秒
	 * @param simpleFormat 是否只显示时分的时间（24小时），如果是就不显示几点钟这样的字了。
	 */
	public static String formatMessageTime(long msgTime, boolean simpleFormat)
	{
		long currentTime = System.currentTimeMillis();
		// Refreshed once a full day has passed since the cached midnight, or if the clock moved
		// back; the millisecond products fit in int.
		if (currentTime - todayStart > 24 * 3600 * 1000 || currentTime < todayStart)
		{
			todayStart = startOfDay(currentTime);
		}
		if (currentTime - weekStart > 7 * 24 * 3600 * 1000 || currentTime < weekStart)
		{
			weekStart = startOfWeek(currentTime);
		}
		Date timeDate = new Date(msgTime);
		// Any time from today's midnight on, future ones included, shows only the clock time.
		if (msgTime >= todayStart)
		{
			if (simpleFormat)
			{
				return hourMinuteFormat.format(timeDate);
			}
			else
			{
				return amPmTimeFormat.format(timeDate);
			}
		}
		else if (msgTime >= weekStart && msgTime < todayStart)
		{
			return weekTimeFormat.format(timeDate);
		}
		else
		{
			return monthDayTimeFormat.format(timeDate);
		}
	}

	private static String formatPeriodTime(Date time)
	{
		String date;
		// Hour in the default time zone: 0-11 早上, 12-13 中午, 14-17 下午, else 晚上. The clock uses
		// 12-hour hh, so 13:05 becomes 中午 01:05.
		int hour = time.getHours();
		if (hour < 12)
		{
			date = "早上 ";
		}
		else if (hour < 14)
		{
			date = "中午 ";
		}
		else if (hour < 18)
		{
			date = "下午 ";
		}
		else
		{
			date = "晚上 ";
		}
		date += timeFormat.format(time);
		return date;
	}

	private static String weekdayName(Date time)
	{
		String date = "";
		// getDay gives 0 for Sunday through 6 for Saturday.
		switch (time.getDay())
		{
			case 0:
				date = "周日";
				break;
			case 1:
				date = "周一";
				break;
			case 2:
				date = "周二";
				break;
			case 3:
				date = "周三";
				break;
			case 4:
				date = "周四";
				break;
			case 5:
				date = "周五";
				break;
			case 6:
				date = "周六";
				break;
		}
		return date;
	}
}
