/*
 * Shows a year-by-year month picker: a horizontally paged VPRecyclerView holds one page per year
 * from startDate.year to endDate.year, and each page is a four-column grid of the twelve months
 * served by one shared MonthAdapter. Each page's grid carries its page index as a tag, which the
 * month cells copy so they can tell which year they belong to. The arrow buttons and month taps
 * change selectDate in place and then ask VPAdapter to rebind pages, which rebinds the month cells
 * and moves the highlight.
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

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.datePicker.DateEntity

class MonthView : LinearLayout {
    private lateinit var vpRecyclerView: VPRecyclerView
    private lateinit var dateText: TextView
    /**
     * Number of year pages, endDate.year - startDate.year + 1; for example 2020 to 2024 gives 5.
     */
    private var pageCount = 1

    //起始日期
    private var startDate: DateEntity =
        DateEntity.target(2020, 1, 1)

    //结束日期
    private var endDate: DateEntity = DateEntity.today()

    //选择日期
    var selectDate: DateEntity = DateEntity.today()
        private set

    /**
     * Last page index reported by the page change listener; it stays -1 until a page is reported,
     * and while it is -1 a month tap keeps selectDate's year.
     */
    private var currentPage = -1

    private val monthAdapter = MonthAdapter()

    constructor(context: Context) : super(context) { init(context) }

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    ) { init(context) }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context)
    }

    /**
     * Moves one page right unless already on the last page, and sets the title from the new index:
     * with startDate in 2020 and the page at 2 (2022), the title becomes 2023年. selectDate is left
     * unchanged.
     */
    private fun onNextYearClick(view: View) {
        val curPosition = vpRecyclerView.curPosition
        if (curPosition < pageCount - 1) {
            vpRecyclerView.curPosition = curPosition + 1
            dateText.text = "${startDate.year + curPosition + 1}年"
        }
    }

    private fun onPrevYearClick(view: View) {
        val curPosition = vpRecyclerView.curPosition
        if (curPosition > 0) {
            vpRecyclerView.curPosition = curPosition - 1
            dateText.text = "${startDate.year + curPosition - 1}年"
        }
    }

    private fun onPrevMonthClick(view: View){
        // Within a year only the selected year's page is redrawn. January steps back to December of the
        // previous year, and nothing happens in January of startDate's year.
        if (selectDate.month > 1) {
            selectDate.month--
            (vpRecyclerView.adapter)?.notifyItemChanged(selectDate.year - startDate.year)
        } else {
            if (selectDate.year > startDate.year) {
                selectDate.year--
                selectDate.month = 12
                // Index of the year being left: in January 2022 with startDate in 2020, year
                // becomes 2021, this is 2, and the view scrolls to page 1.
                val curPosition = selectDate.year - startDate.year + 1
                vpRecyclerView.curPosition = curPosition - 1
                // Redraws the old year's page and the page scrolled to, so the old highlight is
                // cleared and the new one drawn.
                vpRecyclerView.adapter?.notifyItemRangeChanged(curPosition - 1, 2)
            }
        }
    }

    private fun onNextMonthClick(view: View){
        if (selectDate.month < 12) {
            selectDate.month++
            (vpRecyclerView.adapter)?.notifyItemChanged(selectDate.year - startDate.year)
        } else {
            if (selectDate.year < endDate.year) {
                selectDate.year++
                selectDate.month = 1
                // Index of the year being left: in December 2021 with startDate in 2020, year
                // becomes 2022, this is 1, the view scrolls to page 2 and pages 1 and 2 are
                // redrawn so the highlight moves across. Nothing happens in December of endDate's
                // year.
                val curPosition = selectDate.year - startDate.year - 1
                vpRecyclerView.curPosition = curPosition + 1
                vpRecyclerView.adapter?.notifyItemRangeChanged(curPosition, 2)
            }
        }
    }

    private fun init(context: Context) {
        orientation = VERTICAL
        View.inflate(context, R.layout.lanpai_month_view, this)
        vpRecyclerView = findViewById(R.id.vp_page)
        dateText = findViewById(R.id.title)
        pageCount = endDate.year - startDate.year + 1
        findViewById<ImageView>(R.id.double_right).setOnClickListener { onNextYearClick(it) }
        findViewById<ImageView>(R.id.double_left).setOnClickListener { onPrevYearClick(it) }
        findViewById<ImageView>(R.id.sig_left).setOnClickListener { onPrevMonthClick(it) }
        findViewById<ImageView>(R.id.sig_right).setOnClickListener { onNextMonthClick(it) }

        // The title and currentPage are set only here, so they follow whatever page scrolling
        // reports.
        vpRecyclerView.setPageChangeListener(object : VPRecyclerView.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                dateText.text = "${startDate.year + position}年"
                currentPage = position
            }
        })
        vpRecyclerView.adapter = VPAdapter()
        // Opens on the selected year's page.
        vpRecyclerView.curPosition = selectDate.year - startDate.year

    }

    /**
     * pageCount is updated before notifyDataSetChanged so the adapter reports the new count.
     * selectDate becomes the defaultDate object itself, so later arrow and month clicks change
     * that object in place.
     */
    fun setDateRange(startDate: DateEntity, endDate: DateEntity, defaultDate: DateEntity) {
        this.startDate = startDate
        this.endDate = endDate
        pageCount = endDate.year - startDate.year + 1
        vpRecyclerView.adapter?.notifyDataSetChanged()
        selectDate = defaultDate
        dateText.text = "${defaultDate.year}年"
        vpRecyclerView.curPosition = defaultDate.year - startDate.year
    }

    inner class VPAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return pageCount
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return VPHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.lanpai_month_item2,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is VPHolder) {
                // A new four-column grid on every bind lays the twelve months out in three rows.
                val layoutManager = GridLayoutManager(context, 4)
                holder.recyclerView.run {
                    this.layoutManager = layoutManager
                    this.adapter = monthAdapter
                    this.tag = holder.absoluteAdapterPosition
                }
            }

        }

    }


    class VPHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.month_recycler)
    }

    inner class MonthAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.lanpai_month_item, parent, false)
            // Copies the grid's page index onto the cell when it is created; the highlight check
            // reads it back.
            view.tag = parent.tag
            return MonthViewHolder(view)
        }

        override fun getItemCount(): Int {
            return 12
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is MonthViewHolder) {
                holder.textView.text = "${position + 1}月"
                holder.textView.setOnClickListener {
                    // The year comes from the last reported page, not from the cell's tag, and the
                    // month from the cell's position, so tapping position 2 selects March.
                    // notifyDataSetChanged rebinds every page so the old highlight is cleared.
                    if (currentPage != -1) {
                        selectDate.year = startDate.year + currentPage
                    }
                    selectDate.month = holder.absoluteAdapterPosition + 1
                    vpRecyclerView.adapter?.notifyDataSetChanged()
                }
                // tag 为该月份所在年份页的下标
                val tag = holder.itemView.tag
                if (tag is Int) {
                    // With startDate in 2020 and selectDate May 2022, only position 4 in a cell
                    // tagged 2 is highlighted. A cell whose tag is not an Int keeps its previous
                    // background.
                    if ((selectDate.month == position + 1) && tag == selectDate.year - startDate.year) {
                        holder.textView.background = AppCompatResources.getDrawable(context, R.drawable.shape_bg_yellow_eight_solid)
                    } else {
                        holder.textView.background = null
                    }
                }
            }

        }

    }

    class MonthViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView = itemView.findViewById<TextView>(R.id.text)
    }

}
