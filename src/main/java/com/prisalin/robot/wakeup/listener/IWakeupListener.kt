package com.prisalin.robot.wakeup.listener

import com.prisalin.robot.wakeup.out.WakeUpResult

/**
 * 唤醒回调
 */
interface IWakeupListener {
    /** 听到唤醒词 */
    fun onSuccess(word: String?, result: WakeUpResult)

    /** 唤醒出错，errorCode 为引擎的错误码 */
    fun onError(errorCode: Int, errorMessage: String?, result: WakeUpResult)

    /** 引擎已就绪，开始监听 */
    fun onReady()

    /** 引擎已停止 */
    fun onStop()
}
