package com.prisalin.ydcabin.datePicker;

/**
 * 滚轮选中的日期变化（未选的一级为 null）
 */
public interface OnDateSelectedListener {

    void onDateSelected(Integer year, Integer month, Integer day);
}
