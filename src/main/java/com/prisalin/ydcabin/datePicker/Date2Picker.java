package com.prisalin.ydcabin.datePicker;

import android.app.Activity;

import com.prisalin.ydcabin.datePicker.widget.Date2WheelLayout;

/**
 * 日期选择框（日历样式的日、周、月，滚轮的年和自定义），内容是 Date2WheelLayout。
 */
public class Date2Picker extends PickerDialog {

    private final Date2WheelLayout wheelLayout;
    private OnDatePickedListener onDatePickedListener;

    public Date2Picker(Activity activity) {
        super(activity);
        wheelLayout = new Date2WheelLayout(activity);
        setBodyView(wheelLayout);
    }

    public Date2WheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.onDatePickedListener = listener;
    }

    @Override
    protected void onOk() {
        if (onDatePickedListener == null) {
            return;
        }
        int mode = wheelLayout.getmDateMode();
        int year = 0, month = 0, day = 0, week = 0, customIndex = 0;
        switch (mode) {
            case 0: {
                DateEntity date = wheelLayout.getDayMonthYear();
                year = date.getYear();
                month = date.getMonth();
                day = date.getDay();
                break;
            }
            case 1: {
                DateEntity date = wheelLayout.getMonthDate();
                year = date.getYear();
                month = date.getMonth();
                day = date.getDay();
                break;
            }
            case 2:
                year = wheelLayout.getSelectedYear();
                break;
            case 3:
                year = wheelLayout.getWeekYear();
                week = wheelLayout.getWeek();
                break;
            case 4:
                customIndex = wheelLayout.getSelectedCustomIndex();
                break;
            default:
                break;
        }
        onDatePickedListener.onDatePicked(year, month, day, week, customIndex, mode);
    }

    /**
     * 选中的年、月、日、周、自定义项下标和日期模式（0 日，1 月，2 年，3 周，4 自定义）
     */
    public interface OnDatePickedListener {
        void onDatePicked(int year, int month, int day, int week, int customIndex, int mode);
    }
}
