package com.prisalin.ydcabin.datePicker;

/**
 * 年份原样显示，月、日补足两位（5 显示为 05）
 */
public class SimpleDateFormatter implements DateFormatter {

    @Override
    public String formatYear(int year) {
        return String.valueOf(year);
    }

    @Override
    public String formatMonth(int month) {
        return month < 10 ? "0" + month : String.valueOf(month);
    }

    @Override
    public String formatDay(int day) {
        return day < 10 ? "0" + day : String.valueOf(day);
    }
}
