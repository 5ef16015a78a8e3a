// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout), which is
// not served: year, month and day wheels limited to a range; picking a year or month refills the
// wheels after it.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DateWheelLayout extends BaseWheelLayout {
    /** Date modes: year/month/day, year/month, month/day. */
    public static final int MODE_YEAR_MONTH_DAY = 0;
    public static final int MODE_YEAR_MONTH = 1;
    public static final int MODE_MONTH_DAY = 2;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private DateEntity startValue;
    private DateEntity endValue;

    public DateWheelLayout(Context context) {
        super(context);
    }

    @Override
    public int provideLayoutRes() {
        return 0;
    }

    @Override
    public void onInit(@NonNull Context context) {
        yearWheel = new WheelView(context);
        monthWheel = new WheelView(context);
        dayWheel = new WheelView(context);
        for (WheelView wheelView : provideWheelViews()) {
            addView(wheelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    @NonNull
    @Override
    public List<WheelView> provideWheelViews() {
        return Arrays.asList(yearWheel, monthWheel, dayWheel);
    }

    public void setDateMode(int dateMode) {
        yearWheel.setVisibility(dateMode == MODE_MONTH_DAY ? View.GONE : View.VISIBLE);
        monthWheel.setVisibility(View.VISIBLE);
        dayWheel.setVisibility(dateMode == MODE_YEAR_MONTH ? View.GONE : View.VISIBLE);
    }

    /** Dates from startValue to endValue can be picked; defaultValue is selected first. */
    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        yearWheel.setData(numbers(startValue.getYear(), endValue.getYear()));
        if (defaultValue != null) {
            yearWheel.setDefaultValue(defaultValue.getYear());
        }
        fillMonths();
        if (defaultValue != null) {
            monthWheel.setDefaultValue(defaultValue.getMonth());
        }
        fillDays();
        if (defaultValue != null) {
            dayWheel.setDefaultValue(defaultValue.getDay());
        }
    }

    private void fillMonths() {
        Integer year = yearWheel.getCurrentItem();
        if (year == null) {
            monthWheel.setData(null);
            return;
        }
        Integer oldMonth = monthWheel.getCurrentItem();
        int from = year == startValue.getYear() ? startValue.getMonth() : 1;
        int to = year == endValue.getYear() ? endValue.getMonth() : 12;
        monthWheel.setData(numbers(from, to));
        if (oldMonth != null) {
            monthWheel.setDefaultValue(oldMonth);
        }
    }

    private void fillDays() {
        Integer year = yearWheel.getCurrentItem();
        Integer month = monthWheel.getCurrentItem();
        if (year == null || month == null) {
            dayWheel.setData(null);
            return;
        }
        Integer oldDay = dayWheel.getCurrentItem();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int from = year == startValue.getYear() && month == startValue.getMonth() ? startValue.getDay() : 1;
        int to = year == endValue.getYear() && month == endValue.getMonth()
                ? endValue.getDay() : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setData(numbers(from, to));
        if (oldDay != null) {
            dayWheel.setDefaultValue(oldDay);
        }
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (view == yearWheel) {
            fillMonths();
            fillDays();
        } else if (view == monthWheel) {
            fillDays();
        }
    }

    @Override
    public void onWheelScrollStateChanged(WheelView view, int state) {
        for (WheelView wheelView : provideWheelViews()) {
            if (wheelView != view) {
                wheelView.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            }
        }
    }
}
