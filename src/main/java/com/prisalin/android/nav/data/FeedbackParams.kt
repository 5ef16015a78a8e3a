/*
 * Parameters for the feedback count call: app name and phone, both nullable.
 */
package com.prisalin.android.nav.data

import com.prisalin.android.nav.config.NotProguard

@NotProguard
data class FeedbackParams(
    val appName: String?,
    val phone: String?,
)
