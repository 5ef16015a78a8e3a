/*
 * Builds a GatewayRequest for the employee-info action, passing the nullable empCode string itself
 * as the payload.
 */
package com.prisalin.android.nav.data

import com.prisalin.android.nav.config.NotProguard

const val USER_INFO_ACTION = "ydboxserver.ydappstore.remote.call.queryEmployeeInfo"

@NotProguard
class UserInfoRequest(appid: String, empCode: String?) : GatewayRequest<String?>(
    USER_INFO_ACTION,
    appid,
    empCode,
)
