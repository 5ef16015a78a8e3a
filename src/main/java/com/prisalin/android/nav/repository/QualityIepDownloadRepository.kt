/*
 * Sends two requests through the shared Retrofit ApiService: one for quality IEP download data
 * filtered by place type, place and date, and one for the area list of the current user account.
 * Each request picks its request code with NavComponent.isTestEnv(), so test and production send
 * different codes. The response is unwrapped twice with result() and returned inside a Result, and
 * exceptions become YdApiException failures. Unlike the repository objects, this class holds no
 * state and caches nothing between calls.
 */
package com.prisalin.android.nav.repository

import com.prisalin.android.nav.NavComponent
import com.prisalin.android.nav.data.ApiService
import com.prisalin.android.nav.data.AreaListParams
import com.prisalin.android.nav.data.AreaListRequest
import com.prisalin.android.nav.data.QualityIepDownLoadParams
import com.prisalin.android.nav.data.QualityIepDownLoadRequest
import com.prisalin.android.nav.data.QualityIepDownload
import com.prisalin.android.nav.data.QualityIepDownloadResponse
import com.prisalin.android.nav.data.YdBaseDTO
import com.prisalin.android.nav.http.RetrofitManager
import com.prisalin.android.nav.http.YdApiException
import com.prisalin.android.nav.performance.AreaBean

class QualityIepDownloadRepository {
    /**
     * 获取质量 IEP 下载信息
     */
    suspend fun fetchQualityIepDownload(
        placeType: String?, place: String?, date: String?
    ): Result<QualityIepDownload?> {
        try {
            val url = NavComponent.getInterfaceUrl()
            val service = RetrofitManager.getRetrofit().create(ApiService::class.java)
            val requestCode = if(NavComponent.isTestEnv()) "vyhzro6s23ljdwhb"
                    else "7n2acoc95yy73rs9"
            val request = QualityIepDownLoadRequest(
                requestCode,
                QualityIepDownLoadParams(placeType, place, date)
            )
            // The safe calls mean that a null response or a null first result() gives a successful
            // Result holding null, not a failure.
            val response = service.getQualityIepDownload(url, request)
                ?.result()?.result()
            return Result.success(response)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception is rewrapped with code "201" and its message, and that includes a
            // YdApiException raised while unwrapping, so the server's own code is lost here.
            return Result.failure(YdApiException("201", e.message))
        }
    }

    /**
     * 查询区域数据
     */
    suspend fun fetchAreaData(): Result<AreaBean?> {
        return try {
            val url = NavComponent.getGatewayUrl()
            val service = RetrofitManager.getRetrofit().create(ApiService::class.java)
            // This is the same pair of request codes that UserInfoRepository.fetchUserInfo sends,
            // although the request body here is an AreaListRequest.
            val requestCode = if(NavComponent.isTestEnv()) "hnkyoezp3sp3kydf"
            else "w2s8drobyxc2fus7"
            val request = AreaListRequest(
                requestCode,
                AreaListParams(
                    empCode = NavParamRepository.userAccount
                )
            )
            val response = service.getAreaList(url, request)
                ?.result()?.result()
            Result.success(response)
        } catch (e: Exception) {
            e.printStackTrace()
            // Unlike fetchQualityIepDownload, a YdApiException is passed through with its own
            // code, and only other exceptions are wrapped with code "201".
            if(e is YdApiException) {
                Result.failure(e)
            } else {
                Result.failure(YdApiException("201", e.message))
            }
        }
    }
}
