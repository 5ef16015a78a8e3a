/*
 * Action name that AreaListRequest sends to the gateway.
 */
@file:JvmName("AreaListRequestKt")

package com.prisalin.android.nav.data

const val AREA_LIST_ACTION = "lowcode.open.custom.logic.list.distribution"
