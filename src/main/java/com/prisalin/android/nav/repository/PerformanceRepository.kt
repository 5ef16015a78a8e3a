/*
 * Fetches the current user's performance evaluation info and keeps it in this process-wide object.
 * Later calls return the stored value without a request until clearPerformanceInfo resets it. The
 * request sends the account from NavParamRepository to a fixed path under the API base URL, and
 * any exception becomes a failed Result with code "201".
 */
package com.prisalin.android.nav.repository

import com.prisalin.android.nav.NavComponent
import com.prisalin.android.nav.data.ApiService
import com.prisalin.android.nav.data.PerformanceInfo
import com.prisalin.android.nav.http.RetrofitManager
import com.prisalin.android.nav.http.YdApiException

object PerformanceRepository {

    var performanceInfo: PerformanceInfo? = null

    fun clearPerformanceInfo() {
        performanceInfo = null
    }

    suspend fun fetchPerformanceInfo(): Result<PerformanceInfo?> {
        try {
            // Only a non-null stored value skips the request, so a null reply is not cached and
            // the next call asks the server again.
            performanceInfo?.let { return Result.success(it) }
            val url = NavComponent.getApiBaseUrl() + "prod-api/h5api/peEvaluation/getInfoByUserId"
            val service = RetrofitManager.getRetrofit().create(ApiService::class.java)
            val param = NavParamRepository.userAccount
            val info = service.getPerformanceInfo(url, param)
                ?.result()
            NavComponent.logInfo("getPerformanceInfo success $info")
            performanceInfo = info
            return Result.success(info)
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure(YdApiException("201", e.message))
        }
    }
}
