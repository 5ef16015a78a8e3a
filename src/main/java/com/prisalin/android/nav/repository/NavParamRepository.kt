/*
 * Holds, for the whole process, the signed-in user's token and account, the device id, environment
 * values and a message published through LiveData. clear resets the user data here and also in two
 * other repositories.
 */
package com.prisalin.android.nav.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prisalin.android.nav.util.AppUtil

/***
 * 业务参数仓库类
 */
object NavParamRepository {

    /***
     * 用户令牌
     */
    var userToken :String?= null
    /***
     * 用户账号
     */
    var userAccount :String? = null
    /***
     * 消息内容
     */
    private val mutableMessage = MutableLiveData<String>()

    private val messageLiveData: LiveData<String> = mutableMessage

    /***
     * 设备ID
     */
    var deviceId : String? = null
        /**
         * Only initDeviceId writes this, and only while it is empty, so the first identifier
         * stays.
         */
        private set

    /***
     * 环境标示
     */
    var environment : String = ""

    /***
     * 额外传递的参数
     */
    var extraParam : String? = null

    fun getMessage(): LiveData<String> {
        return messageLiveData
    }

    fun initDeviceId(context: Context) {
        if (deviceId.isNullOrEmpty()) {
            deviceId = AppUtil.getDeviceIdentifier(context)
        }
    }

    fun saveUserInfo(token: String?, account: String?, message : String?){
        userToken = token
        userAccount = account
        if(!message.isNullOrEmpty()) {
            // This is LiveData.setValue, so callers must be on the main thread; a null or empty
            // message keeps the last one, while token and account are always overwritten.
            mutableMessage.value = message
        }
    }

    fun clear() {
        userToken = null
        userAccount = null
        mutableMessage.value = null
        UserInfoRepository.clearUserInfo()
        PerformanceRepository.clearPerformanceInfo()
    }
}
