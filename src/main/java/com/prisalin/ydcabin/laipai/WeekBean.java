/*
 * Holds one cell of a week-based calendar view. When isWeek is set, dateStr is shown unchanged;
 * otherwise dateStr is parsed with DateUtil.dateFormat and shown as its day of the month. Flags
 * mark weekend, current-week and current-month cells, and isCurrentMonth compares the cell's month
 * with a given date.
 */
package com.prisalin.ydcabin.laipai;

import android.text.TextUtils;

import com.prisalin.ydcabin.utils.DateUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class WeekBean implements Serializable {
    private String dateStr;
    private Date date;
    private boolean isWeek;
    private Date showDate;
    public boolean weekEnd;
    /**
     * Written only by setCurrentMonth; isCurrentMonth(Date) works out its own answer and does not
     * read this field.
     */
    private boolean isCurrentMonth;
    private boolean isCurrentWeek;



    public WeekBean(String dateStr) {
        this.dateStr = dateStr;
        this.isWeek = false;
        this.weekEnd = false;
    }

    /**
     * If dateStr can't be parsed, the error is printed and the calendar keeps the current time.
     */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        try {
            Date parse = DateUtil.dateFormat.parse(dateStr);
            calendar.setTime(parse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public Date getDate() {
        return date;
    }

    public String getDateStr() {
        return dateStr;
    }

    public Date getShowDate() {
        return showDate;
    }

    /**
     * A week cell returns dateStr unchanged, even when it is empty. Any other cell whose date
     * falls on the 15th gives "15", and empty or unparseable text gives an empty label.
     */
    public String getShowName() {
        if (isWeek) {
            return dateStr;
        }
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        try {
            Date parse = DateUtil.dateFormat.parse(dateStr);
            if (parse == null) {
                return "";
            }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
            return day + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Compares only the month field, so the same month in a different year also counts as current.
     */
    public boolean isCurrentMonth(Date showDate) {
        Calendar shownCalendar = Calendar.getInstance();
        shownCalendar.setTime(showDate);
        Calendar ownCalendar = getCalendar();
        return ownCalendar.get(Calendar.MONTH) == shownCalendar.get(Calendar.MONTH);
    }

    public boolean isCurrentWeek() {
        return isCurrentWeek;
    }

    public boolean isWeek() {
        return isWeek;
    }

    public boolean isWeekEnd() {
        return weekEnd;
    }

    public void setCurrentMonth(boolean currentMonth) {
        isCurrentMonth = currentMonth;
    }

    public void setCurrentWeek(boolean currentWeek) {
        isCurrentWeek = currentWeek;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setShowDate(Date showDate) {
        this.showDate = showDate;
    }

    public void setWeek(boolean week) {
        isWeek = week;
    }

    public void setWeekEnd(boolean weekEnd) {
        this.weekEnd = weekEnd;
    }
}
