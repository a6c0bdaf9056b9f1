package com.evrerel.ercs.tech.util.date;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date text in the app's formats. */
public class DateUtils {

    public static String getDateString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Milliseconds of the text read with pattern; 0 when it does not match. */
    public static long parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Whether a "yyyy-MM-dd" date is today. */
    public static boolean isToday(String day) {
        return getDateString(System.currentTimeMillis(), "yyyy-MM-dd").equals(day);
    }

    /** Whether a "yyyy-MM-dd" date is yesterday. */
    public static boolean isYesterday(String day) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return getDateString(c.getTimeInMillis(), "yyyy-MM-dd").equals(day);
    }

    /** "HH:mm" for today, else "yyyy-MM-dd HH:mm". */
    public static String getTodayHHMMOtherHHMMYMD(long millis) {
        String day = getDateString(millis, "yyyy-MM-dd");
        return isToday(day) ? getDateString(millis, "HH:mm") : getDateString(millis, "yyyy-MM-dd HH:mm");
    }

    /** List time: "HH:mm" today, "昨天" yesterday, "MM月dd日" this year, else "yyyy/MM/dd". */
    public static String getDetailFormattedTime(Context context, long millis) {
        String day = getDateString(millis, "yyyy-MM-dd");
        if (isToday(day)) {
            return getDateString(millis, "HH:mm");
        }
        if (isYesterday(day)) {
            return "昨天";
        }
        if (getDateString(millis, "yyyy").equals(getDateString(System.currentTimeMillis(), "yyyy"))) {
            return getDateString(millis, "MM月dd日");
        }
        return getDateString(millis, "yyyy/MM/dd");
    }
}
