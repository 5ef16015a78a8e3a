/*
 * Runs a date picker with several modes, held in dateMode: year-month-day, year-month, year, week,
 * month-day and a custom list, all sharing one selectable range, startDate to endDate. Range
 * setters store the bounds and the chosen values, then call updateYearWheel. That method rebuilds
 * the year wheel and cascades into the month and day wheels, the week wheel, or the year text, so
 * each inner range depends on the value chosen outside it. A wheel selection writes yearValue,
 * monthValue, dayValue or weekValue, reruns the cascade below that wheel and posts a callback to
 * the date listener. A bar of mode buttons marks the active one with the tag "selected" and
 * reports clicks to a mode listener.
 */
package com.prisalin.ydcabin.datePicker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.datePicker.DateEntity;
import com.prisalin.ydcabin.datePicker.DateFormatter;
import com.prisalin.ydcabin.datePicker.ModeChangeListener;
import com.prisalin.ydcabin.datePicker.OnDateSelectedListener;
import com.prisalin.ydcabin.datePicker.SimpleDateFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 描述：年月日数字滚轮布局
 */
public class DateWheelLayout extends BaseWheelLayout {

    public NumberWheelView yearWheel;
    public TextView yearLabel;

    public NumberWheelView monthWheel;
    public TextView monthLabel;

    public NumberWheelView dayWheel;
    public TextView dayLabel;

    public WheelView weekWheel;
    public WheelView customWheel;
    public TextView dayModeView, monthModeView, weekModeView, yearModeView, customModeView;
    public LinearLayout switchLayout;
    public TextView dateShowView;

    public DateEntity startDate;
    public DateEntity endDate;

    /**
     * Selected values are boxed so that null can mean nothing chosen yet. The update methods then
     * pick the first item of the rebuilt range, or the last week for weekValue. A non-null value
     * is kept and clamped into the new range.
     */
    public Integer yearValue;
    public Integer monthValue;
    public Integer dayValue;
    public Integer weekValue;

    public OnDateSelectedListener dateListener;
    public ModeChangeListener modeListener;

    /**
     * When true, choosing a year clears month, day and week, and choosing a month clears the day,
     * so the cascade falls back to the first item. When false, earlier picks are kept and clamped
     * instead.
     */
    public boolean resetWhenLinkage = true;

    // 模式：-1 无，0 年月日，1 年月，2 年，3 周，4 自定义，7 月日
    public int dateMode;
    /**
     * Start and end of the chosen period, as "yyyy.MM.dd" text. They are written by
     * updateYearRangeText, updateMonthRangeText or updateWeekRange, depending on the mode.
     */
    public String mWeekStart;
    public String mWeekEnd;

    public DateWheelLayout(Context context) {
        super(context);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DateWheelLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onAttributeSet(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Attributes are read by index: 0 is the mode, 1 the day label, 2 the month label and 3
        // the year label. setDateMode and setLabelTexts use the wheel and label fields, so those
        // views must already be bound when this runs.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DateWheelLayout);
        setDateMode(ta.getInt(0, 0));
        String yearLabel = ta.getString(3);
        String monthLabel = ta.getString(2);
        String dayLsbel = ta.getString(1);
        ta.recycle();
        setLabelTexts(yearLabel, monthLabel, dayLsbel);
        setDateFormatter(new SimpleDateFormatter());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onInit(@NonNull Context context) {
        yearWheel = findViewById(R.id.wheel_picker_date_year_wheel);
        monthWheel = findViewById(R.id.wheel_picker_date_month_wheel);
        dayWheel = findViewById(R.id.wheel_picker_date_day_wheel);
        yearLabel = findViewById(R.id.wheel_picker_date_year_label);
        monthLabel = findViewById(R.id.wheel_picker_date_month_label);
        dayLabel = findViewById(R.id.wheel_picker_date_day_label);
        weekWheel = findViewById(R.id.wheel_view);
        customWheel = findViewById(R.id.custom_view);
        dayModeView = findViewById(R.id.day_mode);
        monthModeView = findViewById(R.id.month_mode);
        weekModeView = findViewById(R.id.week_mode);
        yearModeView = findViewById(R.id.year_mode);
        customModeView = findViewById(R.id.cus_mode);
        switchLayout = findViewById(R.id.switch_layout);
        dateShowView = findViewById(R.id.date_show);
        // One shared listener serves all five mode buttons. It tells them apart by the clicked
        // view.
        ModeClick modeClick = new ModeClick();
        monthModeView.setOnClickListener(modeClick);
        dayModeView.setOnClickListener(modeClick);
        weekModeView.setOnClickListener(modeClick);
        yearModeView.setOnClickListener(modeClick);
        customModeView.setOnClickListener(modeClick);
    }

    @Override
    public int provideLayoutRes() {
        return R.layout.wheel_picker_date3;
    }

    @Override
    public List<WheelView> provideWheelViews() {
        return Arrays.asList(yearWheel, monthWheel, dayWheel, weekWheel, customWheel);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            // The default range, today to 30 years ahead with today selected, is applied only when
            // no bound has been set. A range set before the view is shown is left untouched.
            if (startDate == null && endDate == null) {
                setDateRangeAndValue(DateEntity.today(), DateEntity.yearOnFuture(30), DateEntity.today());
            }
        }
    }

    @Override
    public void onWheelScrollStateChanged(WheelView wheel, int state) {
        // Scroll state 0 is treated as idle. While one of the three date wheels is in any other
        // state, the other two are disabled, and they are enabled again when it returns to 0. The
        // week and custom wheels are not handled here.
        int id = wheel.getId();
        if (id == R.id.wheel_picker_date_year_wheel) {
            monthWheel.setEnabled(state == 0);
            dayWheel.setEnabled(state == 0);
            return;
        }
        if (id == R.id.wheel_picker_date_month_wheel) {
            yearWheel.setEnabled(state == 0);
            dayWheel.setEnabled(state == 0);
            return;
        }
        if (id == R.id.wheel_picker_date_day_wheel) {
            yearWheel.setEnabled(state == 0);
            monthWheel.setEnabled(state == 0);
        }
    }

    @Override
    public void onWheelSelected(WheelView wheel, int position) {
        int id = wheel.getId();
        // A year pick rebuilds only what the current mode shows: weeks in week mode, the period
        // text in year mode, and the month wheel (and from it the day wheel) otherwise.
        if (id == R.id.wheel_picker_date_year_wheel) {
            yearValue = yearWheel.getItem(position);
            if (resetWhenLinkage) {
                monthValue = null;
                dayValue = null;
                weekValue = null;
            }
            if (dateMode == 3) {
                updateWeekWheel(yearValue);
            } else if (dateMode == 2) {
                updateYearRangeText();
            } else {
                updateMonthWheel(yearValue);
            }
            scheduleDateSelected();
        }
        if (id == R.id.wheel_picker_date_month_wheel) {
            monthValue = monthWheel.getItem(position);
            if (resetWhenLinkage) {
                dayValue = null;
            }
            // In year-month mode no day wheel is shown, so only the month period text is
            // refreshed.
            if (dateMode == 1) {
                updateMonthRangeText();
            } else {
                updateDayWheel(yearValue, monthValue);
            }
            scheduleDateSelected();
        }
        if (id == R.id.wheel_picker_date_day_wheel) {
            dayValue = dayWheel.getItem(position);
            scheduleDateSelected();
        }
        if (id == R.id.wheel_view) {
            weekValue = weekWheel.getItem(position);
            scheduleDateSelected();
        }
        // In week mode the week text is refreshed after every selection, whichever wheel fired.
        if (dateMode == 3) {
            updateWeekRange();
        }

    }

    /**
     * 如果时间范围为 2020.01.10 至 2023.08.25，那么
     * 第一次滚动滚轮至 2020。此时，2020.1.10~2020.12.31，月份与天数的可滚动范围都有所变化
     * 第二次滚动滚轮至 2023。此时，2023.1.1~2023.8.25，月份与天数的可滚动范围都有所变化
     * 第三次滚动滚轮至 2021。此时，2021.1.1~2021.12.31，月份与天数的可滚动范围都有所变化
     */
    public final void updateYearWheel() {
        // Taking min and max lets the year range work even if the bounds were stored in reverse
        // order.
        int startYear = Math.min(startDate.getYear(), endDate.getYear());
        int endYear = Math.max(startDate.getYear(), endDate.getYear());
        // In week mode a January end date before the first Monday lies in the previous year's last week
        if (dateMode == 3 && endYear > startYear && endDate.getMonth() == 1) {
            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.setMinimalDaysInFirstWeek(7);
            calendar.set(endDate.getYear(), Calendar.JANUARY, endDate.getDay());
            if (calendar.get(Calendar.WEEK_OF_YEAR) >= 52) {
                endYear--;
            }
        }
        // Example with the range 2020 to 2023: a stored 2025 is clamped to 2023, a stored 2018 to
        // 2020, and null becomes 2020.
        if (yearValue == null) {
            yearValue = startYear; // 默认选择第一项
        } else {
            yearValue = Math.max(yearValue, startYear);
            yearValue = Math.min(yearValue, endYear);
        }
        yearWheel.setRange(startYear, endYear, 1);
        yearWheel.setDefaultValue(yearValue);
        if (dateMode == 3) {
            updateWeekWheel(yearValue);
        } else if (dateMode == 2) {
            updateYearRangeText();
        } else {
            updateMonthWheel(yearValue);
        }
    }

    /**
     * In year mode the period starts on January 1 of the chosen year. It ends on the end date if
     * that year is the end year, otherwise on December 31. Example: year 2023 with end 2023-08-25
     * gives "2023.01.01" and "2023.08.25".
     */
    public final void updateYearRangeText() {
        mWeekStart = yearValue + ".01.01";
        if (yearValue == endDate.getYear()) {
            mWeekEnd = yearValue + "." + padNumber(endDate.getMonth()) + "." + padNumber(endDate.getDay());
        } else {
            mWeekEnd = yearValue + ".12.31";
        }
    }

    /**
     * When both bounds share a year, the months run from the smaller to the larger bound month.
     * Otherwise only the start year is cut at the front and only the end year at the back. Example
     * with 2020-01-10 to 2023-08-25: 2023 gives months 1 to 8, and 2021 gives 1 to 12.
     */
    public final void updateMonthWheel(int year) {
        int startMonth = 1, endMonth = 12;
        if (startDate.getYear() == endDate.getYear()) {
            startMonth = Math.min(startDate.getMonth(), endDate.getMonth());
            endMonth = Math.max(startDate.getMonth(), endDate.getMonth());
        } else if (year == startDate.getYear()) {
            startMonth = startDate.getMonth();
        } else if (year == endDate.getYear()) {
            endMonth = endDate.getMonth();
        }
        if (monthValue == null) {
            monthValue = startMonth; // 默认选择第一项
        } else {
            monthValue = Math.max(monthValue, startMonth);
            monthValue = Math.min(monthValue, endMonth);
        }
        monthWheel.setRange(startMonth, endMonth, 1);
        monthWheel.setDefaultValue(monthValue);
        if (dateMode == 1) {
            updateMonthRangeText();
        } else {
            updateDayWheel(year, monthValue);
        }
    }

    public final void updateMonthRangeText() {
        // The day count is not padded, since getMonthDays returns 28 to 31. Example: 2024 and
        // month 2 give "2024.02.01" to "2024.02.29". If the month holds the end date, the period
        // stops at that day.
        mWeekStart = yearValue + "." + padNumber(monthValue) + ".01";
        if (yearValue == endDate.getYear() && monthValue == endDate.getMonth()) {
            mWeekEnd = yearValue + "." + padNumber(monthValue) + "." + padNumber(endDate.getDay());
        } else {
            mWeekEnd = yearValue + "." + padNumber(monthValue) + "." + getMonthDays(yearValue, monthValue);
        }
    }

    /**
     * There are four cases: a month holding both bounds, only the start bound, only the end bound,
     * or neither. Example with 2020-01-10 to 2023-08-25: January 2020 gives days 10 to 31, August
     * 2023 gives 1 to 25, and February 2021 gives 1 to 28.
     */
    public final void updateDayWheel(int year, int month) {
        int startDay = 1, endDay;
        if (year == startDate.getYear() && month == startDate.getMonth() &&
                year == endDate.getYear() && month == endDate.getMonth()) {
            startDay = startDate.getDay();
            endDay = endDate.getDay();
        } else if (year == startDate.getYear() && month == startDate.getMonth()) {
            startDay = startDate.getDay();
            endDay = getMonthDays(year, month);
        } else if (year == endDate.getYear() && month == endDate.getMonth()) {
            endDay = endDate.getDay();
        } else {
            endDay = getMonthDays(year, month);
        }
        if (dayValue == null) {
            dayValue = startDay; // 默认选择第一项
        } else {
            dayValue = Math.max(dayValue, startDay);
            dayValue = Math.min(dayValue, endDay);
        }
        dayWheel.setRange(startDay, endDay, 1);
        dayWheel.setDefaultValue(dayValue);
    }

    /**
     * Weeks follow the same Monday-first, 7-minimal-days rule as updateYearWheel. A full year
     * therefore runs from week 1 to the week of December 31. That week is always the year's own
     * last week, 52 or 53, because the next year's week 1 starts on a Monday in January.
     */
    public final void updateWeekWheel(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(7);
        int startWeek = 1, endWeek;
        if (year == startDate.getYear()) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, startDate.getMonth() - 1);
            calendar.set(Calendar.DAY_OF_MONTH, startDate.getDay());
            startWeek = calendar.get(Calendar.WEEK_OF_YEAR);
            // A January start date before the first Monday reports week 52 or 53 of the previous
            // year. It is mapped to week 1 so the list stays inside the chosen year.
            if (startDate.getMonth() == 1 && startWeek >= 52) {
                startWeek = 1;
            }
            calendar.set(Calendar.MONTH, year == endDate.getYear() ? endDate.getMonth() - 1 : Calendar.DECEMBER);
            calendar.set(Calendar.DAY_OF_MONTH, year == endDate.getYear() ? endDate.getDay() : 31);
            endWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        } else if (year == endDate.getYear()) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, endDate.getMonth() - 1);
            calendar.set(Calendar.DAY_OF_MONTH, endDate.getDay());
            endWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        } else {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, Calendar.DECEMBER);
            calendar.set(Calendar.DAY_OF_MONTH, 31);
            endWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        }
        List<Integer> weeks = new ArrayList<>();
        for (int i = startWeek; i <= endWeek; i++) {
            weeks.add(i);
        }
        // The list is rebuilt from startWeek to endWeek. A weekValue left over from an earlier
        // call is reused as it is, and null selects the last, most recent week.
        weekWheel.setData(weeks, 0);
        if (weekValue == null) {
            weekValue = endWeek; // 默认选择最后一项
        }
        weekWheel.setDefaultValue(weekValue);
        updateWeekRange();

    }

    /**
     * The period runs from the Monday of weekValue in yearValue to six days later. When that year
     * is the end year, it is cut short at the end date. Example: if the end date is three days
     * after that Monday, the delta is min(3, 6) = 3, so the period ends on the Thursday.
     */
    public final void updateWeekRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.setMinimalDaysInFirstWeek(7);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.YEAR, yearValue);
        calendar.set(Calendar.WEEK_OF_YEAR, weekValue);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        int startDayInYear = calendar.get(Calendar.DAY_OF_YEAR);

        // This calendar keeps the default week settings, which is enough because only DAY_OF_YEAR
        // is read from it.
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.YEAR, endDate.getYear());
        endCalendar.set(Calendar.MONTH, endDate.getMonth() - 1);
        endCalendar.set(Calendar.DAY_OF_MONTH, endDate.getDay());
        int endDayInYear = endCalendar.get(Calendar.DAY_OF_YEAR);

        int startMonth = calendar.get(Calendar.MONTH) + 1;
        int startDay = calendar.get(Calendar.DATE);
        mWeekStart = calendar.get(Calendar.YEAR) + "." + padNumber(startMonth) + "." + padNumber(startDay);

        int weekEndDayDelta = 6;

        // 仅在结束日期所在年份内截止到结束日期
        int endDay = calendar.get(Calendar.YEAR) == endDate.getYear()
                ? Math.min(endDayInYear - startDayInYear, weekEndDayDelta) : weekEndDayDelta;
        // Adding days lets the calendar roll across month and year ends. For example, a week
        // starting Monday December 29 ends on January 4 of the next year, so mWeekEnd carries the
        // later year.
        calendar.add(Calendar.DATE, endDay);

        //结束日期
        int endMonth = calendar.get(Calendar.MONTH) + 1;
        int endDateDay = calendar.get(Calendar.DATE);
        mWeekEnd = calendar.get(Calendar.YEAR) + "." + padNumber(endMonth) + "." + padNumber(endDateDay);

        dateShowView.setText(mWeekStart + "~" + mWeekEnd);
    }

    /**
     * Numbers above 9 are returned as they are, and anything else gets a leading "0": 7 becomes
     * "07", 12 stays "12".
     */
    public final String padNumber(int number) {
        return number > 9 ? number + "" : "0" + number;
    }

    /**
     * February follows the Gregorian leap rule, so 2024 and 2000 give 29 and 1900 gives 28. Years
     * of zero or below give 29. Month numbers outside 1 to 12 fall to the default of 30.
     */
    public final int getMonthDays(int year, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:
                if (year <= 0) return 29;
                boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
                return isLeapYear ? 29 : 28;
            default:
                return 30;
        }
    }

    /**
     * The callback is posted to the day wheel's message queue rather than called at once. The
     * values are read when the post runs, so any later change made in the same pass is included.
     * Only year, month and day are passed; weekValue is not.
     */
    public final void scheduleDateSelected() {
        if (dateListener == null) {
            return;
        }
        dayWheel.post(() -> notifyDateSelected());
    }

    private void notifyDateSelected() {
        dateListener.onDateSelected(yearValue, monthValue, dayValue);
    }

    /**
     * 是否边界联动重置
     *
     * @param resetWhenLinkage true - 联动时，重置已选的值
     */
    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    /**
     * A null formatter is ignored and the current formatters stay. The week wheel always uses
     * formatWeek, whatever formatter is passed.
     */
    public void setDateFormatter(DateFormatter formatter) {
        if (formatter == null) {
            return;
        }
        yearWheel.setFormatter(item -> formatter.formatYear((Integer) item));
        monthWheel.setFormatter(item -> formatter.formatMonth((Integer) item));
        dayWheel.setFormatter(item -> formatter.formatDay((Integer) item));
        weekWheel.setFormatter(item -> formatWeek(item));

        // Custom items are expected in "key=label" form. The text between the first "=" and any
        // second one is shown, and null or empty items show as blank.
        customWheel.setFormatter(item -> {
            if (item == null || TextUtils.isEmpty(item.toString())) return "";
            String[] customData = item.toString().split("=");//自定义范围选择数据
            return customData[1];
        });
    }

    /**
     * A null argument keeps the earlier bound, and the order of the two bounds is not checked
     * here. Current selections are kept and then clamped by updateYearWheel, which needs both
     * bounds to be set.
     */
    public void setDateRange(DateEntity startValue, DateEntity endValue) {
        if (startValue != null) {
            startDate = startValue;
        }
        if (endValue != null) {
            endDate = endValue;
        }
        updateYearWheel();
    }


    /**
     * Equal start and end dates pass the check, and only an end earlier in milliseconds is
     * rejected. A null default clears year, month and day, so each wheel falls back to its first
     * item. weekValue is not reset here.
     */
    public void setDateRangeAndValue(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        if (startValue == null) startValue = DateEntity.today();
        if (endValue == null) endValue = DateEntity.yearOnFuture(30);
        if (endValue.toTimeInMillis() < startValue.toTimeInMillis()) {
            throw new IllegalArgumentException("Ensure the start date is less than the end date");
        }
        this.startDate = startValue;
        this.endDate = endValue;
        if (defaultValue != null) {
            this.yearValue = defaultValue.getYear();
            this.monthValue = defaultValue.getMonth();
            this.dayValue = defaultValue.getDay();
        } else {
            this.yearValue = null;
            this.monthValue = null;
            this.dayValue = null;
        }
        updateYearWheel();
    }

    /**
     * Reuses the stored range. If no range was set yet, the defaults of today to 30 years ahead
     * apply.
     */
    public void setDefaultValue(DateEntity defaultValue) {
        DateEntity startValue = this.startDate;
        DateEntity endValue = this.endDate;
        setDateRangeAndValue(startValue, endValue, defaultValue);
    }

    /**
     * Every view is first made visible, and then the mode hides what it does not use, so switching
     * modes leaves no view hidden from the previous mode. The date text is shown only in week
     * mode. Mode values not matched below leave everything visible. Only visibility and dateMode
     * change here; wheel contents are rebuilt by the next updateYearWheel call.
     */
    public void setDateMode(int dateMode) {
        this.dateMode = dateMode;
        yearWheel.setVisibility(VISIBLE);
        yearLabel.setVisibility(VISIBLE);
        monthWheel.setVisibility(VISIBLE);
        monthLabel.setVisibility(VISIBLE);
        dayWheel.setVisibility(VISIBLE);
        dayLabel.setVisibility(VISIBLE);
        weekWheel.setVisibility(VISIBLE);
        customWheel.setVisibility(VISIBLE);
        dateShowView.setVisibility(INVISIBLE);
        if (dateMode == -1) {
            yearWheel.setVisibility(GONE);
            yearLabel.setVisibility(GONE);
            monthWheel.setVisibility(GONE);
            monthLabel.setVisibility(GONE);
            dayWheel.setVisibility(GONE);
            dayLabel.setVisibility(GONE);
            weekWheel.setVisibility(GONE);
            customWheel.setVisibility(GONE);
        } else if (dateMode == 7) {
            yearWheel.setVisibility(GONE);
            yearLabel.setVisibility(GONE);
            weekWheel.setVisibility(GONE);
            customWheel.setVisibility(GONE);
        } else if (dateMode == 2) {
            monthWheel.setVisibility(GONE);
            monthLabel.setVisibility(GONE);
            dayWheel.setVisibility(GONE);
            dayLabel.setVisibility(GONE);
            weekWheel.setVisibility(GONE);
            customWheel.setVisibility(GONE);
        } else if (dateMode == 1) {
            dayWheel.setVisibility(GONE);
            dayLabel.setVisibility(GONE);
            weekWheel.setVisibility(GONE);
            customWheel.setVisibility(GONE);
        } else if (dateMode == 3) {
            monthWheel.setVisibility(GONE);
            monthLabel.setVisibility(GONE);
            dayWheel.setVisibility(GONE);
            dayLabel.setVisibility(GONE);
            customWheel.setVisibility(GONE);
            dateShowView.setVisibility(VISIBLE);
        } else if (dateMode == 0) {
            weekWheel.setVisibility(GONE);
            customWheel.setVisibility(GONE);
        } else if (dateMode == 4) {
            yearWheel.setVisibility(GONE);
            yearLabel.setVisibility(GONE);
            monthWheel.setVisibility(GONE);
            monthLabel.setVisibility(GONE);
            dayWheel.setVisibility(GONE);
            dayLabel.setVisibility(GONE);
            weekWheel.setVisibility(GONE);
        }
    }

    public void setLabelTexts(CharSequence yearLabel, CharSequence monthLabel, CharSequence dayLabel) {
        this.yearLabel.setText(yearLabel);
        this.monthLabel.setText(monthLabel);
        this.dayLabel.setText(dayLabel);
    }

    /**
     * The custom wheel's items go through the "key=label" formatter set in setDateFormatter.
     */
    public void setCustomData(List<?> customData) {
        customWheel.setData(customData);
    }

    public void setModeChangeListener(ModeChangeListener modeListener) {
        this.modeListener = modeListener;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    private String formatWeek(Object item) {
        return "第" + item.toString() + "周";
    }

    public final NumberWheelView getYearWheelView() {
        return yearWheel;
    }

    public final TextView getYearLabelView() {
        return yearLabel;
    }

    public final NumberWheelView getMonthWheelView() {
        return monthWheel;
    }

    public final TextView getMonthLabelView() {
        return monthLabel;
    }

    public final NumberWheelView getDayWheelView() {
        return dayWheel;
    }

    public final TextView getDayLabelView() {
        return dayLabel;
    }

    public final DateEntity getStartValue() {
        return startDate;
    }

    public final DateEntity getEndValue() {
        return endDate;
    }

    /**
     * These getters read what each wheel shows right now, which can differ from the stored
     * yearValue and related fields.
     */
    public final int getSelectedYear() {
        return yearWheel.getCurrentItem();
    }

    public final int getSelectedMonth() {
        return monthWheel.getCurrentItem();
    }

    public final int getSelectedDay() {
        return dayWheel.getCurrentItem();
    }

    public final int getSelectedWeek() {
        return weekWheel.getCurrentItem();
    }

    /**
     * Returns the position of the custom item in the list, not the item itself.
     */
    public final int getSelectedCustomIndex() {
        return customWheel.getCurrentPosition();
    }

    @Instrumented
    public class ModeClick implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, DateWheelLayout.class);
            if (v.getTag() != null) {
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            //初始化之前选中的模式
            for (int i = 0; i < switchLayout.getChildCount(); i++) {
                switchLayout.getChildAt(i).setBackground(UIUtils.getDrawable(R.drawable.btn_gray_one));
                switchLayout.getChildAt(i).setTag(null);
            }
            v.setBackground(UIUtils.getDrawable(R.drawable.btn_yellow_one));
            v.setTag("selected");
            if (modeListener != null) {
                modeListener.onModeChanged(v);
            }
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * A list with one entry hides the whole bar, since there is nothing to switch. Otherwise only
     * the buttons named in it are made visible, and unlisted buttons keep whatever visibility they
     * had. An empty list shows the bar and changes no button.
     */
    public void setSwitchVisibility(List<String> data) {
        if (data.size() == 1) {
            switchLayout.setVisibility(GONE);
        } else {
            switchLayout.setVisibility(VISIBLE);
            if (data.contains("day")) {
                dayModeView.setVisibility(VISIBLE);
            }
            if (data.contains("month")) {
                monthModeView.setVisibility(VISIBLE);
            }
            if (data.contains("year")) {
                yearModeView.setVisibility(VISIBLE);
            }
            if (data.contains("week")) {
                weekModeView.setVisibility(VISIBLE);
            }
            if (data.contains("custom")) {
                customModeView.setVisibility(VISIBLE);
            }
        }
    }

    public void setSwitchVisible(int visibility) {
        switchLayout.setVisibility(visibility);
    }

    /**
     * Marks the button for a mode the same way a click does, so a later click on it is ignored by
     * ModeClick. Nothing happens while the bar is not visible. Modes outside 0 to 4 leave every
     * button gray.
     */
    public void highlightMode(int dateMode) {
        if (switchLayout.getVisibility() == VISIBLE) {
            for (int i = 0; i < switchLayout.getChildCount(); i++) {
                switchLayout.getChildAt(i).setBackground(UIUtils.getDrawable(R.drawable.btn_gray_one));
                switchLayout.getChildAt(i).setTag(null);
            }
            switch (dateMode) {
                case 0:
                    dayModeView.setBackground(UIUtils.getDrawable(R.drawable.btn_yellow_one));
                    dayModeView.setTag("selected");
                    break;
                case 1:
                    monthModeView.setBackground(UIUtils.getDrawable(R.drawable.btn_yellow_one));
                    monthModeView.setTag("selected");
                    break;
                case 2:
                    yearModeView.setBackground(UIUtils.getDrawable(R.drawable.btn_yellow_one));
                    yearModeView.setTag("selected");
                    break;
                case 3:
                    weekModeView.setBackground(UIUtils.getDrawable(R.drawable.btn_yellow_one));
                    weekModeView.setTag("selected");
                    break;
                case 4:
                    customModeView.setBackground(UIUtils.getDrawable(R.drawable.btn_yellow_one));
                    customModeView.setTag("selected");
                    break;
            }
        }
    }

    public int getmDateMode() {
        return dateMode;
    }

    /**
     * Unlike setDateMode, this only stores the value and changes no view visibility.
     */
    public void setmDateMode(int mDateMode) {
        this.dateMode = mDateMode;
    }

    public String getmWeekStart() {
        return mWeekStart;
    }

    public void setmWeekStart(String mWeekStart) {
        this.mWeekStart = mWeekStart;
    }

    public String getmWeekEnd() {
        return mWeekEnd;
    }

    public void setmWeekEnd(String mWeekEnd) {
        this.mWeekEnd = mWeekEnd;
    }
}
