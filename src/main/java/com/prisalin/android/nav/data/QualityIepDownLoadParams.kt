/*
 * Carries parameters for the download-URL gateway call; dateType, themeCode and token take
 * defaults when callers omit them.
 */
package com.prisalin.android.nav.data

import com.prisalin.android.nav.config.NotProguard

@NotProguard
data class QualityIepDownLoadParams(
    val placeType: String?,
    val place: String?,
    val date: String?,
    val dateType: String? = "1",
    val themeCode: String? = "T000",
    val token: String? = "YOUR_TOKEN",
)
