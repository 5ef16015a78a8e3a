/*
 * Shows a month-by-month calendar: a horizontal pager holds one page per month from startDate to
 * endDate, and each page is a 7-column grid of 42 day cells. fillMonths fills monthList with
 * year-month keys, and buildAllData turns each key into that month's cells in allData, so
 * monthList[i], allData[i] and pager page i all describe the same month. chooseDay holds the
 * single selected day: tapping a cell re-marks isSelect in every month and redraws the pager. The
 * arrow buttons and page swipes move selectPosition and the title together, and setDateRange
 * rebuilds both lists before notifying the pager.
 */
package com.prisalin.ydcabin.datePicker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.datePicker.DateEntity
import com.prisalin.ydcabin.laipai.DayMonthYearBean
import com.prisalin.ydcabin.utils.DateUtil
import java.util.Calendar
import java.util.Date

/**
 * 日期的view
 */
class DayMonthYearView : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private lateinit var vpRecyclerView: VPRecyclerView
    private lateinit var dateText: TextView
    /**
     * Year-month keys in ascending order, parsed back with DateUtil.sdf_no_date; the index of each
     * key is its pager position.
     */
    private lateinit var monthList: MutableList<String>
    /**
     * The day currently marked as selected; while it is null, createMonthDays marks nothing.
     */
    var chooseDay: Date? = null
    /**
     * Pager page count, copied from monthList.size after every rebuild.
     */
    private var monthCount = 1
    private var startDate: DateEntity = DateEntity.target(2020, 1, 1)
    private var endDate: DateEntity = DateEntity.today()
    var selectDate: DateEntity = DateEntity.today()
        private set
    /**
     * Page index that day-cell clicks use to find their bean in allData; findMonthPosition and the
     * scroll handlers keep it in step with the pager.
     */
    private var selectPosition = -1 //当前选择的月份

    /**
     * One adapter instance is shared by every page's inner grid; each cell finds its month through
     * the page index stored in its view tag.
     */
    private val monthAdapter = MonthAdapter()
    var allData: ArrayList<ArrayList<DayMonthYearBean>> = arrayListOf()

    /**
     * Runs after the field initializers above, so startDate, endDate, selectDate and monthAdapter
     * already exist when initView uses them.
     */
    init {
        initView()
    }

    val dayMonthYear: DateEntity
        get() = DateEntity.target(chooseDay)

    /**
     * Starts from the current instant and overwrites only year, month (converted to 0-based) and
     * day, so chooseDay keeps the current time of day.
     */
    private fun setChooseWeekDate(entity: DateEntity) {
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = entity.year
        calendar[Calendar.MONTH] = entity.month - 1
        calendar[Calendar.DAY_OF_MONTH] = entity.day
        chooseDay = calendar.time
    }

    /**
     * 更新日期范围
     */
    private fun updateMonthRange() {
        val start = Calendar.getInstance()
        start[Calendar.YEAR] = startDate.year
        start[Calendar.MONTH] = startDate.month - 1
        start[Calendar.DAY_OF_MONTH] = 1

        val end = Calendar.getInstance()
        end[Calendar.YEAR] = endDate.year
        end[Calendar.MONTH] = endDate.month - 1
        end[Calendar.DAY_OF_MONTH] = 1

        fillMonths(start, end)
    }

    /**
     * 设置可选择的日期范围
     */
    fun setDateRange(startDate: DateEntity, endDate: DateEntity, defaultDate: DateEntity) {
        this.startDate = startDate
        this.endDate = endDate
        setChooseWeekDate(defaultDate)
        monthList = mutableListOf()
        updateMonthRange()
        monthCount = monthList.size

        selectDate = defaultDate
        // Pads the month to two digits (3 becomes "03") so the string matches the keys that
        // fillMonths produced.
        val month = if (defaultDate.month > 9) {
            selectDate.month.toString()
        } else {
            "0" + selectDate.month
        }
        dateText.text = formatYearMonth("${selectDate.year}-$month")

        vpRecyclerView.curPosition = findMonthPosition("${selectDate.year}-$month")

        buildAllData()
        vpRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * 调整日期选择状态
     */
    private fun markSelected(calendar: Calendar, list: ArrayList<DayMonthYearBean>) {
        for (i in 0 until list.size) {
            val date = list[i].calendar
            list[i].isSelect =  date[Calendar.YEAR] == calendar[Calendar.YEAR]
                    && date[Calendar.MONTH] == calendar[Calendar.MONTH]
                    && date[Calendar.DAY_OF_MONTH] == calendar[Calendar.DAY_OF_MONTH]
        }
    }

    /**
     * Moves back by value pages; 12 jumps a year. An out-of-range target is ignored rather than
     * clamped: from page 5, scrollBack(12) gives -7 and nothing changes.
     */
    private fun scrollBack(value: Int) {
        val curPosition = vpRecyclerView.curPosition - value
        if (curPosition >= 0) {
            selectPosition = curPosition
            vpRecyclerView.curPosition = selectPosition
            dateText.text = formatYearMonth(monthList[selectPosition])
        }
    }

    /**
     * Mirror of scrollBack; a target at or past monthList.size leaves the page unchanged.
     */
    private fun scrollForward(value: Int) {
        val curPosition = vpRecyclerView.curPosition + value
        if (curPosition < monthList.size) {
            selectPosition = curPosition
            vpRecyclerView.curPosition = selectPosition
            dateText.text = formatYearMonth(monthList[selectPosition])
        }
    }

    /**
     * Shifts the caller's calendar by day before reading it, so repeated calls with 7 walk forward
     * one week at a time. Each bean is tagged with showDate, the first day of the displayed month,
     * for the in-month colouring check.
     */
    private fun addWeek(
        calendar: Calendar,
        monthList: ArrayList<DayMonthYearBean>,
        day: Int,
        showDate: Date
    ) {
        calendar.add(Calendar.DAY_OF_MONTH, day)
        val dayList: List<String> = DateUtil.getWeekDays(calendar.time)
        val list = createDayBeans(dayList)
        list.forEach {
            it.showDate = showDate
        }
        monthList.addAll(list)
    }

    /**
     * Returns 0 both when the first key matches and when nothing matches. It also sets
     * selectPosition as a side effect.
     */
    private fun findMonthPosition(date: String): Int {
        var index = 0
        for (i in 0 until monthList.size) {
            if (date == monthList[i]) {
                index = i
                break
            }
        }
        selectPosition = index
        return index
    }

    /**
     * Takes the first entry of the week that contains the 1st of the month, then adds six
     * consecutive weeks (offset 0, then 7 five times). The adapter reads these 42 cells, so every
     * month list must hold at least 42 beans.
     */
    private fun createMonthDays(month: Int, year: Int): ArrayList<DayMonthYearBean> {
        val monthList: ArrayList<DayMonthYearBean> = arrayListOf()
        val showDate: Date = DateUtil.getCalendar(year, month, 1).time
        val timeRange: List<String> = DateUtil.getWeekDaysByString(showDate)
        val startTime = timeRange[0]
        val startCalendar = Calendar.getInstance()
        startCalendar.time = DateUtil.sdf.parse(startTime)
        val calendar = Calendar.getInstance()
        calendar.time = startCalendar.time
        calendar.firstDayOfWeek = Calendar.MONDAY
        calendar.minimalDaysInFirstWeek = 7

        addWeek(calendar, monthList, 0, showDate)
        addWeek(calendar, monthList, 7, showDate)
        addWeek(calendar, monthList, 7, showDate)
        addWeek(calendar, monthList, 7, showDate)
        addWeek(calendar, monthList, 7, showDate)
        addWeek(calendar, monthList, 7, showDate)

        chooseDay?.let {
            val selectCalendar = Calendar.getInstance()
            selectCalendar.time = it
            selectCalendar.firstDayOfWeek = Calendar.MONDAY
            selectCalendar.minimalDaysInFirstWeek = 7
            markSelected(selectCalendar, monthList)
        }
        return monthList
    }

    private fun createDayBeans(dayList: List<String>): List<DayMonthYearBean> {
        val data = mutableListOf<DayMonthYearBean>()
        for (i in dayList.indices) {
            data.add(DayMonthYearBean(dayList[i]))
        }
        return data
    }

    /**
     * Turns a key into the title, for example the key for March 2020 becomes "2020年03".
     */
    private fun formatYearMonth(yearMonth: String): String {
        val calendar = Calendar.getInstance()
        calendar.time = DateUtil.sdf_no_date.parse(yearMonth)
        val month = calendar[Calendar.MONTH] + 1
        return calendar[Calendar.YEAR].toString() + "年" + (if (month > 9) month.toString() else "0$month")
    }

    /**
     * 缓存所有月份的日期
     */
    private fun buildAllData() {
        allData.clear()
        for (i in 0 until monthList.size) {
            val month = monthList[i]
            val calendar = Calendar.getInstance()
            calendar.time = DateUtil.sdf_no_date.parse(month)
            val monthOfYear = calendar[Calendar.MONTH] + 1
            val year = calendar[Calendar.YEAR]
            allData.add(createMonthDays(monthOfYear, year))
        }
    }

    /**
     * The layout must be inflated before the views are looked up. The adapter is attached only
     * after allData is built, so the first bind already finds every month.
     */
    private fun initView() {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.lanpai_month_view, this, true)
        vpRecyclerView = findViewById(R.id.vp_page)
        dateText = findViewById(R.id.title)
        monthList = mutableListOf()
        setChooseWeekDate(selectDate)
        updateMonthRange()
        monthCount = monthList.size
        findViewById<ImageView>(R.id.double_right).setOnClickListener {
            scrollForward(12)
        }
        findViewById<ImageView>(R.id.double_left).setOnClickListener {
            scrollBack(12)
        }
        findViewById<ImageView>(R.id.sig_left).setOnClickListener {
            scrollBack(1)
        }
        findViewById<ImageView>(R.id.sig_right).setOnClickListener {
            scrollForward(1)
        }
        // Swiping keeps the title and selectPosition in sync with the visible page, the same way
        // the arrow buttons do.
        vpRecyclerView.setPageChangeListener(object : VPRecyclerView.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                dateText.text = formatYearMonth(monthList[position])
                selectPosition = position
            }
        })
        buildAllData()
        vpRecyclerView.adapter = VPAdapter(allData)

        val month = if (selectDate.month > 9) {
            selectDate.month.toString()
        } else {
            "0" + selectDate.month
        }
        dateText.text = formatYearMonth("${selectDate.year}-$month")
        vpRecyclerView.curPosition = findMonthPosition("${selectDate.year}-$month")
    }

    /**
     * Three cases: a start after the end adds nothing; an equal start and end adds one key;
     * otherwise the loop adds the start's month and steps one month at a time while it stays at or
     * before the end. Because of the do-while shape, at least one key is added in the loop case.
     */
    private fun fillMonths(start: Calendar, end: Calendar) {
        if (start.time.time > end.time.time) {
            return
        }
        if (start.time.time == end.time.time) {
            monthList.add(
                DateUtil.sdf_no_date.format(start.time)
            )
            return
        }
        var flag = true
        while (flag) {
            var list = start[Calendar.MONTH] + 1
            val con = if (list > 9) list.toString() else "0$list"
            monthList.add("${start[Calendar.YEAR]}-$con")
            // 月份加 1
            start.add(Calendar.MONTH, 1)
            flag = start.time.time <= end.time.time
        }
    }


    /**
     * One pager page, holding the inner grid of day cells.
     */
    class VPHolder(itemView: View) : ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.month_recycler)
    }

    inner class VPAdapter(data: ArrayList<ArrayList<DayMonthYearBean>>) :
        Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.lanpai_year_month_day_item, parent, false)
            return VPHolder(view)
        }

        /**
         * Stores the page position in the inner grid's tag. MonthAdapter copies that tag into each
         * cell when the cell is created.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (holder is VPHolder) {
                val gridLayoutManager = GridLayoutManager(context, 7)
                holder.recyclerView.layoutManager = gridLayoutManager
                holder.recyclerView.adapter = monthAdapter
                holder.recyclerView.tag = holder.absoluteAdapterPosition
            }
        }

        /**
         * Follows monthCount, so the value must be refreshed whenever monthList is rebuilt.
         */
        override fun getItemCount(): Int {
            return monthCount
        }
    }

    class MonthViewHolder(view: View) : ViewHolder(view) {
        val textView: TextView = itemView.findViewById(R.id.tv_item)

    }

    inner class MonthAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ry_day_item, parent, false)
            // Copies the page index from the grid onto the cell. onBindViewHolder later reads it
            // back as the allData index.
            view.tag = parent.tag
            return MonthViewHolder(view)
        }

        override fun getItemCount(): Int {
            // Fixed at 42, which matches the six weeks built by createMonthDays.
            return 42
        }

        /**
         * The click handler looks up the tapped bean through selectPosition, the current page,
         * while the display below uses the cell's own page tag. A click re-marks every month and
         * then rebinds the pager. Days outside showDate's month are drawn light grey, and a
         * selected day is forced to the dark colour with the highlight background.
         */
        override fun onBindViewHolder(holder: ViewHolder, i: Int) {
            if (holder is MonthViewHolder) {
                holder.itemView.setOnClickListener {
                    val selectBean = allData[selectPosition][i]
                    chooseDay = DateUtil.sdf.parse(selectBean.dateStr)
                    val selectCalendar = Calendar.getInstance()
                    selectCalendar.time = chooseDay
                    selectCalendar.firstDayOfWeek = Calendar.MONDAY
                    selectCalendar.minimalDaysInFirstWeek = 7
                    for (i in 0 until allData.size) {
                        markSelected(selectCalendar, allData[i])
                    }
                    vpRecyclerView.adapter?.notifyDataSetChanged()
                }
                val day = holder.itemView.tag as Int
                val bean = allData[day][i]
                val resources = holder.itemView.context.resources
                holder.textView.text = bean.getShowName()
                if (bean.isCurrentMonth(bean.showDate)) {
                    holder.textView.setTextColor(resources.getColor(R.color.color_222222))
                } else {
                    holder.textView.setTextColor(resources.getColor(R.color.color_dddddd))
                }
                if (bean.isSelect) {
                    holder.textView.background = resources.getDrawable(R.drawable.day_select_bg)
                    holder.textView.setTextColor(resources.getColor(R.color.color_222222))
                }
            }
        }
    }
}
