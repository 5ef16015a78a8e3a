/*
 * Provides a date picker with a bold title and OK button, a white background and grey unselected
 * text, limited to a PerformanceConfig range that ends yesterday.
 */
package com.prisalin.android.nav.performance.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.prisalin.android.nav.R
import com.prisalin.android.nav.performance.PerformanceConfig

internal class PDatePicker protected constructor(activity: Activity) : DatePicker(activity) {
    override fun initView() {
        super.initView()
        setBackgroundColor(1, 10, Color.WHITE)
        if (titleView != null) {
            titleView.typeface = Typeface.DEFAULT_BOLD
            titleView.text = "选择日期"
        }
        okView?.typeface = Typeface.DEFAULT_BOLD
        wheelLayout.setDateMode(0)
        // Selectable dates run from three months ago to yesterday; the two-days-ago value goes in
        // as the third, default-value argument.
        wheelLayout.setRange(
            PerformanceConfig.getThreeMonthsAgo(),
            PerformanceConfig.getYesterday(), PerformanceConfig.getTwoDaysAgo()
        )
        wheelLayout.setIndicatorEnabled(false)
        wheelLayout.setTextColor(Color.parseColor("#BBBBBB"))
        // Text sizes are given in pixels, scaled from dp by the screen density: 14 at density 3
        // gives 42.
        wheelLayout.setTextSize(14 * activity.resources.displayMetrics.density)
        wheelLayout.setSelectedTextColor(activity.resources.getColor(R.color.color_222222))
        wheelLayout.setSelectedTextSize(18 * activity.resources.displayMetrics.density)
    }
}
