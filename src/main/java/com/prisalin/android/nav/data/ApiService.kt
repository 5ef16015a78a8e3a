/*
 * Retrofit endpoints for the navigation module, all suspend functions that take the full request
 * URL through @Url. GET calls pass their values as query parameters or headers and return a
 * nullable YdBaseDTO. POST calls send a request body and return a GatewayResponse, whose result()
 * unwraps the body or throws. getDifferenceCount instead returns a DifferenceResponse, which has
 * its own success check.
 */
package com.prisalin.android.nav.data

import com.prisalin.android.nav.performance.AreaBean

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    @GET
    suspend fun getUserInfo(
        @Url url: String,
        @Header("app") app: String,
        @Query("empCode") empCode: String?,
    ): YdBaseDTO<UserInfo>?

    @POST
    suspend fun getWtUserInfo(
        @Url url: String,
        @Body request: UserInfoRequest,
    ): GatewayResponse<YdBaseDTO<UserInfo>>

    @GET
    suspend fun getPerformanceInfo(
        @Url url: String,
        @Query("userId") userId: String?,
    ): YdBaseDTO<PerformanceInfo>?

    @POST
    suspend fun getFeedbackCount(
        @Url url: String,
        @Body request: FeedbackRequest,
    ): GatewayResponse<YdBaseDTO<FeedbackCount>>

    /**
     * Kotlin callers that omit contentType send JSON with a UTF-8 charset as the Content-Type
     * header.
     */
    @POST
    suspend fun getAreaList(
        @Url url: String,
        @Body request: AreaListRequest,
        @Header("Content-Type") contentType: String = "application/json;charset=UTF-8"
    ): GatewayResponse<YdBaseDTO<AreaBean>>

    @GET
    suspend fun getDifferenceCount(
        @Url url: String,
        @Header("userId") userId: String?,
    ): DifferenceResponse

    @POST
    suspend fun getQualityIepDownload(
        @Url url: String,
        @Body request: QualityIepDownLoadRequest,
        @Header("Content-Type") contentType: String = "application/json;charset=UTF-8"
    ): GatewayResponse<QualityIepDownloadResponse<QualityIepDownload>>
}
