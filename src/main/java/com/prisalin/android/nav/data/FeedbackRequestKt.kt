/*
 * Action name that FeedbackRequest sends to the gateway.
 */
@file:JvmName("FeedbackRequestKt")

package com.prisalin.android.nav.data

const val FEEDBACK_ACTION = "lowcode.open.custom.logic.feedback.report.total"
