/*
 * Converts between epoch milliseconds and date strings, building a new SimpleDateFormat on each
 * call in the default time zone, and uses the pair to find the seconds elapsed since local
 * midnight.
 */
package com.lanveria.push.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String formatTime(long time, String format) {
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    public static int getSecondsOfDay() {
        long now = System.currentTimeMillis();
        // Formatting now as yyyy-MM-dd and parsing it back drops the time of day, giving local
        // midnight in milliseconds; at 13:30:05 the result is 48605.
        String date = DateUtil.formatTime(now, "yyyy-MM-dd");
        long starttime = DateUtil.parseTime(date, "yyyy-MM-dd");
        int secondsOfDay = (int) (now - starttime) / 1000;

        return secondsOfDay;
    }

    public static long parseTime(String dateString, String format) {
        // Stays 0 when the string does not match the format, so callers get the epoch instead of
        // an exception.
        long ret = 0;
        SimpleDateFormat df = new SimpleDateFormat(format);
        try {
            ret = df.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static void main(String[] args) {
        getSecondsOfDay();
    }
}
