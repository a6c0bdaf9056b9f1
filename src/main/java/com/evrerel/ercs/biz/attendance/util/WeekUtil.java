/*
 * Converts between Chinese weekday labels and Calendar.DAY_OF_WEEK numbers, where Sunday is 1 and
 * Saturday is 7, in both directions.
 */
package com.evrerel.ercs.biz.attendance.util;

import com.evrerel.ercs.tech.log.MyLogger;

import java.util.List;

public class WeekUtil {
    private static final String TAG = "WeekUtil";

    /**
     * Trims the input first and returns 0 for any unmatched label; a null input throws at trim.
     */
    public static int parseWeekDay(String china_week) {
        int index = 0;
        china_week = china_week.trim();
        if ("周日".equals(china_week)) {
            index = 1;
        } else if ("周一".equals(china_week)) {
            index = 2;
        } else if ("周二".equals(china_week)) {
            index = 3;
        } else if ("周三".equals(china_week)) {
            index = 4;
        } else if ("周四".equals(china_week)) {
            index = 5;
        } else if ("周五".equals(china_week)) {
            index = 6;
        } else if ("周六".equals(china_week)) {
            index = 7;
        }
        return index;
    }

    /**
     * Each number becomes "周" plus its day character followed by "、", and the trailing separator
     * is removed at the end. Example: [2, 4] gives "周一、周三" and an empty list gives "". An
     * out-of-range value such as 9 is logged but still leaves a bare "周", and a null element
     * throws when unboxed for the switch.
     */
    public static String parseWeekDays(List<Integer> week_days) {
        StringBuilder sb = new StringBuilder();
        for (Integer integer : week_days) {
            sb.append("周");
            switch (integer) {
                case 1:
                    sb.append("日");
                    break;
                case 2:
                    sb.append("一");
                    break;
                case 3:
                    sb.append("二");
                    break;
                case 4:
                    sb.append("三");
                    break;
                case 5:
                    sb.append("四");
                    break;
                case 6:
                    sb.append("五");
                    break;
                case 7:
                    sb.append("六");
                    break;
                default:
                    MyLogger.getLogger(TAG).e("parseWeekDays ,error day:"+integer);
                    break;
            }
            sb.append("、");
        }
        if(sb.length()>0){
            sb.deleteCharAt(sb.length()-1);
        }
        return sb.toString();
    }
}
