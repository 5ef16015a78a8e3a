package com.prisalin.ydcabin.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具：日历格子用的日期格式和"某天所在周"的七天日期。
 */
public class DateUtil {
    /** 日期 yyyy-MM-dd */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /** 年月 yyyy-MM */
    public static SimpleDateFormat sdf_no_date = new SimpleDateFormat("yyyy-MM", Locale.CHINA);

    /**
     * @param month 1-12
     */
    public static Calendar getCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    /**
     * 日期所在周（周一到周日）的七天，格式 yyyy-MM-dd
     */
    public static List<String> getWeekDays(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // 退回到本周一
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(sdf_date.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * 同 getWeekDays，date 为空时取今天所在周
     */
    public static List<String> getWeekDaysByString(Date date) {
        return getWeekDays(date == null ? new Date() : date);
    }

    /**
     * 按格式取当前日期
     */
    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }
}
