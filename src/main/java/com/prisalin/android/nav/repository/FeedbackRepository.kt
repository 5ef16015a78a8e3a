/*
 * Asks the gateway for the feedback count of this device and user, and returns it in a Result.
 */
package com.prisalin.android.nav.repository

import com.prisalin.android.nav.NavComponent
import com.prisalin.android.nav.data.ApiService
import com.prisalin.android.nav.data.FeedbackCount
import com.prisalin.android.nav.data.FeedbackParams
import com.prisalin.android.nav.data.FeedbackRequest
import com.prisalin.android.nav.http.RetrofitManager
import com.prisalin.android.nav.http.YdApiException

/**
 * 意见反馈
 */
class FeedbackRepository {

    /***
     * 获取意见反馈数量
     */
    suspend fun getFeedbackCount(
    ): Result<FeedbackCount?> {
        return try {
            // The gateway url is passed as the full request url. The request body carries an app
            // key chosen by isTestEnv, along with the deviceId and userToken from
            // NavParamRepository.
            val baseUrl = NavComponent.getGatewayUrl()
            val response =
                RetrofitManager.getRetrofit().create(ApiService::class.java).getFeedbackCount(
                    baseUrl,
                    FeedbackRequest(
                        if (NavComponent.isTestEnv()) "<TEST_APP_KEY>" else "<PROD_APP_KEY>",
                        FeedbackParams(
                            NavParamRepository.deviceId,
                            NavParamRepository.userToken
                        )
                    ),
                )
            NavComponent.logInfo("getFeedbackCount success ${response?.result()?.result()}")
            // The count sits two result() levels deep; a null at either level yields
            // success(null), while any exception yields a "201" failure.
            Result.success(response?.result()?.result())
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(YdApiException("201", e.message))
        }
    }
}
