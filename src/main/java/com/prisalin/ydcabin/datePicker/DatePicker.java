package com.prisalin.ydcabin.datePicker;

import android.app.Activity;

import com.prisalin.ydcabin.datePicker.widget.DateWheelLayout;

/**
 * 日期选择框（按日、周、月、年、自定义），内容是 DateWheelLayout。
 */
public class DatePicker extends PickerDialog {

    private final DateWheelLayout wheelLayout;
    private OnDatePickedListener onDatePickedListener;
    private OnDateModePickedListener onDateModePickedListener;

    public DatePicker(Activity activity) {
        super(activity);
        wheelLayout = new DateWheelLayout(activity);
        setBodyView(wheelLayout);
    }

    public DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.onDatePickedListener = listener;
    }

    public void setOnDatePickedListener(OnDateModePickedListener listener) {
        this.onDateModePickedListener = listener;
    }

    @Override
    protected void onOk() {
        int year = valueOf(wheelLayout.yearValue);
        int month = valueOf(wheelLayout.monthValue);
        int day = valueOf(wheelLayout.dayValue);
        int mode = wheelLayout.getmDateMode();
        if (onDatePickedListener != null) {
            onDatePickedListener.onDatePicked(year, month, day, mode);
        }
        if (onDateModePickedListener != null) {
            int week = valueOf(wheelLayout.weekValue);
            int customIndex = wheelLayout.getSelectedCustomIndex();
            onDateModePickedListener.onDatePicked(year, month, day, week, customIndex, mode);
        }
    }

    private static int valueOf(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * 选中的年、月、日和日期模式（1 为年月）
     */
    public interface OnDatePickedListener {
        void onDatePicked(int year, int month, int day, int mode);
    }

    /**
     * 选中的年、月、日、周、自定义项下标和日期模式（0 日，1 月，2 年，3 周，4 自定义）
     */
    public interface OnDateModePickedListener {
        void onDatePicked(int year, int month, int day, int week, int customIndex, int mode);
    }
}
