/*
 * Fetches the gap-overview count for the current account and wraps it in a Result.
 */
package com.prisalin.android.nav.repository

import com.prisalin.android.nav.NavComponent
import com.prisalin.android.nav.data.ApiService
import com.prisalin.android.nav.data.DifferenceCount
import com.prisalin.android.nav.http.RetrofitManager
import com.prisalin.android.nav.http.YdApiException

/**
 * 差异数据
 */
object DifferenceRepository {

    /***
     * 获取差异数量
     */
    suspend fun getDifferenceCount(
    ): Result<DifferenceCount?> {
        return try {
            val baseUrl = NavComponent.getHostUrl()
            // The host from NavComponent is joined with a fixed path; userAccount is sent as it
            // is, even when it is null.
            val url = "$baseUrl/improvementSuggestions/gap/overview"
            val response =
                RetrofitManager.getRetrofit().create(ApiService::class.java).getDifferenceCount(
                    url,
                    NavParamRepository.userAccount,
                )
            NavComponent.logInfo("getDifferenceCount success ${response?.result()}")
            Result.success(response?.result())
        } catch (e: Exception) {
            e.printStackTrace()
            // Every exception, from the network or from parsing, becomes a failure with code "201"
            // and the exception's message; a null response is a success holding null.
            Result.failure(YdApiException("201", e.message))
        }
    }
}
