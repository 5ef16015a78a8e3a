/*
 * Feedback and report counts, both nullable and null by default.
 */
package com.prisalin.android.nav.data

import com.prisalin.android.nav.config.NotProguard

@NotProguard
data class FeedbackCount(
    val feedback: Count? = null,
    val report: Count? = null
)
