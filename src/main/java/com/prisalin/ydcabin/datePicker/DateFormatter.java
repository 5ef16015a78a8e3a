package com.prisalin.ydcabin.datePicker;

/**
 * 年、月、日滚轮上显示的文字
 */
public interface DateFormatter {

    String formatYear(int year);

    String formatMonth(int month);

    String formatDay(int day);
}
