/*
 * Creates a CoroutineScopeConfig on the receiver scope, applies the caller's setup to it, then
 * launches it and returns the Job.
 */
package com.prisalin.android.nav.http

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * 生成安全协程作用域
 */
fun CoroutineScope.safeLaunch(config: CoroutineScopeConfig.() -> Unit): Job {
    val configScope = CoroutineScopeConfig(this)
    configScope.apply(config)
   return configScope.launch()
}
