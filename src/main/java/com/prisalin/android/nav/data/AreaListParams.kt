/*
 * Parameters for the area list call, holding a nullable empCode.
 */
package com.prisalin.android.nav.data

import com.prisalin.android.nav.config.NotProguard

@NotProguard
data class AreaListParams(
    val empCode: String?,
)
