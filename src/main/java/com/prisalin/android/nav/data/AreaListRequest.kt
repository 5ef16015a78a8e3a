/*
 * Gateway request for the area list, with its action fixed to AREA_LIST_ACTION.
 */
package com.prisalin.android.nav.data

import com.prisalin.android.nav.config.NotProguard

@NotProguard
class AreaListRequest(appid: String, params: AreaListParams) :
    GatewayRequest<AreaListParams>(AREA_LIST_ACTION, appid, params)
