/*
 * Wraps a single nullable url string as a response payload.
 */
package com.prisalin.android.nav.data

import com.prisalin.android.nav.config.NotProguard

@NotProguard
data class QualityIepDownload(
    val url: String?,
)
