/*
 * Hosts a date picker whose integer dateMode decides which wheels, sub-views and labels are
 * visible. setDateRange stores the shared startValue and endValue and the default selection, then
 * hands the range to the DayMonthYearView, MonthView or WeekYearView child for modes 0, 1 and 3,
 * and otherwise runs updateYearRange. updateYearRange clamps the year on the year wheel and
 * cascades into the week, month or year helpers, which keep selectedYear, selectedMonth,
 * selectedDay and selectedWeek inside the range and write the chosen span as "yyyy.MM.dd" strings
 * into weekStart and weekEnd. Picking a year on the wheel re-runs that cascade, and the custom
 * wheel shows the label part of "key=label" items. The mode buttons only highlight themselves and
 * report to the ModeChangeListener. Every helper reads startValue and endValue, so a range must be
 * set first, either explicitly or by the view becoming visible.
 */
package com.prisalin.ydcabin.datePicker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Picker layout; resetWhenLinkage starts true in every constructor, so changing the year clears
 * the finer selections unless a caller turns it off.
 */
public class Date2WheelLayout extends BaseWheelLayout {

    public DateEntity startValue;
    public DateEntity endValue;
    public Integer selectedYear;
    public Integer selectedMonth;
    public Integer selectedDay;
    public Integer selectedWeek;
    public NumberWheelView yearWheel;
    public OnDateSelectedListener dateSelectedListener;
    public boolean resetWhenLinkage;
    public int dateMode = -1;
    public LinearLayout switchLayout;
    public TextView dayMode;
    public TextView monthMode;
    public TextView weekMode;
    public TextView yearMode;
    public TextView cusMode;
    public TextView dateShow;

    public RelativeLayout monthLayout;
    public RelativeLayout dayWeekLayout;
    public LinearLayout dateLayout;
    public RelativeLayout dayLayout;

    public WheelView customWheel;

    public ModeChangeListener modeChangeListener;

    public MonthView monthView;
    public WeekYearView weekYearView;
    public DayMonthYearView dayMonthYearView;

    public String weekStart;
    public String weekEnd;

    public Date2WheelLayout(Context context) {
        super(context);
        resetWhenLinkage = true;
    }

    public Date2WheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetWhenLinkage = true;
    }

    public Date2WheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetWhenLinkage = true;
    }

    public Date2WheelLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        resetWhenLinkage = true;
    }

    @Override
    public void initAttrs(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Index 0 of the DateWheelLayout styleable is read as the starting mode, defaulting to 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DateWheelLayout);
        int dateMode = typedArray.getInt(0, 0);
        // setDateMode and setDateFormatter touch the wheels and layouts found in initView, so both
        // rely on those views already being bound.
        setDateMode(dateMode);
        typedArray.getString(3);
        typedArray.getString(2);
        typedArray.getString(1);
        // The TypedArray must be recycled once its values are read, because it comes from a shared
        // pool.
        typedArray.recycle();

        // Installs the default formatter so the year and custom wheels show text before any caller
        // supplies their own.
        setDateFormatter(new SimpleDateFormatter());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView(@NonNull Context context) {
        // Each id must exist in the layout returned by getLayoutId, or the field stays null and
        // later calls on it throw.
        yearWheel = findViewById(R.id.wheel_picker_date_year_wheel);
        customWheel = findViewById(R.id.custom_view);
        dayMode = findViewById(R.id.day_mode);
        monthMode = findViewById(R.id.month_mode);
        weekMode = findViewById(R.id.week_mode);
        yearMode = findViewById(R.id.year_mode);
        cusMode = findViewById(R.id.cus_mode);
        switchLayout = findViewById(R.id.switch_layout);
        dateShow = findViewById(R.id.date_show);
        monthLayout = findViewById(R.id.month_layout);
        dayWeekLayout = findViewById(R.id.day_week_layout);
        dateLayout = findViewById(R.id.date_layout);
        dayLayout = findViewById(R.id.day_layout);

        monthView = findViewById(R.id.monthView);
        weekYearView = findViewById(R.id.week_year);
        dayMonthYearView = findViewById(R.id.year_month_day);

        // One shared listener serves all five mode buttons, because it works only on the tapped
        // view and on the children of switchLayout.
        ModeClick modeClick = new ModeClick();
        monthMode.setOnClickListener(modeClick);
        dayMode.setOnClickListener(modeClick);
        weekMode.setOnClickListener(modeClick);
        yearMode.setOnClickListener(modeClick);
        cusMode.setOnClickListener(modeClick);

    }

    /**
     * Highlights the tapped mode button and notifies the mode change listener.
     */
    @Instrumented
    public class ModeClick implements View.OnClickListener {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // Every exit path closes this tracking bracket with onClickEventEnd and a click
            // report, the early return included.
            MethodInfo.onClickEventEnter(v, Date2WheelLayout.class);
            // A non-null tag marks the button that is already selected, so tapping it again only
            // records the click and does not re-notify the listener.
            if (v.getTag() != null) {
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Every child of switchLayout is reset to the grey background with its tag cleared, so
            // exactly the tapped button ends up highlighted.
            for (int i=0; i<switchLayout.getChildCount(); i++) {
                switchLayout.getChildAt(i).setBackground(UIUtils.getDrawable(R.drawable.btn_gray_one));
                switchLayout.getChildAt(i).setTag(null);
            }
            v.setBackground(UIUtils.getDrawable(R.drawable.btn_yellow_one));
            // This tag is the marker that both the check above and highlightMode rely on.
            v.setTag("selected");
            // No listener is required; without one the tap only changes the highlight.
            if (modeChangeListener != null ) {
                modeChangeListener.onModeChanged(v);
            }
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * The m-prefixed accessors expose the mode and the span strings that the update helpers fill
     * in; setting the mode here does not change any visibility, unlike setDateMode.
     */
    public int getmDateMode() {
        return dateMode;
    }

    public String getmWeekStart() {
        return weekStart;
    }

    public String getmWeekEnd() {
        return weekEnd;
    }

    public void setmDateMode(int mode) {
        this.dateMode = mode;
    }

    public void setmWeekStart(String start) {
        this.weekStart = start;
    }

    public void setmWeekEnd(String end) {
        this.weekEnd = end;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wheel_picker_date2;
    }

    @NonNull
    @Override
    public List<WheelView> getWheelViews() {
        // Only these two wheels are handed to the base layout as wheel views.
        return Arrays.asList(yearWheel, customWheel);
    }


    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Lazily installs a default range (today to 30 years ahead, with today selected) only when
        // no range has been set yet, so an explicit range is never overwritten by becoming
        // visible.
        if (visibility == View.VISIBLE && startValue == null && endValue == null) {
            setDateRange(DateEntity.today(), DateEntity.yearOnFuture(30), DateEntity.today());
        }
    }

    @Override
    public void onWheelScrollStateChanged(WheelView wheel, int state) {
        // While another wheel is moving (state not 0) the year wheel is disabled, and it is
        // re-enabled when that wheel settles at state 0.
        int id = wheel.getId();
        if (id == R.id.wheel_picker_date_year_wheel) {
            return;
        } else if (id == R.id.wheel_picker_date_month_wheel) {
            yearWheel.setEnabled(state == 0);
        } else if (id == R.id.wheel_picker_date_day_wheel) {
            yearWheel.setEnabled(state == 0);
        }
    }

    @Override
    public void onWheelSelected(WheelView wheel, int position) {
        int id = wheel.getId();
        if (id == R.id.wheel_picker_date_year_wheel) {
            // Items on the year wheel come from setRange as Integers, so the cast holds.
            selectedYear = (Integer) yearWheel.getItem(position);

            // Clearing the finer selections makes the next helper fall back to its own default:
            // the first month and day of the range, or the last week of the range.
            if (resetWhenLinkage) {
                selectedMonth = null;
                selectedDay = null;
                selectedWeek = null;
            }
            // Uses the same mode dispatch as updateYearRange, so changing the year by wheel and
            // changing it by range give the same fields.
            if (dateMode == 3) {
                updateWeekNumbers(selectedYear);
            }else if (dateMode != 2) {
                updateMonthRange(selectedYear);
            }else {
                updateYearText();
            }

            onSelectionChanged();
            dateShow.setText(selectedYear+"");
        } else if (id == R.id.custom_view) {
            // Custom items are "key=label" strings; an item without "=" makes the index 1 lookup
            // throw.
            String current = ((String) customWheel.getItem(position));
            String flag = current.split("=")[1];
            dateShow.setText(flag);
        }
    }

    public final void updateWeekNumbers(int year) {
        // Weeks start on Monday; week 1 is the first full week of the year
        Calendar calendar = Calendar.getInstance();
        // With Monday as the first day and 7 minimal days, a week that crosses into a new year
        // counts as the last week of the earlier year, so the week of the last day of a year is
        // always 52 or 53 and never 1.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(7);
        int minWeek = 1;
        int maxWeek = 0;

        // Start year differing from end year: weeks run from the week holding the start date up to
        // the year's last week.
        if (year == startValue.getYear() && year != endValue.getYear()) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, startValue.getMonth() - 1);
            calendar.set(Calendar.DAY_OF_MONTH, startValue.getDay());
            minWeek = calendar.get(Calendar.WEEK_OF_YEAR);

            calendar.set(Calendar.MONTH, Calendar.DECEMBER);
            calendar.set(Calendar.DAY_OF_MONTH, 31);
            maxWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        }else if (year == endValue.getYear()) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, endValue.getMonth() - 1);
            calendar.set(Calendar.DAY_OF_MONTH, endValue.getDay());
            maxWeek = calendar.get(Calendar.WEEK_OF_YEAR);
            // A January end date before the first Monday lies in week 0, the week before week 1
            if (endValue.getMonth() == 1 && maxWeek > 50) {
                maxWeek = 0;
            }
        }else {
            // Years strictly between start and end cover every week from 1 up to the last week of
            // the year.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, Calendar.DECEMBER);
            calendar.set(Calendar.DAY_OF_MONTH, 31);
            maxWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        }
        List<Integer> weeks = new ArrayList<>();
        for (int i=minWeek; i<=maxWeek; i++)
            weeks.add(i);

        // With no carried-over selection, the latest week in range is chosen.
        if (selectedWeek == null)
            selectedWeek = maxWeek;

         updateWeekText();
    }

    public final void updateYearText() {
        // A year span always starts on the first day of the year and ends on the end date in the
        // end year, otherwise on the last day of the year; for example, an end month of 3 and an
        // end day of 7 give weekEnd "<year>.03.07".
        weekStart = selectedYear+".01.01";
        if (selectedYear == endValue.getYear()) {
            weekEnd = selectedYear+"."+ twoDigits(endValue.getMonth()) + "."+twoDigits(endValue.getDay());
        }else {
            weekEnd = selectedYear+".12.31";
        }
        dateShow.setText(selectedYear+"");
    }

    public final void updateYearRange() {
        // Taking min and max keeps the wheel bounds ordered even if the years were swapped.
        int minYear = Math.min(startValue.getYear(), endValue.getYear());
        int maxYear = Math.max(startValue.getYear(), endValue.getYear());
        if (selectedYear == null) {
            selectedYear = minYear;
        } else {
            // Clamps a carried-over year into range: with years 10 to 15, a selection of 20
            // becomes 15 and a selection of 4 becomes 10.
            selectedYear = Math.min(Math.max(selectedYear, minYear), maxYear);
        }
        yearWheel.setRange(minYear, maxYear, 1);
        yearWheel.setDefaultValue(selectedYear);
        // The mode picks the next step: weeks for mode 3, the bare year span for mode 2, and the
        // month, then day, cascade for every other mode.
        if (dateMode == 3) {
            updateWeekNumbers(selectedYear);
        }else if (dateMode != 2) {
            updateMonthRange(selectedYear);
        }else {
            updateYearText();
        }
    }

    public final void updateMonthRange(int year) {
        int minYear = startValue.getYear(), maxYear = endValue.getYear();
        int minMonth, maxMonth;
        // When the range sits inside one year, the months are bounded by both ends whatever year
        // is passed in.
        if (minYear == maxYear) {
            minMonth = Math.min(startValue.getMonth(), endValue.getMonth());
            maxMonth = Math.max(startValue.getMonth(), endValue.getMonth());
        } else if (year == startValue.getYear()) {
            minMonth = startValue.getMonth();
            maxMonth = 12;
        } else if (year == endValue.getYear()) {
            minMonth = 1;
            maxMonth = endValue.getMonth();
        } else {
            minMonth = 1;
            maxMonth = 12;
        }

        if (selectedMonth == null) {
            selectedMonth = minMonth;
        } else {
            // Keeps a carried-over month inside the year's bounds; for example, month 2 becomes 4
            // in a start year whose range begins in month 4.
            selectedMonth = Math.min(Math.max(selectedMonth, minMonth), maxMonth);
        }
        // In mode 1 the month itself is the result and only its span is written; the other modes
        // go on to narrow the day.
        if (dateMode != 1) {
            updateDayRange(year, selectedMonth);
        }else {
            updateMonthWeekText();
        }

    }

    public final void updateMonthWeekText() {
        // A month span starts on day 01 and ends on the end date's day in the end month, otherwise
        // on the month's last day, which needs no padding because it is always 28 or more.
        weekStart = selectedYear+"."+ twoDigits(selectedMonth)+".01";
        if (selectedYear == endValue.getYear() && selectedMonth == endValue.getMonth()) {
            weekEnd = selectedYear+"." + twoDigits(selectedMonth) + "." + twoDigits(endValue.getDay());
        } else {
            weekEnd = selectedYear+"."+ twoDigits(selectedMonth) + "." + getDaysInMonth(selectedYear, selectedMonth);
        }
    }

    public final void updateDayRange(int year, int month) {
        int minYear = startValue.getYear();
        int minMonth = startValue.getMonth();
        int maxYear = endValue.getYear();
        int maxMonth = endValue.getMonth();
        int maxDay;
        int minDay;

        // Chooses day bounds from whether the month holds the start date, the end date, both, or
        // neither; neither gives 1 up to the month's length.
        if (year == minYear && month == minMonth && year == maxYear && month == maxMonth) {
            minDay = startValue.getDay();
            maxDay = endValue.getDay();
        } else if (year == startValue.getYear() && month == startValue.getMonth()) {
            minDay = startValue.getDay();
            maxDay = getDaysInMonth(year, month);
        } else if (year == endValue.getYear() && month == endValue.getMonth()) {
            minDay = 1;
            maxDay = endValue.getDay();
        } else {
            minDay = 1;
            maxDay = getDaysInMonth(year, month);
        }

        // Only selectedDay is adjusted here; neither the span strings nor dateShow change.
        if (selectedDay == null) {
            selectedDay = minDay;
        } else {
            selectedDay = Math.max(selectedDay, minDay);
            selectedDay = Math.min(selectedDay, maxDay);
        }
    }

    public final void onSelectionChanged() {
    }

    public final void updateWeekText() {
        // Uses the same week rules as updateWeekNumbers, so a week number means the same span in
        // both methods.
        Calendar calendar = Calendar.getInstance();
        calendar.setMinimalDaysInFirstWeek(7);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.YEAR, selectedYear);
        calendar.set(Calendar.WEEK_OF_YEAR, selectedWeek);
        // Because week 1 begins on the year's first Monday, the Monday of any week from 1 on lies
        // in selectedYear; week 0 starts on the last Monday of the previous year.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Day-of-year of the week's Monday, compared with the end date's day-of-year below to cut
        // the span short.
        int monday = calendar.get(Calendar.DAY_OF_YEAR);

        Calendar endC = Calendar.getInstance();
        endC.set(Calendar.YEAR, endValue.getYear());
        endC.set(Calendar.MONTH, endValue.getMonth()-1);
        endC.set(Calendar.DAY_OF_MONTH, endValue.getDay());
        // Day-of-year of the end date; comparing it with monday only makes sense when both fall in
        // the same year, which is why the min below applies only in that case.
        int last = endC.get(Calendar.DAY_OF_YEAR);

        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        StringBuilder start = new StringBuilder();
        start.append(calendar.get(Calendar.YEAR)).append(".")
                .append(twoDigits(month)).append(".").append(twoDigits(day));
        weekStart = start.toString();

        // The week end is cut off at the end date when the week lies in the end date's year
        int sunday = calendar.get(Calendar.YEAR) == endValue.getYear() ? Math.min(last-monday, 6) : 6;
        calendar.add(Calendar.DAY_OF_MONTH, sunday);
        StringBuilder end = new StringBuilder();
        end.append(calendar.get(Calendar.YEAR)).append(".")
                .append(twoDigits(calendar.get(Calendar.MONTH)+1)).append(".")
                .append(twoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
        weekEnd = end.toString();
        // The label shows both dates joined by "~", e.g. "<start>~<end>".
        dateShow.setText(start + "~" + end);
    }

    public final DateEntity getYearEndDate(DateEntity start) {
        // Starts from today's entity and overwrites year, month and day, giving the last day of
        // the given date's year.
        DateEntity temp = DateEntity.today();
        temp.setYear(start.getYear());
        temp.setMonth(12);
        temp.setDay(31);
        return temp;

    }


    public final DateEntity getStartValue() {
        return startValue;
    }

    public final DateEntity getEndValue() {
        return endValue;
    }

    public final int getSelectedYear() {
        // Reads the year the wheel currently shows, which can differ from selectedYear while the
        // wheel is moving.
        return yearWheel.getCurrentItem();
    }

    /**
     * The accessors for modes 0, 1, 3 and 4 read the child view or the custom wheel that owns that
     * mode's selection.
     */
    public DateEntity getMonthDate() {
        return monthView.getSelectDate();
    }

    public final int getSelectedCustomIndex() {
        return customWheel.getCurrentPosition();
    }

    public final int getWeek() {
        return weekYearView.getWeek();
    }

    public final int getWeekYear() {
        return weekYearView.getWeekYear();
    }

    public final DateEntity getDayMonthYear() {
        return dayMonthYearView.getDayMonthYear();
    }

    public void setDateFormatter(DateFormatter formatter) {
        // A null formatter is ignored, leaving the formatters already set in place.
        if (formatter == null) {
            return;
        }
        // The cast relies on the year wheel only holding Integer items.
        yearWheel.setFormatter(value -> formatter.formatYear((Integer) value));
        // Custom items are "key=label" strings; only the label is shown
        customWheel.setFormatter(o -> {
            // Null or empty items show as blank rather than failing the split; any other item
            // without "=" still throws.
            if (o == null || TextUtils.isEmpty(o.toString())) {
                return "";
            }
            String s = o.toString();
            return s.split("=")[1];
        });
    }


    public void setCustomData(List<?> mList) {
        // The last item is selected by default and its label is shown at once, so an empty list
        // throws here.
        customWheel.setData(mList, mList.size()-1);
        String s = mList.get(mList.size() - 1).toString().split("=")[1];
        dateShow.setText(s);
    }

    public void setDateMode(int dateMode) {
        this.dateMode = dateMode;
        // Everything is first reset to visible, with dateShow invisible, and then each mode hides
        // what it does not use, so a mode value with no branch shows every part.
        yearWheel.setVisibility(VISIBLE);
        customWheel.setVisibility(VISIBLE);
        dateShow.setVisibility(INVISIBLE);
        monthLayout.setVisibility(VISIBLE);
        dayWeekLayout.setVisibility(VISIBLE);
        dateLayout.setVisibility(VISIBLE);
        dayLayout.setVisibility(VISIBLE);
        // Mode -1 hides both wheels and all four layouts, leaving nothing but the switch bar and
        // the hidden label.
        if (dateMode == -1) {
            yearWheel.setVisibility(GONE);
            customWheel.setVisibility(GONE);
            monthLayout.setVisibility(GONE);
            dayWeekLayout.setVisibility(GONE);
            dayLayout.setVisibility(GONE);
            dateLayout.setVisibility(GONE);
        } else if (dateMode == 7) {
            yearWheel.setVisibility(GONE);
            customWheel.setVisibility(GONE);
            monthLayout.setVisibility(GONE);
            dateLayout.setVisibility(GONE);
        } else if (dateMode == 1) {
            customWheel.setVisibility(GONE);
            dayWeekLayout.setVisibility(GONE);
            dayLayout.setVisibility(GONE);
            dateLayout.setVisibility(GONE);
        } else if (dateMode == 2) {
            // Modes 2 and 4 are the only ones that show the dateShow label.
            dateShow.setVisibility(VISIBLE);
            customWheel.setVisibility(GONE);
            monthLayout.setVisibility(GONE);
            dayWeekLayout.setVisibility(GONE);
            dayLayout.setVisibility(GONE);
        } else if (dateMode == 3) {
            customWheel.setVisibility(GONE);
            monthLayout.setVisibility(GONE);
            dateLayout.setVisibility(GONE);
            dayLayout.setVisibility(GONE);
        } else if (dateMode == 0) {
            customWheel.setVisibility(GONE);
            dayWeekLayout.setVisibility(GONE);
            dateLayout.setVisibility(GONE);
            monthLayout.setVisibility(GONE);
        } else if (dateMode == 4) {
            dateShow.setVisibility(VISIBLE);
            yearWheel.setVisibility(GONE);
            monthLayout.setVisibility(GONE);
            dayWeekLayout.setVisibility(GONE);
            dayLayout.setVisibility(GONE);
        }
    }

    public void setSwitchVisibility(List<String> switchVisibilities) {
        // A single allowed mode needs no switch bar. Otherwise only the named buttons ("day",
        // "month", "year", "week", "custom") are made visible; buttons not named keep whatever
        // visibility they already had, and an empty list shows the bar with no change to any
        // button.
        if (switchVisibilities.size() == 1) {
            switchLayout.setVisibility(GONE);
        }else {
            switchLayout.setVisibility(VISIBLE);
            if (switchVisibilities.contains("day"))
                dayMode.setVisibility(VISIBLE);
            if (switchVisibilities.contains("month"))
                monthMode.setVisibility(VISIBLE);
            if (switchVisibilities.contains("year"))
                yearMode.setVisibility(VISIBLE);
            if (switchVisibilities.contains("week"))
                weekMode.setVisibility(VISIBLE);
            if (switchVisibilities.contains("custom"))
                cusMode.setVisibility(VISIBLE);
        }
    }

    public void setSwitchVisible(int visibility) {
        switchLayout.setVisibility(visibility);
    }
    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }


    public void setOnDateSelectedListener(OnDateSelectedListener dateSelectedListener) {
        this.dateSelectedListener = dateSelectedListener;
    }

    public void setModeChangeListener(ModeChangeListener modeChangeListener) {
        this.modeChangeListener = modeChangeListener;
    }

    public final NumberWheelView getYearWheelView() {
        return yearWheel;
    }

    public void refreshDateRange(DateEntity startValue, DateEntity endValue) {
        // A null argument keeps the current end of the range, so one side can be changed alone.
        if (startValue != null) {
            this.startValue = startValue;
        }
        if (endValue != null) {
            this.endValue = endValue;
        }
        // Unlike setDateRange, this keeps the current selections; modes 3 and 0 get the last day
        // of the end date's year as the range end, with the end date as the default, and modes
        // with no branch only store the new ends.
        if (dateMode == 2) {
            updateYearRange();
        } else if (dateMode == 1) {
            monthView.setDateRange( this.startValue, this.endValue, this.endValue);
        }else if (dateMode == 3) {
            weekYearView.setDateRange( this.startValue, getYearEndDate(this.endValue), this.endValue);
        }else if (dateMode == 0) {
            dayMonthYearView.setDateRange( this.startValue, getYearEndDate(this.endValue), this.endValue);
        }

    }

    public void setDateRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        // Null ends fall back to today and five years ahead; an end equal to the start is allowed,
        // and only an end strictly earlier throws.
        if (startValue == null) {
            startValue = DateEntity.today();
        }
        if (endValue == null) {
            endValue = DateEntity.yearOnFuture(5);
        }
        if (endValue.toTimeInMillis() < startValue.toTimeInMillis()) {
            throw new IllegalArgumentException("Ensure the start date is less than the end date");
        }
        this.startValue = startValue;
        this.endValue = endValue;
        // A null default clears the year, month and day so the helpers choose range minimums;
        // selectedWeek is left as it was.
        if (defaultValue != null) {
            this.selectedYear = defaultValue.getYear();
            this.selectedMonth = defaultValue.getMonth();
            this.selectedDay = defaultValue.getDay();
        } else {
            this.selectedYear = null;
            this.selectedMonth = null;
            this.selectedDay = null;
        }
        // Modes 0, 1 and 3 are handled by their child views; every other mode, including -1, 4 and
        // 7, runs the year-wheel cascade.
        if (dateMode == 1) {
            monthView.setDateRange( startValue, endValue, defaultValue);
        }else if (dateMode == 3) {
            weekYearView.setDateRange( startValue, endValue, defaultValue);
        }else if (dateMode == 0) {
            dayMonthYearView.setDateRange( startValue, endValue, defaultValue);
        }else {
            updateYearRange();
        }
    }

    public final String twoDigits(int x) {
        // Pads one-digit values: 7 gives "07", while 12 gives "12".
        if (x > 9) {
            return x+"";
        }else {
            return "0"+x;
        }
    }

    public void setDefaultValue(DateEntity defaultValue) {
        // Reuses the current range; if none was set, setDateRange fills in today and five years
        // ahead.
        setDateRange(startValue, endValue, defaultValue);
    }

    public final int getDaysInMonth(int year, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                // Gregorian leap rule: year 104 has 29 days in February, year 100 has 28 and year
                // 400 has 29; years of zero or below always get 29.
                if (year <= 0) {
                    return 29;
                }
                boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
                return isLeapYear ? 29 : 28;
            // Month numbers outside 1 to 12 are treated as 30-day months.
            default:
                return 30;
        }
    }

    public void highlightMode(int m) {
        // Only acts while the switch bar is shown; unlike a tap, it never calls the
        // ModeChangeListener.
        if (switchLayout.getVisibility() == View.VISIBLE) {
            for (int i=0; i<switchLayout.getChildCount(); i++) {
                switchLayout.getChildAt(i).setBackground(UIUtils.getDrawable(R.drawable.btn_gray_one));
                switchLayout.getChildAt(i).setTag(null);
            }

            // Mode numbers map to buttons as 0 day, 1 month, 2 year, 3 week and 4 custom; any
            // other value leaves every button grey and untagged.
            switch (m) {
                case 0:
                    dayMode.setBackground(UIUtils.getDrawable(R.drawable.btn_yellow_one));
                    dayMode.setTag("selected");
                    break;
                case 1:
                    monthMode.setBackground(UIUtils.getDrawable(R.drawable.btn_yellow_one));
                    monthMode.setTag("selected");
                    break;
                case 3:
                    weekMode.setBackground(UIUtils.getDrawable(R.drawable.btn_yellow_one));
                    weekMode.setTag("selected");
                    break;
                case 2:
                    yearMode.setBackground(UIUtils.getDrawable(R.drawable.btn_yellow_one));
                    yearMode.setTag("selected");
                    break;
                case 4:
                    cusMode.setBackground(UIUtils.getDrawable(R.drawable.btn_yellow_one));
                    cusMode.setTag("selected");
                    break;
            }
        }
    }


}
