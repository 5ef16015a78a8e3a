/*
 * Wraps QualityIepDownLoadParams in a GatewayRequest that takes the fixed action name below, so
 * every instance targets that download-URL service.
 */
package com.prisalin.android.nav.data

import com.prisalin.android.nav.config.NotProguard

const val QUALITY_IEP_DOWNLOAD_ACTION = "ydCommanderGxt.v1.home.data.qualityEfficDownLoadUrl"

@NotProguard
class QualityIepDownLoadRequest(
    appid: String,
    params: QualityIepDownLoadParams,
) : GatewayRequest<QualityIepDownLoadParams>(
    QUALITY_IEP_DOWNLOAD_ACTION,
    appid,
    params,
)
