/*
 * Gateway request for feedback counts, with its action fixed to FEEDBACK_ACTION.
 */
package com.prisalin.android.nav.data

import com.prisalin.android.nav.config.NotProguard

@NotProguard
class FeedbackRequest(appid: String, params: FeedbackParams) :
    GatewayRequest<FeedbackParams>(FEEDBACK_ACTION, appid, params)
