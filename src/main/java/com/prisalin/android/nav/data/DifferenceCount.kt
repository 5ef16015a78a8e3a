/*
 * Difference totals as nullable strings: total, checkPass and other.
 */
package com.prisalin.android.nav.data

import com.prisalin.android.nav.config.NotProguard

@NotProguard
data class DifferenceCount(
    val total: String?, val checkPass: String?, val other: String?
)
