/*
 * Carries one performance record as three nullable strings: period, score and garde.
 */
package com.prisalin.android.nav.data

import com.prisalin.android.nav.config.NotProguard

@NotProguard
data class PerformanceInfo(
    val period: String?,// 2023-02-01,2023-02-12,
    val score: String?,// "0.00",
    val garde: String?,// 全勤5.000分扣(2分)
)
