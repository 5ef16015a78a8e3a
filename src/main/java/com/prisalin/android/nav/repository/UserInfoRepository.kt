/*
 * Loads the current user's info from the gateway and caches it in this process-wide object.
 * fetchUserInfo returns the cached value until clearUserInfo sets it back to null. The request
 * carries a request code chosen by environment and the account from NavParamRepository.
 */
package com.prisalin.android.nav.repository

import com.prisalin.android.nav.NavComponent
import com.prisalin.android.nav.data.ApiService
import com.prisalin.android.nav.data.UserInfo
import com.prisalin.android.nav.data.UserInfoRequest
import com.prisalin.android.nav.data.YdBaseDTO
import com.prisalin.android.nav.http.RetrofitManager
import com.prisalin.android.nav.http.YdApiException

object UserInfoRepository {
    var userInfo: UserInfo? = null

    fun clearUserInfo() {
        userInfo = null
    }

    suspend fun fetchUserInfo(): Result<UserInfo?> {
        try {
            userInfo?.let { return Result.success(it) }
            val intfUrl = NavComponent.getGatewayUrl()
            val service = RetrofitManager.getRetrofit().create(ApiService::class.java)
            val intefCode = if(NavComponent.isTestEnv()) "hnkyoezp3sp3kydf"
                else "w2s8drobyxc2fus7"
            val request = UserInfoRequest(
                intefCode,
                NavParamRepository.userAccount
            )
            // The response is unwrapped twice, and a null at either safe call yields
            // success(null).
            val info = service.getWtUserInfo(intfUrl, request)
                ?.result()?.result()
            NavComponent.logInfo("getUserInfo success $info")
            // A null result is stored as null, so it is not cached and the next call requests
            // again.
            userInfo = info
            return Result.success(info)
        } catch (e: Exception) {
            e.printStackTrace()
            // Every exception, including a YdApiException from unwrapping, becomes a failure with
            // code "201".
            return Result.failure(YdApiException("201", e.message))
        }
    }
}
