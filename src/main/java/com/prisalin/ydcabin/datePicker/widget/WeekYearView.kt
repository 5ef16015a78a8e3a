/*
 * Shows a pageable month grid where the user picks a whole week, numbered with Monday-start weeks
 * that count as week 1 only when all seven days fall in the new year. The month range is turned
 * into "year-MM" keys in monthList, and each key gets a page of week beans in allData. The outer
 * adapter shows one page per key, and the shared inner adapter draws each page as 48 cells in 8
 * columns. chooseWeek holds the picked week's date, and markSelectedWeek turns it into
 * isCurrentWeek flags on every page. After changing the range or choice, monthList, pageCount and
 * allData must be rebuilt in that order before the adapter is notified.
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
import com.prisalin.ydcabin.laipai.WeekBean
import com.prisalin.ydcabin.utils.DateUtil
import java.util.Calendar
import java.util.Date

class WeekYearView : LinearLayout {
    private lateinit var vpRecyclerView: VPRecyclerView
    private lateinit var dateText: TextView
    var chooseWeek: Date?=null

    /**
     * Month keys in page order; allData and page positions follow this order.
     */
    private var monthList = mutableListOf<String>()
    /**
     * Page count for the outer adapter; it is copied from monthList.size each time the keys are
     * rebuilt.
     */
    private var pageCount = 1

    private var startDate: DateEntity=DateEntity.target(2020,1,1)
    private var endDate: DateEntity=DateEntity.today()
    var selectDate: DateEntity=DateEntity.today()
        private set
    /**
     * Index of the page now in view; the flip buttons, the page listener and findMonthPosition set
     * it, and cell clicks read allData at this index.
     */
    private var selectPosition =-1
    /**
     * A single inner adapter shared by every page; each page's cells find their own month through
     * the view tag.
     */
    private val monthAdapter = MonthAdapter()

    constructor(context: Context) : super(context) {
        initView(context)
    }

    /**
     * Keeps the day's time of day from now; only the date fields matter, because callers read the
     * week number or the week's days.
     */
    private fun setChooseWeekDate(date: DateEntity){
        chooseWeek= Calendar.getInstance().apply {
            set(Calendar.YEAR,date.year)
            set(Calendar.MONTH,date.month-1)
            set(Calendar.DAY_OF_MONTH,date.day)
        }.time
    }

    /**
     * 构建月份
     */
    fun buildMonthRange(){
        val startDateCal=Calendar.getInstance().apply {
            set(Calendar.YEAR,startDate.year)
            set(Calendar.MONTH,startDate.month-1)
            set(Calendar.DAY_OF_MONTH,1)
        }

        val endDateCal=Calendar.getInstance().apply {
            set(Calendar.YEAR,endDate.year)
            set(Calendar.MONTH,endDate.month-1)
            set(Calendar.DAY_OF_MONTH,1)
        }
        // Both calendars sit on day 1, so the key walk compares whole months.
        fillMonthKeys(startDateCal,endDateCal)
    }

    /**
     * 构建日期选择
     * @param startDate 开始日期
     * @param endDate 结束日期
     * @param defaultDate 默认选择日期
     */
    fun setDateRange(startDate:DateEntity,endDate:DateEntity,defaultDate:DateEntity){
        this.startDate=startDate
        this.endDate=endDate
        // chooseWeek must be set before buildAllData, because buildMonthWeeks marks the selected
        // week from it.
        this.setChooseWeekDate(defaultDate)
        monthList= mutableListOf()
        buildMonthRange()
        pageCount=monthList.size
        selectDate=defaultDate
        val defaultMonth=if(selectDate.month>9) selectDate.month.toString() else "0${selectDate.month}"
        dateText.text=formatMonthTitle("${selectDate.year}-$defaultMonth")
        vpRecyclerView.curPosition=findMonthPosition("${selectDate.year}-$defaultMonth")
        // allData is rebuilt only after monthList is refilled, so page i always matches
        // monthList[i].
        buildAllData()
        vpRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Each page list holds 6 rows of 8 beans, a week-number title followed by its 7 days. Index 8
     * is the second row's title and index 9 its first day.
     */
    private fun markSelectedWeek(calendar: Calendar, list: java.util.ArrayList<WeekBean>) {
        val weekOfMonth = list.get(9)
        val weekMonth = DateUtil.sdf_date.parse(weekOfMonth.dateStr);

        val month = Calendar.getInstance()
        month.time = weekMonth

        // The chosen day and each row's days are compared as formatted date strings; each row's
        // strings are parsed and formatted again so both sides share one form.
        val chosenDay = DateUtil.sdf_date.format(calendar.time)

        // The week number comes from a calendar set up with the same Monday start and 7-day
        // minimum as the one in addWeek, so it can match the title beans' showName.
        val weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR)
        var weekTitlePos = -1

        for (i in list.indices) {
            val weekBean = list.get(i)
            // A row matches only if its title has the week number and one of its 7 days is the
            // chosen day. This tells apart rows from other years that carry the same week number.
            if (weekBean.isWeek && weekBean.showName == weekOfYear.toString() && i + 7 < list.size &&
                (1..7).any { DateUtil.sdf_date.format(DateUtil.sdf_date.parse(list[i + it].dateStr)) == chosenDay }) {
                weekTitlePos = i
                break
            }
        }
        // When no row on this page carries the chosen day, every flag on the page is
        // cleared.
        if (weekTitlePos < 0) {
            for (i in list.indices) {
                val weekBean = list.get(i)
                weekBean.isCurrentWeek = false
            }
            return
        }

        // Flags exactly the title and its 7 days; for example weekTitlePos 16 marks indices 16 to
        // 23 and clears the rest.
        for (i in list.indices) {
            list.get(i).isCurrentWeek = i >= weekTitlePos && i < weekTitlePos + 8
        }
    }

    /**
     * 上一次选择
     * @param amount 月份数
     */
    fun scrollBackward(amount:Int){
        // Moves only if the target page exists; at page 5, scrollBackward(12) gives -7 and nothing
        // changes.
        val current=vpRecyclerView.curPosition-amount
        if(current>=0){
            selectPosition=current
            vpRecyclerView.curPosition=selectPosition
            dateText.text=formatMonthTitle(monthList[selectPosition])
        }
    }

    /**
     * 获取选择周
     */
    fun getWeek(): Int {
        val calendar = Calendar.getInstance()
        calendar.time = chooseWeek //这句一定要放在前面
        calendar.firstDayOfWeek = Calendar.MONDAY //设置以星期一为一周的第一天
        calendar.minimalDaysInFirstWeek = 7 //设置以一周中至少有几天在新的一年中，这里得出一年的第一天至少是一周中的哪一天
        return calendar.get(Calendar.WEEK_OF_YEAR)
    }

    /**
     * 获取选择周所在的年
     */
    fun getWeekYear():Int{
        // Takes the year of the first day that DateUtil lists for the chosen week, so a week that
        // spans a new year reports the year of that first day.
        val weeks=DateUtil.getWeekDaysByString(chooseWeek)
        val calendar = Calendar.getInstance()
        calendar.time = DateUtil.sdf_date.parse(weeks.get(0))
        return calendar.get(Calendar.YEAR)
    }

    /**
     * 下一次选择
     * @param amount 月份数
     */
    fun scrollForward(amount:Int){
        // At the last page, or with fewer than amount pages left, the view stays where it is.
        val current=vpRecyclerView.curPosition+amount
        if(current<monthList.size){
            selectPosition=current
            vpRecyclerView.curPosition=selectPosition
            dateText.text= formatMonthTitle(monthList[selectPosition])
        }
    }
    /**
     * dayOfMonth moves the caller's calendar forward, so repeated calls step through weeks one
     * after another. Each call adds 8 beans: a title bean whose showName is the week number, then
     * the week's day beans. All 8 get the page's month date so days outside that month can be
     * shown greyed.
     */
    private fun addWeek(calendar: Calendar, list: java.util.ArrayList<WeekBean>, dayOfMonth: Int, firstDayOfMonth: Date) {
        calendar.add(Calendar.DAY_OF_MONTH, dayOfMonth)
        val weekOfYear = calendar[Calendar.WEEK_OF_YEAR] //获取周数
        val weeks: List<String> = DateUtil.getWeekDays(calendar.time) //获取这一周的数据
        val weekBeans: List<WeekBean> = toWeekBeans(weeks)
        val bean = WeekBean(weekOfYear.toString())
        bean.isWeek = true
        bean.setShowDate(firstDayOfMonth)
        list.add(bean)
        for (b in weekBeans) {
            b.setShowDate(firstDayOfMonth)
        }
        list.addAll(weekBeans)
    }

    /**
     * Linear search for the key; an unknown key falls back to page 0.
     */
    fun findMonthPosition(month:String):Int{
        var target=0
        for (i in 0 until  monthList.size){
            if(month==monthList[i]){
                target=i
                break
            }
        }
        // Also moves selectPosition, so the click handler reads the page that is jumped to.
        selectPosition=target
        return target
    }

    private fun buildMonthWeeks(monthOfYear: Int, year: Int): ArrayList<WeekBean> {
        val list: ArrayList<WeekBean> = ArrayList<WeekBean>()
        val date = DateUtil.getCalendar(year, monthOfYear, 1).time
        val weeks: List<String> = DateUtil.getWeekDaysByString(date)
        // The grid starts at the first day that DateUtil lists for the week holding the 1st of the
        // month, not at the 1st itself.
        val firstDay = weeks[0]
        val month = Calendar.getInstance()
        month.time = DateUtil.sdf_date.parse(firstDay)
        val mYear = month[Calendar.YEAR]
        val mMonth = month[Calendar.MONTH]
        val mDay = month[Calendar.DATE]

        val calendar = Calendar.getInstance()
        calendar.time = month.time
        calendar.firstDayOfWeek = Calendar.MONDAY //设置以星期一为一周的第一天
        calendar.minimalDaysInFirstWeek = 7 //设置以一周中至少有几天在新的一年中，这里得出一年的第一天至少是一周中的哪一天
        // Six rows starting at that day and 7 days apart give 6 × 8 = 48 beans, the count
        // MonthAdapter draws.
        addWeek(calendar, list, 0, date)
        addWeek(calendar, list, 7, date)
        addWeek(calendar, list, 7, date)
        addWeek(calendar, list, 7, date)
        addWeek(calendar, list, 7, date)
        addWeek(calendar, list, 7, date)
        // With no chosen week, every bean keeps its default isCurrentWeek value.
        var targetDate:Date?=chooseWeek
        if(targetDate!=null){
            //设置当前选中日期
            val chooseCal = Calendar.getInstance()
            chooseCal.time = targetDate //周数所在的日期
            chooseCal.firstDayOfWeek = Calendar.MONDAY //设置以星期一为一周的第一天
            chooseCal.minimalDaysInFirstWeek = 7 //设置以一周中至少有几天在新的一年中，这里得出一年的第一天至少是一周中的哪一天
            markSelectedWeek(chooseCal, list)
        }
        return list
    }

    /**
     * Only index 6, the seventh day in the row, is marked as the week's end, so it can get the
     * closing background.
     */
    private fun toWeekBeans(weeks: List<String>): List<WeekBean> {
        val weekBeans = ArrayList<WeekBean>()
        for (i in weeks.indices) {
            val weekBean = WeekBean(weeks[i])
            if (i == 6) {
                weekBean.isWeekEnd = true
            }
            weekBeans.add(weekBean)
        }
        return weekBeans
    }

    /**
     * Turns a month key into a title; for example "2023-07" gives month 6 + 1 = 7, padded to
     * "2023年07".
     */
    fun formatMonthTitle(month:String):String{
        var date=month
        val cal=Calendar.getInstance()
        cal.time=DateUtil.sdf_no_date.parse(date)
        val monthInt=cal.get(Calendar.MONTH)+1
        return "${cal.get(Calendar.YEAR)}年"+if(monthInt>9) "$monthInt" else "0$monthInt"
    }

    /**
     * One bean list per month key, in the same order; the adapters read it in place, so it is
     * cleared and refilled rather than replaced.
     */
    var allData = ArrayList<ArrayList<WeekBean>>()

    fun buildAllData(){
        allData.clear()
        for (i in 0 until monthList.size){
            val month=monthList[i]
            val cal=Calendar.getInstance()
            cal.time=DateUtil.sdf_no_date.parse(month)
            allData.add(buildMonthWeeks(cal.get(Calendar.MONTH)+1,cal.get(Calendar.YEAR)))
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }
    /**
     * Setup runs in order: inflate and find views, build keys for 2020-01 through the current
     * month, choose today's week, wire the buttons and page listener, then build pages and attach
     * the adapter. The title and position are set last, once allData exists.
     */
    private fun initView(context: Context) {
        orientation= VERTICAL
        View.inflate(context, R.layout.lanpai_month_view, this)
        vpRecyclerView = findViewById(R.id.vp_page)
        dateText = findViewById(R.id.title)
        monthList= mutableListOf()
        // The first chooseWeek is today, so today's week is highlighted on first display.
        setChooseWeekDate(selectDate)
        buildMonthRange()
        pageCount=monthList.size

        val doubleRight: ImageView = findViewById(R.id.double_right)
        doubleRight.setOnClickListener {
            scrollForward(12)
        }
        val doubleLeft: ImageView = findViewById(R.id.double_left)
        doubleLeft.setOnClickListener {
            scrollBackward(12)
        }
        val sigleLeft: ImageView = findViewById(R.id.sig_left)
        sigleLeft.setOnClickListener {
            scrollBackward(1)
        }
        val singleRight: ImageView = findViewById(R.id.sig_right)
        singleRight.setOnClickListener {
            scrollForward(1)
        }
        vpRecyclerView.setPageChangeListener(object :
            VPRecyclerView.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                dateText.text= formatMonthTitle(monthList[position])
                selectPosition=position
            }
        })

        // Must run after buildMonthRange, since pages are built from monthList.
        buildAllData()
        vpRecyclerView.adapter = VPAdapter(allData)
        val defaultMonth=if(selectDate.month>9) selectDate.month.toString() else "0${selectDate.month}"
        dateText.text=formatMonthTitle("${selectDate.year}-$defaultMonth")
        vpRecyclerView.curPosition=findMonthPosition("${selectDate.year}-$defaultMonth")
    }

    /**
     * Adds one key per month from start to end inclusive and moves startCal forward while it does
     * so. For example 2020-01 to 2020-03 adds "2020-01", "2020-02" and "2020-03", then stops when
     * startCal reaches 2020-04. A start after the end adds nothing.
     */
    private fun fillMonthKeys(startCal: Calendar, endCal: Calendar) {
        if (startCal.time.time > endCal.time.time) {
            return
        }
//        对比年月大小
        if(startCal.time.time==endCal.time.time){
            // When both calendars give the same instant, the single key is added and the function
            // returns.
            val key=DateUtil.sdf_no_date.format(startCal.time)
            monthList.add(key)
            return
        }
        var hasNext = true
        while (hasNext) {
            if (startCal.time.time > endCal.time.time) {
                hasNext = false
                continue
            }
            val month = startCal[Calendar.MONTH] + 1
            val monthStr = if (month > 9)month.toString() else "0$month"
            val key = startCal[Calendar.YEAR].toString() + "-" + monthStr
            monthList.add(key)

            // Adding a month to day 1 always lands on day 1 of the next month, so the comparison
            // against the end stays month by month.
            startCal.add(Calendar.MONTH, 1)
        }
    }


    class VPHolder(itemView: View) : ViewHolder(itemView) {
        val monthRecycler: RecyclerView = itemView.findViewById(R.id.month_recycler)
    }

    /**
     * The data argument is not read; pages come from pageCount and the outer allData.
     */
    inner class VPAdapter(data: ArrayList<ArrayList<WeekBean>>) :
        RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount(): Int {
            return pageCount
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return VPHolder(
                LayoutInflater.from(context).inflate(R.layout.lanpai_year_week_item, parent, false)
            )

        }

        /**
         * Each page gets its own 8-column grid that shows the shared cell adapter.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (holder is VPHolder) {
                val manager = GridLayoutManager(context, 8)
                holder.monthRecycler.layoutManager = manager
                holder.monthRecycler.adapter = monthAdapter
                // The page index is stored on the inner RecyclerView, and MonthAdapter copies it
                // to each cell view it creates.
                holder.monthRecycler.tag = holder.absoluteAdapterPosition
            }
        }
    }

    class MonthViewHolder(view: View) : ViewHolder(view) {
        val itemText: TextView = itemView.findViewById(R.id.tv_item)
    }

    /**
     * Draws one page as 48 cells, 6 rows of 8, matching the 48 beans built for each month.
     */
    inner class MonthAdapter : Adapter<ViewHolder>() {

        override fun getItemCount(): Int {
            // Fixed at 48, the 6 rows of 8 beans from buildMonthWeeks.
            return 48
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ry_week_item, parent, false).apply {
                // The parent's page index moves onto the cell, because onBindViewHolder reads
                // allData by this tag.
                tag=parent.tag
            }

            return MonthViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (holder is MonthViewHolder) {
                // A click anywhere in a row picks that row's week, including on its title cell.
                holder.itemText.setOnClickListener {
                    // Rounds down to the row's title index; position 19 gives 19 - 19 % 8 = 16,
                    // and index 17 is the row's first day.
                    val topStartIndex = position - position % 8
                    val monthData = allData.get(selectPosition)
                    val weekItem = monthData[topStartIndex + 1]
                    chooseWeek=DateUtil.sdf_date.parse(weekItem.dateStr)

                    val chooseCal = Calendar.getInstance()
                    chooseCal.time = chooseWeek //周数所在的日期
                    chooseCal.firstDayOfWeek = Calendar.MONDAY //设置以星期一为一周的第一天
                    chooseCal.minimalDaysInFirstWeek = 7
                    // Every page is marked again, so the same week is also highlighted where it
                    // shows on a neighbouring month's page.
                    for (i in allData.indices) {
                        val weekBeanList = allData[i]
                        markSelectedWeek(chooseCal, weekBeanList)
                    }
                    vpRecyclerView.adapter?.notifyDataSetChanged()
                }

                // The bean comes from the page stored in the cell's tag, not from selectPosition.
                val weeks = allData[holder.itemView.tag as Int]
                val bean = weeks[position]
                val resources=holder.itemView.context.resources
                holder.itemText.text = bean.showName
                if (bean.isWeek) {
                    holder.itemText.setTextColor(resources.getColor(R.color.color_222222))
                } else {
                    // A day cell is dark when it belongs to the page's month and light grey
                    // otherwise; week-number cells are always dark.
                    if (bean.isCurrentMonth(bean.showDate)) {
                        holder.itemText.setTextColor(resources.getColor(R.color.color_222222))
                    } else {
                        holder.itemText.setTextColor(resources.getColor(R.color.color_dddddd))
                    }
                }
                // Selected cells share one background, but the week-number cell and the day marked
                // as week end get their own start and end backgrounds.
                if (bean.isCurrentWeek) {
                    holder.itemText.background=resources.getDrawable(R.drawable.week_select_bg)
                    if (bean.isWeek) {
                        holder.itemText.background = resources.getDrawable(R.drawable.week_start_bg)
                    }
                    if (bean.isWeekEnd) {
                        holder.itemText.background = resources.getDrawable(R.drawable.week_end_bg)
                    }
                    holder.itemText.setTextColor(resources.getColor(R.color.color_222222))
                }else{
                    holder.itemText.background = resources.getDrawable(R.drawable.week_unselect_bg)
                }
            }
        }
    }
}
