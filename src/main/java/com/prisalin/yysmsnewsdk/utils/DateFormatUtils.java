/*
 * Formats, parses and compares dates with java.text.SimpleDateFormat and Calendar, using static
 * methods that each build their own formatter or calendar. String conversion runs through the
 * getDateByFormat and getStringByFormat overloads, which log failures and return null. The
 * relative-time descriptions parse a "yyyy-MM-dd HH:mm:ss" string and compare it with the current
 * time through getOffectDay, getOffectHour and getOffectMinutes, which subtract calendar fields
 * rather than elapsed milliseconds. Other helpers give boundaries of today, this week and this
 * month, tomorrow's date, countdown strings, fixed time windows, and a holiday check that makes a
 * blocking HTTP GET. The pattern fields are non-final statics read by several methods, so
 * reassigning one changes those methods' output.
 */
package com.prisalin.yysmsnewsdk.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.HttpInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
@Instrumented
public class DateFormatUtils {

    /**
     * Log tag passed to LogUtils.e by the parsing and formatting helpers when they swallow an
     * exception.
     */
    private static String TAG = "DateFormatUtils";

    /**
     * 日期格式dd
     */
    public static String dateFormatdd = "dd";
    /**
     * 日期格式MM
     */
    public static String dateFormatMM = "MM";
    /**
     * 日期格式yyyy
     */
    public static String dateFormatYYYY = "yyyy";
    /**
     * 日期格式yyyyMMdd
     */
    public static String dateFormatYYMMDD = "yyyyMMdd";
    /**
     * 日期格式yyyy-MM-dd
     */
    public static String dateFormatYMD = "yyyy-MM-dd";
    /**
     * 日期格式yyyy-MM
     */
    public static String dateFormatYM = "yyyy-MM";
    /**
     * Mixes HH (0-23 hour) with the a (AM/PM) marker, and MMM is a month name rendered in the
     * default locale, so output text varies by device language.
     */
    public static String dataFormatStandard = "MMM dd, yyyy HH:mm:ss a";

    /**
     * 日期转月份日式式MM-dd
     */
    public static String dateFormatMD = "MM-dd";
    public static String dateFormatMD2 = "MM:dd";

    public static String dateFormatMDHM = "MM/dd HH:mm";
    public static String dateFormatMDHMS = "MM-dd HH:mm:ss";
    public static String dateFormatS = "ss";
    public static String dateFormatMS = "mm:ss";
    public static String dateFormatHM = "HH:mm";
    /**
     * 日期格式yyyy-MM-dd HH:mm
     */
    public static String dateFormatYMDHM = "yyyy-MM-dd HH:mm";
    /**
     * 日期格式yyyy-MM-dd HH:mm:ss
     */
    public static String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static String dateFormatHMS = "HH:mm:ss";

    /**
     * 30 * 60 * 1000 = 1,800,000 ms; the lowercase l suffix makes the literal a long.
     */
    public static final long HOURS_HALF = 1800000l;// 半小时

    public static final long HOURS = 3600000;// 一小时=1000*60*60
    public static final long MINUTE = 60000;
    public static final long DAY = 86400000;// 1000*60*60*24

    /**
     * Parses date with oldFormat and reformats it with nowFormat; a parse failure makes
     * getDateByFormat return null, formatting null then fails inside getStringByFormat, and the
     * result is null.
     */
    public static String getTransformDate(String date, String oldFormat, String nowFormat) {
        return getStringByFormat(getDateByFormat(date, oldFormat), nowFormat);
    }

    /**
     * 将字符串转为时间戳
     *
     * @param dateString
     * @return
     */
    public static long getmillionSecondsFromDate(String dateString) {
        // Dashes and colons are stripped so separated input can be read by the compact pattern; a
        // null dateString throws NullPointerException, which is not caught, while a ParseException
        // returns 0.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date longDate = null;
        try {
            longDate = dateFormat.parse(dateString.replaceAll("\\-", "").replaceAll(":", "").trim());
            return longDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The formatter is created outside the try, so an invalid pattern throws to the caller; a
     * failure while formatting, such as a null date, is logged and gives null.
     */
    public static String getStringByFormat(Date date, String mDateFormat) {
        String dateString = null;
        SimpleDateFormat formatter = new SimpleDateFormat(mDateFormat);
        try {
            dateString = formatter.format(date);
        } catch (Exception e) {
            LogUtils.e(TAG, "getStringByFormat", e);
        }
        return dateString;
    }

    /**
     * Assumes the input is in dateFormatYMDHMS; any other input shape fails to parse and yields
     * null.
     */
    public static String getStringByFormat(String strDate, String mDateFormat) {
        return getStringByFormat(strDate, dateFormatYMDHMS, mDateFormat);
    }

    /**
     * Parses with the old pattern, then formats the same instant with the new one; for example
     * "09:05:30" read as "HH:mm:ss" and written as "HH:mm" gives "09:05". Any exception, including
     * a bad pattern, is logged and returns null.
     */
    public static String getStringByFormat(String pTime, String pOldFormat, String nowFormat) {
        String mTime = null;
        try {
            Calendar c = new GregorianCalendar();
            SimpleDateFormat sf = new SimpleDateFormat(pOldFormat);
            c.setTime(sf.parse(pTime));
            sf = new SimpleDateFormat(nowFormat);
            mTime = sf.format(c.getTime());
        } catch (Exception e) {
            LogUtils.e(TAG, "getStringByFormat", e);
        }
        return mTime;
    }

    /**
     * SimpleDateFormat.format(Object) accepts a Number as milliseconds since the epoch, so pTime
     * is rendered in the default time zone.
     */
    public static String getStringByFormat(long pTime, String mDateFormat) {
        String mTime = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(mDateFormat);
            mTime = formatter.format(pTime);
        } catch (Exception e) {
            LogUtils.e(TAG, "getStringByFormat", e);
        }
        return mTime;
    }

    /**
     * Null or empty input returns null without parsing; a ParseException is logged and also
     * returns null, but an invalid pattern throws from the constructor.
     */
    public static Date getDateByFormat(String dateStr, String mDateFormat) {
        Date date = null;
        SimpleDateFormat formatter = new SimpleDateFormat(mDateFormat);
        try {
            if (dateStr != null && !"".equals(dateStr)) {
                date = formatter.parse(dateStr);
            }
        } catch (ParseException e) {
            LogUtils.e(TAG, "getDateByFormat", e);
        }
        return date;
    }

    /**
     * Formats the current moment in the default time zone; null only if the pattern is rejected.
     */
    public static String getCurrentDate(String mDateFormat) {
        String mDate = null;
        SimpleDateFormat formatter = null;
        try {
            Calendar c = new GregorianCalendar();
            formatter = new SimpleDateFormat(mDateFormat);
            mDate = formatter.format(c.getTime());
        } catch (Exception e) {
            LogUtils.e(TAG, "getCurrentDate", e);
        }
        return mDate;
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrentTime() {
        // Same output as getCurrentDate(dateFormatYMDHMS), but an invalid pattern cannot occur
        // since the field is used directly.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYMDHMS, Locale.getDefault());
        return sdf.format(System.currentTimeMillis());
    }

    /**
     * 将日期转换为描述
     *
     * @param mDate
     * @return
     */
    public static String formatDateStr2Desc(String mDate, String pDateFormat) {
        // Turns a "yyyy-MM-dd HH:mm:ss" string into a short description relative to now: same
        // calendar day and at least one hour-field step back gives "今天" plus HH:mm, same hour
        // field gives "N分钟前" or "刚刚", and everything else is reformatted with pDateFormat. If
        // parsing fails or reformatting yields nothing, the input string is returned unchanged.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormatYMDHMS);
        Calendar calendar = Calendar.getInstance();
        Calendar todCalendar = Calendar.getInstance();

        try {
            // Any exception in this block is swallowed, so an unparsable mDate falls through to
            // returning the input itself.
            todCalendar.setTime(formatter.parse(mDate));
            calendar.setTime(new Date());

            // A positive day offset means mDate lies on an earlier calendar day than now; 0 means
            // the same date, whatever the hour.
            int startDay = getOffectDay(calendar.getTimeInMillis(), todCalendar.getTimeInMillis());

            if (startDay == 0) {
                // Hour-field difference, not elapsed hours: 10:59 versus a current 11:01 gives 1,
                // so two minutes ago is shown as "今天10:59" rather than in minutes.
                int hour = getOffectHour(calendar.getTimeInMillis(), todCalendar.getTimeInMillis());

                if (hour > 0) {
                    return "今天" + DateFormatUtils.getStringByFormat(mDate, dateFormatHM);
                } else if (hour >= 0) {

                    if (hour == 0) {
                        // With hour 0 this equals the minute-field difference; 10:20:59 against
                        // 10:21:00 gives 1, because seconds are ignored.
                        int mintues = DateFormatUtils.getOffectMinutes(calendar.getTimeInMillis(),
                                todCalendar.getTimeInMillis());
                        if (mintues > 0) {
                            return mintues + "分钟前";
                        } else if (mintues >= 0) {
                            return "刚刚";
                        }
                    }
                }
            }

            // Reached for other days and for times later than now on the same day, where the hour
            // or minute offset is negative.
            String dateStr = getStringByFormat(mDate, pDateFormat);
            if (!StringUtils.isEmpty(dateStr)) {
                return dateStr;
            }

        } catch (Exception e) {
        }

        return mDate;
    }

    /**
     * 将日期转换为描述
     *
     * @param mDate
     * @return
     */
    public static String formatDateStr2Desc2(String mDate) {
        // Like formatDateStr2Desc, but same-day times of one hour or more show only HH:mm, the
        // previous calendar day shows "昨天" plus HH:mm, and older or future dates use "yyyy/MM/dd".
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormatYMDHMS);
        Calendar calendar = Calendar.getInstance();
        Calendar todCalendar = Calendar.getInstance();

        try {
            todCalendar.setTime(formatter.parse(mDate));
            calendar.setTime(new Date());

            int startDay = getOffectDay(calendar.getTimeInMillis(), todCalendar.getTimeInMillis());

            if (startDay == 0) {
                int hour = getOffectHour(calendar.getTimeInMillis(), todCalendar.getTimeInMillis());

                if (hour > 0) {
                    return getStringByFormat(mDate, "HH:mm");
                } else if (hour >= 0) {

                    if (hour == 0) {
                        int mintues = DateFormatUtils.getOffectMinutes(calendar.getTimeInMillis(),
                                todCalendar.getTimeInMillis());
                        if (mintues > 0) {
                            return mintues + "分钟前";
                        } else if (mintues >= 0) {
                            return "刚刚";
                        }
                    }
                }
            } else if (startDay > 0) {
                // An offset of 1 is the previous calendar date, so 23:59 yesterday viewed at 00:01
                // today is "昨天23:59".
                if (startDay == 1) {
                    return "昨天" + getStringByFormat(mDate, dateFormatHM);
                }
            }

            // Covers two or more days back and any future date; the input is returned only if this
            // reformatting comes back empty or null.
            String dateStr = getStringByFormat(mDate, "yyyy/MM/dd");
            if (!StringUtils.isEmpty(dateStr)) {
                return dateStr;
            }

        } catch (Exception e) {
        }

        return mDate;
    }

    public static String formatDateTaday(String mDate) {
        // Returns "今天" with two spaces and HH:mm when mDate is on today's date, otherwise the
        // input unchanged, including on parse failure.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormatYMDHMS);
        Calendar calendar = Calendar.getInstance();
        Calendar todCalendar = Calendar.getInstance();

        try {
            todCalendar.setTime(formatter.parse(mDate));
            calendar.setTime(new Date());

            int startDay = getOffectDay(calendar.getTimeInMillis(), todCalendar.getTimeInMillis());

            if (startDay == 0) {
                return "今天" + "  " + getStringByFormat(mDate, "HH:mm");
            }

        } catch (Exception e) {
        }

        return mDate;
    }

    /**
     * Like formatDateTaday with a trailing " 前", plus a "明天" form when the date is the next
     * calendar day.
     */
    public static String formatDateStrTaday(String mDate) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormatYMDHMS);
        Calendar calendar = Calendar.getInstance();
        Calendar todCalendar = Calendar.getInstance();

        try {
            todCalendar.setTime(formatter.parse(mDate));
            calendar.setTime(new Date());

            int startDay = getOffectDay(calendar.getTimeInMillis(), todCalendar.getTimeInMillis());

            if (startDay == 0) {
                return "今天" + "  " + getStringByFormat(mDate, "HH:mm") + " 前";
            } else if (startDay < 0) {
                // A negative offset means mDate is later than now; -1 is exactly the next calendar
                // date.
                if (startDay == -1) {
                    return "明天" + "  " + getStringByFormat(mDate, "HH:mm") + " 前";
                }
            }

        } catch (Exception e) {
        }

        return mDate;
    }

    /**
     * 获取今天0点时刻的Calendar
     *
     * @return
     */
    public static Calendar getCalendar4Today() {
        // Only hour, minute and second are zeroed; the millisecond field keeps its value from the
        // moment of the call.
        Calendar current = Calendar.getInstance();

        Calendar today = Calendar.getInstance();
        today.set(Calendar.YEAR, current.get(Calendar.YEAR));
        today.set(Calendar.MONTH, current.get(Calendar.MONTH));
        today.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH));
        // 将小时至0
        today.set(Calendar.HOUR_OF_DAY, 0);
        // 将分钟至0
        today.set(Calendar.MINUTE, 0);
        // 将秒至0
        today.set(Calendar.SECOND, 0);

        return today;
    }

    /**
     * 获取昨天0点时刻的Calendar
     *
     * @return
     */
    public static Calendar getCalendar4Yesterday() {
        Calendar current = Calendar.getInstance();

        Calendar yesterday = Calendar.getInstance();

        yesterday.set(Calendar.YEAR, current.get(Calendar.YEAR));
        yesterday.set(Calendar.MONTH, current.get(Calendar.MONTH));
        // On the 1st this sets day 0, which the lenient Calendar resolves to the last day of the
        // previous month.
        yesterday.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH) - 1);
        // 将小时至0
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        // 将分钟至0
        yesterday.set(Calendar.MINUTE, 0);
        // 将秒至0
        yesterday.set(Calendar.SECOND, 0);

        return yesterday;
    }

    /**
     * 获取今年第一天0点时刻的Calendar
     *
     * @return
     */
    public static Calendar getCalendar4Toyear() {
        // Builds January 1 of the current year at 00:00:00; the millisecond field is left as it
        // was.
        Calendar current = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();

        yesterday.set(Calendar.YEAR, current.get(Calendar.YEAR));
        yesterday.set(Calendar.MONTH, Calendar.JANUARY);
        yesterday.set(Calendar.DAY_OF_MONTH, 1);
        // 将小时至0
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        // 将分钟至0
        yesterday.set(Calendar.MINUTE, 0);
        // 将秒至0
        yesterday.set(Calendar.SECOND, 0);

        return yesterday;
    }

    /**
     * Splits totalSeconds into hours and whole minutes, dropping leftover seconds: 3725 gives
     * hours 1, remainder 125, minutes 2, so "剩余签收时间:01小时02分钟". Zero or negative input returns
     * "已超时".
     */
    public static String formatDuring(long totalSeconds) {
        if (totalSeconds <= 0) {
            return "已超时";
        }
        StringBuilder sb = new StringBuilder();

        long hours = totalSeconds / (60 * 60);
        if (hours > 0) {
            totalSeconds = totalSeconds - hours * 3600;
        }
        long minutes = totalSeconds / 60;

        sb.append("剩余").append("签收时间:");
        // Values below 10 get a leading zero; 100 hours or more are printed in full.
        sb.append(hours >= 10 ? hours + "" : "0" + hours).append("小时");
        sb.append(minutes >= 10 ? minutes + "" : "0" + minutes).append("分钟");

        return sb.toString();
    }

    /**
     * Renders totalSeconds as HH:mm:ss: 3725 gives 1 hour, 2 minutes and 5 seconds, so "01:02:05";
     * zero or negative gives "00:00:00".
     */
    public static String formatDuring2(long totalSeconds) {
        if (totalSeconds <= 0) {
            return "00:00:00";
        }
        StringBuilder sb = new StringBuilder();

        long hours = totalSeconds / (60 * 60);
        if (hours > 0) {
            totalSeconds = totalSeconds - hours * 3600;
        }
        long minutes = totalSeconds / 60;
        if (minutes > 0) {
            totalSeconds = totalSeconds - minutes * 60;
        }
        long seconds = totalSeconds;

        sb.append(hours >= 10 ? hours + "" : "0" + hours).append(":");
        sb.append(minutes >= 10 ? minutes + "" : "0" + minutes).append(":");
        sb.append(seconds >= 10 ? seconds + "" : "0" + seconds);

        return sb.toString();
    }

    /**
     * @param hour
     * @return 根据当前一天的某个点的小时数，来获取其时间戳
     */
    public static long getTodayHourMs(int hour) {

        long now = System.currentTimeMillis();

        // Eight hours are added before taking the remainder by DAY, so the base is local midnight
        // in a zone eight hours ahead of UTC. `hour` hours are then added. The hour term is
        // computed in int and overflows for hour above 596.
        long mTimeStamp = now - ((now + (8 * 60 * 60 * 1000)) % DAY)
                + (hour * 60 * 60 * 1000);
        return mTimeStamp;
    }

    /**
     * Builds half-hour time slots from 8:00 to 23:59 as unpadded strings such as "8:00". When temp
     * equals currentDate, slots start at the current hour, which is rounded up: at 14:40 the list
     * starts "15:00", "15:30", at 14:20 it starts "14:30", "15:00". The contains check keeps the
     * rounded-up next hour from being added twice. A null currentDate throws NullPointerException.
     */
    public static List<String> getTime(String temp, String currentDate) {

        List<String> timeList = new ArrayList<>();

        int currentHour = DateFormatUtils.currentHour();
        int currentMintue = DateFormatUtils.currentMinute();

        if (currentDate.equals(temp)) {
            // 当天时间

            int hour;

            // Before 8:00 the list starts at 8; from 8 on it starts at the current hour.
            if (currentHour >= 8) {
                hour = currentHour;
                for (int i = hour; i <= 23; i++) {
                    if (currentHour == i) {
                        if (currentMintue > 30) {
                            // At 23:31 or later this adds "24:00" and, since the loop then ends,
                            // that is the only entry.
                            timeList.add((currentHour + 1) + ":00");
                        } else {
                            timeList.add(currentHour + ":30");
                        }
                    } else {

                        if (!timeList.contains(i + ":00")) {
                            timeList.add(i + ":00");
                        }
                        if (23 != i) {
                            timeList.add(i + ":30");
                        } else {
                            timeList.add(i + ":59");
                        }

                    }
                }
            } else {
                // Here currentHour is below 8, so the currentHour == i branch is never taken and
                // the full 8:00 to 23:59 list is produced.
                hour = 8;
                for (int i = hour; i <= 23; i++) {
                    if (currentHour == i) {
                        if (currentMintue > 30) {
                            timeList.add((currentHour + 1) + ":00");
                        } else {
                            timeList.add(currentHour + ":30");
                        }
                    } else {

                        if (!timeList.contains(i + ":00")) {
                            timeList.add(i + ":00");
                        }
                        if (23 != i) {
                            timeList.add(i + ":30");
                        } else {
                            timeList.add(i + ":59");
                        }

                    }
                }
            }

        } else {
            // 后面几天
            int hour = 8;
            // Any other day gets the full list: 15 hours from 8 to 22 with two slots each, plus
            // "23:00" and "23:59", 32 entries.
            for (int i = hour; i <= 23; i++) {
                timeList.add(i + ":00");
                if (23 != i) {
                    timeList.add(i + ":30");
                } else {
                    timeList.add(i + ":59");
                }
            }
        }
        return timeList;
    }

    public static int currentHour() {
        // Read from a fresh Calendar in the default time zone, so each call reflects the moment it
        // is made.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int currentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 取得当天前后几天的日期
     *
     * @param day
     * @return String
     */
    public static String getNear3Days(int day) {
        // day is an offset from today, negative for past days; Calendar.add carries across month
        // and year ends, and the result is "yyyy-MM-dd".
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYMD, Locale.getDefault());
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(new Date());
        c.add(GregorianCalendar.DATE, day);
        String date = sdf.format(c.getTime());
        return date;
    }

    /**
     * 获取一天的开始时间戳
     *
     * @return
     */
    public static long getFirstTimeOfDay() {
        long mTime = -1l;
        try {
            // Builds today's date string at midnight and parses it back; if parsing fails
            // getDateByFormat returns null, the getTime call throws, and -1 is returned.
            String mDate = getCurrentDate(DateFormatUtils.dateFormatYMD) + " 00:00:00";
            mTime = getDateByFormat(mDate, DateFormatUtils.dateFormatYMDHMS).getTime();
        } catch (Exception e) {
            mTime = -1l;
        }
        return mTime;
    }

    /**
     * 获取一天的结束时间戳
     *
     * @return
     */
    public static long getLastTimeOfDay() {
        long mTime = -1l;
        try {
            // The default lenient parser rolls hour 24 into 00:00 of the next day, so this yields
            // the first millisecond after today.
            String mDate = getCurrentDate(DateFormatUtils.dateFormatYMD) + " 24:00:00";
            mTime = getDateByFormat(mDate, DateFormatUtils.dateFormatYMDHMS).getTime();
        } catch (Exception e) {
            mTime = -1l;
        }
        return mTime;
    }

    /**
     * 获取本周指定星期几的日期
     *
     * @param pDateFormat
     * @param pDayOfWeek
     * @return
     */
    private static String getDayOfWeek(String pDateFormat, int pDayOfWeek) {
        String week = null;
        try {
            // Only the date is shifted; the time of day stays at the moment of the call, which
            // shows if pDateFormat includes time fields.
            Calendar c = new GregorianCalendar();
            SimpleDateFormat sf = new SimpleDateFormat(pDateFormat);

            // DAY_OF_WEEK从周日开始，周日要算作本周最后一天
            int nowDay = c.get(Calendar.DAY_OF_WEEK);

            if (nowDay == pDayOfWeek) {
                week = sf.format(c.getTime());
            } else {
                int day = 0;

                day = pDayOfWeek - nowDay;

                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). A Sunday target is pushed
                // forward to close the week: on Wednesday (4), 1 - 4 = -3 becomes 7 - 3 = 4 days
                // ahead. Other targets use the plain difference, so Monday from Wednesday is 2 - 4
                // = -2 days. On a Sunday, which closes the week, other targets go back a week.
                if (pDayOfWeek == 1) {
                    day = 7 - Math.abs(day);
                } else if (nowDay == 1) {
                    day = day - 7;
                }
                c.add(Calendar.DATE, day);

                week = sf.format(c.getTime());
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getDayOfWeek", e);
        }

        return week;
    }

    /**
     * 获得本月第一天
     *
     * @param pDateFormat
     * @return
     */
    public static String getFirstDayOfMonth(String pDateFormat) {
        String month = null;
        try {
            Calendar c = new GregorianCalendar();
            SimpleDateFormat sf = new SimpleDateFormat(pDateFormat);

            // Moves to day 1 of the current month while keeping the time of day.
            c.set(Calendar.DATE, 1);
            month = sf.format(c.getTime());
        } catch (Exception e) {
            LogUtils.e(TAG, "getFirstDayOfMonth", e);
        }
        return month;
    }

    /**
     * 获得本月最后一天
     *
     * @param pDateFormat
     * @return
     */
    public static String getLastDayOfMonth(String pDateFormat) {
        String month = null;
        try {
            Calendar c = new GregorianCalendar();
            SimpleDateFormat sf = new SimpleDateFormat(pDateFormat);

            // 把本月最后一天赋值进去
            c.set(Calendar.DATE, 1);
            // roll changes only the day field and wraps within the month, so day 1 minus one
            // becomes the month's last day (30, 31, 28 or 29) without changing month or year.
            c.roll(Calendar.DATE, -1);

            month = sf.format(c.getTime());
        } catch (Exception e) {
            LogUtils.e(TAG, "getLastDayOfMonth", e);
        }
        return month;
    }

    /**
     * 获取本周星期几 星期的第一天为周一，最后一天为周日（yyy-MM-dd HH:mm:ss）
     *
     * @param pDateFormat
     * @return
     */
    public static String getFirstDayOfWeek(String pDateFormat) {
        // 2 is Calendar.MONDAY.
        String week = DateFormatUtils.getDayOfWeek(pDateFormat, 2);

        return week;
    }

    /**
     * 获取本周星期几 星期的第一天为周一，最后一天为周日（yyy-MM-dd HH:mm:ss）
     *
     * @param pDateFormat
     * @return
     */
    public static String getLastDayOfWeek(String pDateFormat) {
        // 1 is Calendar.SUNDAY, which getDayOfWeek moves forward to close the week.
        String week = DateFormatUtils.getDayOfWeek(pDateFormat, 1);

        return week;
    }

    /**
     * 获取指定日期是星期几<br>
     *
     * @param dateTime
     * @param datetimePattern
     * @return 指定日期是星期几
     */
    public static String getWeekNumber(String dateTime, String datetimePattern) {
        // Returns the Chinese weekday name for dateTime parsed with datetimePattern; any parse
        // failure, including null input, returns "错误", but an invalid pattern throws from the
        // constructor.
        Calendar c = new GregorianCalendar();

        SimpleDateFormat sf = new SimpleDateFormat(datetimePattern);

        Date date;
        try {

            date = sf.parse(dateTime);

        } catch (Exception e) {
            return "错误";
        }

        c.setTime(date);

        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 maps Sunday to case 0.
        int week = c.get(Calendar.DAY_OF_WEEK) - 1;

        String stringWeek;
        switch (week) {
            case 0:
                stringWeek = "星期日";
                break;
            case 1:
                stringWeek = "星期一";
                break;
            case 2:
                stringWeek = "星期二";
                break;
            case 3:
                stringWeek = "星期三";
                break;
            case 4:
                stringWeek = "星期四";
                break;
            case 5:
                stringWeek = "星期五";
                break;
            case 6:
                stringWeek = "星期六";
                break;
            default:
                stringWeek = "星期日";
                break;
        }

        return stringWeek;
    }

    /**
     * 获取上个月一个月份
     *
     * @return
     */
    public static String getLastMonth() {
        // Steps back one month from now; January becomes December of the previous year, and only
        // year and month are printed, so day clamping by Calendar does not show.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYM, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        String month = sdf.format(calendar.getTime());

        return month;
    }

    /**
     * 查询这周的起始日期
     *
     * @return
     */
    public static Map<String, Long> getWeekDay() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, Long> map = new HashMap<>();

        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        // DAY_OF_WEEK is resolved within the week defined by the default locale's first day of
        // week, so the results depend on locale. Milliseconds keep their current value.
        // A Sunday that starts the week is taken as the end of the previous week.
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && c.getFirstDayOfWeek() == Calendar.SUNDAY) {
            c.add(Calendar.DATE, -7);
        }
        // Setting DAY_OF_WEEK to 2 (Monday) moves within the current week; the time fields set
        // above are kept.
        c.set(Calendar.DAY_OF_WEEK, 2);
        map.put("mon", c.getTimeInMillis());

        // In a Sunday-first week, setting Sunday moves to the day before the Monday, and adding
        // one week then lands on the Sunday after it, six days past Monday.
        c.set(Calendar.DAY_OF_WEEK, 1);
        c.add(Calendar.WEEK_OF_YEAR, 1);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        map.put("sun", c.getTimeInMillis());

        return map;
    }

    /**
     * 闰年判断
     *
     * @param pYear
     * @return 如果为闰年 返回true；否则 false。
     */
    public static boolean isLeapYear(int pYear) {
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400; 1900 gives false and
        // 2000 gives true.
        if (pYear % 4 == 0 && pYear % 100 != 0) {
            return true;
        } else if (pYear % 400 == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取明天的日期
     *
     * @return
     */
    public static String getTomoData(boolean isFormat) {
        // Month numbers are kept as strings and compared with String.valueOf(month), since month
        // below is 1-based.
        String[] arrbig = { "1", "3", "5", "7", "8", "10", "12" };
        String[] arrlit = { "4", "6", "9", "11" };
        List<String> big = Arrays.asList(arrbig);
        List<String> lit = Arrays.asList(arrlit);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int year_you = year;
        int month_you = month;
        int day_you = day;

        // Days 30 and 31 and the last day of February are treated as month ends. Day 30 in a
        // 31-day month becomes 31 of the same month. Day 30 in a 30-day month moves to the 1st of
        // the next month. The last day of February moves to March 1. Every other day just adds 1.
        if (day == 30) {
            if (big.contains(String.valueOf(month))) {
                day_you = 31;
            }
            if (!lit.contains(String.valueOf(month))) {
                month_you = month;
            } else if (month != 12) {
                day_you = 1;
                month_you = month + 1;
            } else {
                day_you = 1;
                month_you = 1;
                year_you += 1;
            }
        } else if (day == 31) {
            day_you = 1;
            if (month != 12) {
                month_you = month + 1;
            } else {
                day_you = 1;
                month_you = 1;
                year_you += 1;
            }
        } else if (month == 2 && day == (isLeapYear(year) ? 29 : 28)) {
            day_you = 1;
            month_you = 3;
        } else {
            day_you += 1 ;
        }

        // Each of month and day is zero-padded to two digits, giving yyyy-MM-dd; four branches
        // cover the padding combinations.
        if (isFormat) {
            if (day_you < 10 && month_you < 10) {
                return year_you + "-0" + month_you + "-0" + day_you;
            } else if (day_you >= 10 && month_you < 10) {
                return year_you + "-0" + month_you + "-" + day_you;
            } else if (day_you < 10 && month_you >= 10) {
                return year_you + "-" + month_you + "-0" + day_you;
            }else{
                return year_you + "-" + month_you + "-" + day_you;
            }
        }else{
            // Unformatted output is unpadded, as month, "月", day, "日".
            return month_you + "月" + day_you + "日";
        }
    }

    /**
     * 获取明天的日期 yyyy-MM-dd
     */
    public static String getTomoData() {
        // Same month-end rules as getTomoData(boolean), with output always in zero-padded
        // yyyy-MM-dd form.
        String[] arrbig = { "1", "3", "5", "7", "8", "10", "12" };
        String[] arrlit = { "4", "6", "9", "11" };
        List<String> big = Arrays.asList(arrbig);
        List<String> lit = Arrays.asList(arrlit);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int year_you = year;
        int month_you = month;
        int day_you = day;

        if (day == 30) {
            if (big.contains(String.valueOf(month))) {
                day_you = 31;
            }
            if (!lit.contains(String.valueOf(month))) {
                month_you = month;
            } else if (month != 12) {
                day_you = 1;
                month_you = month + 1;
            } else {
                day_you = 1;
                month_you = 1;
                year_you += 1;
            }
        } else if (day == 31) {
            day_you = 1;
            if (month != 12) {
                month_you = month + 1;
            } else {
                day_you = 1;
                month_you = 1;
                year_you += 1;
            }
        } else if (month == 2 && day == (isLeapYear(year) ? 29 : 28)) {
            day_you = 1;
            month_you = 3;
        } else {
            day_you += 1;
        }

        // The month carries its leading dash and pad; the day is padded separately below.
        String monthStr = month_you < 10 ? "-0" + month_you : "-" + month_you;
        if (day_you < 10) {
            return year_you + monthStr + "-0" + day_you;
        } else {
            return year_you + monthStr + "-" + day_you;
        }
    }

    /**
     * 获取当前的月-日
     */
    public static String currentData(){
        long l = System.currentTimeMillis();
        // Month and day of the current moment in the default time zone, zero-padded as MM-dd.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        String date = simpleDateFormat.format(l);
        return date;
    }

    /**
     * 获取指定时间的日
     */
    public static String getddBydate(String data){
        // Reformats a "yyyy-MM-dd HH:mm" string to "MM-dd" and splits on the dash, so index 1 is
        // the zero-padded day: day 7 gives "07". A parse failure gives null and returns an empty
        // string.
        String du = getStringByFormat(data,
                dateFormatYMDHM, dateFormatMD);
        if (du != null && du.length()>0){
            LogUtils.d("getddBydate->md:" + du);
            String[] split = du.split("-");
            return split[1];
        }else {
            return "";
        }
    }

    public static String getToday() {
        // Today as yyyy-MM-dd in the default time zone; Today, Second and Three append fixed times
        // to it to build their windows.
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);
        return formatter1.format(calendar.getTime());
    }

    public static String getTomorrow() {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries across month and year ends, so the last day of a month is followed
        // by the 1st of the next.
        calendar.add(Calendar.DATE, 1);
        String tommorowday = formatter1.format(calendar.getTime());
        return tommorowday;
    }

    public static String getBefore() {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Yesterday as yyyy-MM-dd; Three uses it for the start of its overnight window.
        calendar.add(Calendar.DATE, -1);
        String yesterday = formatter1.format(calendar.getTime());
        return yesterday;

    }

    public static int getSendDate(String str, int field) {
        Date date;
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int year;
        int month;
        int dayOfMonth;
        try {
            // A null or unparsable str is caught by the broad catch and ends as -1.
            date = sDateFormat.parse(str);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DATE);
            // `field` selects the field: 1 is the year, 2 is the month counted from 0 (January is
            // 0), and 3 is the day of month. Any other value, or a parse failure, returns -1.
            if (field == 1) {
                return year;
            } else if (field == 2) {
                return month;
            } else if (field == 3) {
                return dayOfMonth;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getCurrentDate", e);
        }
        return -1;
    }

    public static boolean Today(String dateStr) {
        Date dd = null;
        Date begin = null;
        Date end = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If any parse fails, false is returned.
        // The window is today 06:00:00 to 20:59:59, inclusive.
        try {
            dd = format.parse(dateStr);
            begin = format.parse(getToday() + " 06:00:00");
            end = format.parse(getToday() + " 20:59:59");
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return isEffectiveDate(dd, begin, end);

    }

    public static boolean Second(String dateStr) {
        Date dd = null;
        Date begin = null;
        Date end = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The window is today 21:00:00 to tomorrow 05:59:59, inclusive. An unparsable dateStr
        // gives false.
        try {
            dd = format.parse(dateStr);
            begin = format.parse(getToday() + " 21:00:00");
            end = format.parse(getTomorrow() + " 05:59:59");
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return isEffectiveDate(dd, begin, end);
    }

    public static boolean Three(String dateStr) {
        Date dd = null;
        Date begin = null;
        Date end = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The window is yesterday 21:00:00 to today 05:59:59, inclusive. An unparsable dateStr
        // gives false.
        try {
            dd = format.parse(dateStr);
            begin = format.parse(getBefore() + " 21:00:00");
            end = format.parse(getToday() + " 05:59:59");
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return isEffectiveDate(dd, begin, end);

    }

    /**
     * Returns true when nowTime lies in [startTime, endTime]: the equality checks cover both ends,
     * because after and before are strict. With start 06:00:00 and end 20:59:59, both 06:00:00 and
     * 20:59:59 give true, and 21:00:00 gives false. A null argument throws NullPointerException.
     */
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        if (nowTime.getTime() == startTime.getTime() || nowTime.getTime() == endTime.getTime()) {
            return true;
        }
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        return date.after(begin) && date.before(end);
    }

    /**
     * 判断今天是否是公众的放假日 先获取今天日期，例如：20180117。 通过这个接口将今天的日期放入到url中，
     * 例如：http://tool.bitefu.net/jiari/?d=20180117。
     * 接口返回0表示工作日，1表示休息日，2表示节假日。
     *
     * @return 是否为节假日
     */
    public static boolean isHoliday() {
        // Sends today's date as yyyyMMdd to a remote service and returns true only if the whole
        // response body, joined without line breaks, is exactly "2". The request runs on the
        // calling thread and blocks; on the Android main thread the platform refuses network
        // access, and like any other failure that leaves json null and returns false.
        String json = null;
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        String day = sf.format(new Date());
        StringBuffer sb = new StringBuffer();
        String urlString = "http://tool.bitefu.net/jiari/?d=" + day;
        HttpURLConnection con = null;
        InputStreamReader inr = null;
        try {
            URL url = new URL(urlString);
            // The connection from url.openConnection() is passed to the instrumentation helper,
            // and its result is cast back to HttpURLConnection before use.
            con = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
            con.setRequestMethod("GET");
            con.connect();
            InputStream in = con.getInputStream();
            inr = new InputStreamReader(in, "UTF-8");
            BufferedReader buffer = new BufferedReader(inr);
            String inputLine = null;
            while ((inputLine = buffer.readLine()) != null) {
                sb.append(inputLine);
            }
            buffer.close();
            json = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inr != null) {
                try {
                    inr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
        return TextUtils.equals(json, "2");
    }

    /**
     * 将时间转换成时间戳
     */
    public static long timeToMillisecond(String time) {
        // Parses a yyyy-MM-dd string as midnight in the default time zone and returns its epoch
        // milliseconds; a ParseException gives 0, while null input throws NullPointerException,
        // which is not caught.
        long mTime = 0l;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYMD, Locale.getDefault());
            TimeZone timeZone = TimeZone.getDefault();
            sdf.setTimeZone(timeZone);
            Date date = sdf.parse(time);
            mTime = date.getTime();
        } catch (ParseException e) {
            LogUtils.e(TAG, "getLastDayOfMonth", e);
        }
        return mTime;
    }

    /**
     * 将时间转换成时间戳，先按yyyy-MM-dd HH:mm:ss解析，失败再按yyyy-MM-dd解析
     */
    public static long formatTimeToMillisecond(String pTime) {
        // Tries the full "yyyy-MM-dd HH:mm:ss" pattern first and falls back to date-only, so a
        // date-only string resolves to local midnight. If both fail the result is 0; null input
        // throws from the first parse and is not caught.
        long mTime = 0l;
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYMDHMS, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        try {
            Date date = sdf.parse(pTime);
            mTime = date.getTime();
        } catch (ParseException e) {
            try {
                SimpleDateFormat sdfDay = new SimpleDateFormat(dateFormatYMD, Locale.getDefault());
                TimeZone timeZone = TimeZone.getDefault();
                sdfDay.setTimeZone(timeZone);
                Date date = sdfDay.parse(pTime);
                mTime = date.getTime();
            } catch (ParseException e1) {
                LogUtils.e(TAG, "getLastDayOfMonth", e);
                mTime = 0l;
            }
        }
        return mTime;
    }

    // 把时间转换成秒
    public static long getSecondsFromDate(String date) {
        // Null or blank input returns 0, as does a parse failure; otherwise epoch milliseconds are
        // divided by 1000, discarding the sub-second part.
        if (date == null || date.trim().equals("")) {
            return 0;
        }
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long seconds = 0;
        try {
            seconds = df.parse(date).getTime() / 1000l;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return seconds;
    }

    /**
     * Hour-field difference plus 24 per calendar-day offset: current 01:00 on one day and item
     * 23:00 the day before give 1 - 23 + 24 = 2, although only two hours passed by chance of
     * alignment, and minutes are ignored.
     */
    public static int getOffsetHour(long currentTime, long itemTime) {


        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(currentTime);


        Calendar item = Calendar.getInstance();
        item.setTimeInMillis(itemTime);

        int offsetHour = (current.get(Calendar.HOUR_OF_DAY)) - (item.get(Calendar.HOUR_OF_DAY)) + getOffsetDay(currentTime, itemTime) * 24;

        return offsetHour;

    }


    /**
     * Counts calendar days from itemTime to currentTime using year and day-of-year fields. When
     * current is in an earlier year, the length of each year from current's on is subtracted: item
     * on day 2 of the next year and current on day 365 of a 365-day year give -365 + 365 - 2 = -2.
     */
    public static int getOffsetDay(long currentTime, long itemTime) {

        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(currentTime);


        Calendar item = Calendar.getInstance();
        item.setTimeInMillis(itemTime);

        int yearCurrent  = current.get(Calendar.YEAR);
        int yearItem  = item.get(Calendar.YEAR);

        int dayCurrent = current.get(Calendar.DAY_OF_YEAR);
        int dayItem = item.get(Calendar.DAY_OF_YEAR);


        int offsetYear = yearCurrent - yearItem;

        int offsetDay = 0;

        if(offsetYear > 0){
            for (int i = 0; i < offsetYear; i++) {
                offsetDay += item.getActualMaximum(Calendar.DAY_OF_YEAR) ;
                item.add(Calendar.YEAR, 1);
            }
        }else if(offsetYear < 0){

            for (int i = 0; i < -offsetYear; i++) {
                offsetDay -= current.getActualMaximum(Calendar.DAY_OF_YEAR) ;
                current.add(Calendar.YEAR, 1);
            }
        }
        offsetDay += dayCurrent - dayItem;


        return offsetDay;

    }


    /**
     * Difference of the year fields, not full years elapsed: the last day of one year and the
     * first day of the next give 1.
     */
    public static int getOffectYear(long currentTime, long itemTime) {

        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(currentTime);


        Calendar item = Calendar.getInstance();
        item.setTimeInMillis(itemTime);

        int year = current.get(Calendar.YEAR)-item.get(Calendar.YEAR);
        return year;
    }

    /**
     * Same hour-field arithmetic as getOffsetHour, built on getOffectDay; formatDateStr2Desc and
     * getOffectMinutes depend on it.
     */
    public static int getOffectHour(long currentTime, long itemTime) {


        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(currentTime);


        Calendar item = Calendar.getInstance();
        item.setTimeInMillis(itemTime);

        int offsetHour = (current.get(Calendar.HOUR_OF_DAY)) - (item.get(Calendar.HOUR_OF_DAY)) + getOffectDay(currentTime, itemTime) * 24;

        return offsetHour;

    }


    public static int getOffectDay(long currentTime, long itemTime) {

        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(currentTime);


        Calendar item = Calendar.getInstance();
        item.setTimeInMillis(itemTime);


        int yearCurrent  = current.get(Calendar.YEAR);
        int yearItem  = item.get(Calendar.YEAR);

        int dayCurrent = current.get(Calendar.DAY_OF_YEAR);
        int dayItem = item.get(Calendar.DAY_OF_YEAR);


        int offsetYear = yearCurrent - yearItem;

        int offsetDay = 0;

        // When current is in a later year, the length of each year from the item's on is added so
        // the count crosses the year boundaries. For an item on day 365 of a 365-day year and
        // current on day 2 of the next year: 365 + 2 - 365 = 2. A positive result means itemTime
        // is earlier.
        if(offsetYear > 0){
            for (int i = 0; i < offsetYear; i++) {
                offsetDay += item.getActualMaximum(Calendar.DAY_OF_YEAR) ;
                item.add(Calendar.YEAR, 1);
            }
        }else if(offsetYear < 0){

            // Mirror of the branch above for a current time in an earlier year, giving a negative
            // count.
            for (int i = 0; i < -offsetYear; i++) {
                offsetDay -= current.getActualMaximum(Calendar.DAY_OF_YEAR) ;
                current.add(Calendar.YEAR, 1);
            }
        }
        offsetDay += dayCurrent - dayItem;


        return offsetDay;

    }


    /**
     * 计算两个时间戳之间相差的分钟数
     *
     * @param currentTime
     * @param itemTime
     * @return
     */
    public static int getOffectMinutes(long currentTime,long itemTime) {
        // Minute-field difference plus 60 per hour offset, with seconds ignored: current 11:01 and
        // item 10:59 give 1 - 59 + 1 * 60 = 2.
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(currentTime);


        Calendar item = Calendar.getInstance();
        item.setTimeInMillis(itemTime);

        int offsetMinutes = (current.get(Calendar.MINUTE)) - (item.get(Calendar.MINUTE)) + getOffectHour(currentTime, itemTime) * 60;

        return offsetMinutes;

    }

    /**
     * Describes the gap from itemTime to currentTime in the largest fitting unit: up to 1 minute,
     * including negative offsets for future items, gives "1分钟", under 60 gives minutes, under 24
     * hour-field steps gives hours, otherwise calendar days. Since each unit is a field
     * difference, 90 minutes can show as 1 or 2 hours depending on where the hour boundaries fall.
     */
    public static String getOffectFromCurrent(long currentTime, long itemTime) {
        int minutes = getOffectMinutes(currentTime,itemTime);
        String desc = "";

        if (minutes <= 1) {
            desc = "1分钟";
        } else if(minutes < 60) {
            desc = minutes+"分钟";
        }else{

            int hours = getOffectHour(currentTime,itemTime);
            if(hours < 24){
                desc = hours+"小时";
            }else {
                int days = getOffectDay(currentTime,itemTime);
                desc = days+"天";
            }


        }



        return desc;

    }
}
