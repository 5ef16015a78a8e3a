/*
 * View extensions that throttle clicks by keeping a delay and the last accepted click time in the
 * view's tags, with clickWithTrigger storing the delay and checking allowTrigger on each click.
 */
package com.prisalin.android.nav.extensions

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.prisalin.android.nav.R

/**
 * View 是否允许触发点击事件
 */
fun <T : View> T.allowTrigger(): Boolean {
    val compareTime = System.currentTimeMillis()
    val diff = compareTime - this.getTriggerLastTime()
    // With delay 600 and the last accepted click at 1000, a click at 1400 gives 400, so it is
    // dropped and the last time stays at 1000.
    return if (diff >= this.getTriggerDelay()) {
        this.setTriggerLastTime(compareTime)
        true
    } else {
        false
    }
}

/**
 * 点击事件快速处理，防止快速点击
 */
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    setTriggerDelay(time)
    setOnClickListener {
        if (allowTrigger()) {
            block(it as T)
        }
        // Runs for every click, including dropped ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}

fun <T : View> T.getTriggerDelay(): Long {
    return if (getTag(R.id.triggerDelay) != null) getTag(R.id.triggerDelay) as Long else -1
}

fun <T : View> T.getTriggerLastTime(): Long {
    return if (getTag(R.id.triggerLastTime) != null) getTag(R.id.triggerLastTime) as Long else 0
}

fun <T : View> T.setTriggerDelay(delay: Long) {
    setTag(R.id.triggerDelay, delay)
}

fun <T : View> T.setTriggerLastTime(lastTime: Long) {
    setTag(R.id.triggerLastTime, lastTime)
}
