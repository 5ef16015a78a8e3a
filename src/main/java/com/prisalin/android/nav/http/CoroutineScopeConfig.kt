/*
 * Wraps a coroutine launch with error handling, where callers set the block with withTryBlock and
 * the error callback with configure, then call launch. The block runs in the held scope, and any
 * failure except cancellation is mapped by toApiException to a YdApiException and routed through
 * handleError to catchBlock. Exceptions escaping that path reach LoggingExceptionHandler.
 */
package com.prisalin.android.nav.http

import com.google.gson.JsonParseException
import com.prisalin.android.nav.NavComponent

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONException

import retrofit2.HttpException

class CoroutineScopeConfig(var scope: CoroutineScope) { // CoroutineScopeConfig 管理协程作用域
    lateinit var tryBlock: suspend CoroutineScope.() -> Unit
    var catchBlock: ((Throwable) -> Unit)? = null //用于捕获被`tryBlock`捕获的异常
    private val exceptionHandler: CoroutineExceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler.Key)
    var logErrors : Boolean = true // 用于控制是否记录日志

    /**
     * logErrors defaults to true, so calling configure with only a callback turns logging back on.
     */
    fun configure(logErrors: Boolean = true, catchBlock: (Throwable) -> Unit) {
        this.logErrors = logErrors
        this.catchBlock = catchBlock
    }

    /**
     * 将异常转换为YdApiException
     */
    fun toApiException(e: Throwable): YdApiException {
        // Maps by type to a code and message; for example, a SocketTimeoutException becomes code
        // -1002 with the timeout message, while an existing YdApiException passes through
        // unchanged.
        return when(e) {
            is JsonParseException, is JSONException, is ParseException-> {
                YdApiException( "-1001", "网络异常(1001)，请稍后再试")
            }
            is SocketTimeoutException -> {
                YdApiException( "-1002", "网络请求超时，请重试")
            }
            is ConnectException, is HttpException -> {
                YdApiException( "-1002", "网络中断，请检查您的网络状态")
            }
            is UnknownHostException -> {
                YdApiException( "-1002", "网络异常，请稍后再试")
            }
            is YdApiException -> {
                e
            }
            else -> {
                YdApiException("-1000", "网络异常(1002)，请稍后再试")
            }
        }
    }

    /**
     * 处理异常
     */
    private fun handleError(e: Throwable, function: ((Throwable) -> Unit)?) {
        if(e is YdApiException){
            // A 401 skips logging and goes straight to the callback.
            if("401" == e.errCode) { // 未授权
                function?.invoke(e)
            } else {
                if(logErrors){
                    logError(e)
                }
                function?.invoke(e)
            }
        } else {
                NavComponent.logError("未知错误")
        }
    }

    /**
     * 启动协程
     */
    fun launch(): Job {
        return scope.launch(exceptionHandler) {
            try {
                tryBlock(this)
            } catch (e: Throwable) {
                e.printStackTrace()
                // Rethrown so cancellation ends the coroutine normally instead of being reported
                // to catchBlock.
                if(e is CancellationException){
                    throw e
                }
                // With no catchBlock set, the mapped error reaches no callback.
                handleError(toApiException(e), catchBlock)
            }
        }
    }

    /**
     * 设置在协程中执行的代码块
     */
    fun withTryBlock(tryBlock: suspend CoroutineScope.() -> Unit) {
        // Replaces any earlier block, and launch reads it only once the coroutine starts.
        this.tryBlock = tryBlock
    }

    /**
     * 记录错误日志
     */
    private fun logError(e: Throwable) {
        if(e is YdApiException) {
            val msg = e.errMsg
        }
    }
}
