/*
 * Holds one day cell of a date picker: a date string parsed with DateUtil.dateFormat, plus flags
 * that mark the day as selected or as the start or end of a selected range. getShowName turns the
 * string into the day-of-month label, and isCurrentMonth compares the day's month with a given
 * date.
 */
package com.prisalin.ydcabin.laipai;

import android.text.TextUtils;

import com.prisalin.ydcabin.utils.DateUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DayMonthYearBean implements Serializable {
    private String dateStr;
    /**
     * Only stored and returned here; isCurrentMonth takes its date as a parameter and does not
     * read this field.
     */
    private Date showDate;
    private boolean isCurrentMonth;
    public boolean isSelect;
    public boolean startSelect;
    private boolean endSelect;



    public DayMonthYearBean(String dateStr) {
        this.dateStr = dateStr;
        this.isSelect = false;
        this.startSelect = false;
        this.endSelect = false;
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

    public String getDateStr() {
        return dateStr;
    }

    public Date getShowDate() {
        return showDate;
    }

    /**
     * Returns the day of the month as text, for example "7" for the seventh day; returns an empty
     * string when dateStr is empty or can't be parsed.
     */
    public String getShowName() {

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

    public boolean isEndSelect() {
        return endSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isStartSelect() {
        return startSelect;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setEndSelect(boolean endSelect) {
        this.endSelect = endSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShowDate(Date showDate) {
        this.showDate = showDate;
    }

    public void setStartSelect(boolean startSelect) {
        this.startSelect = startSelect;
    }
}
