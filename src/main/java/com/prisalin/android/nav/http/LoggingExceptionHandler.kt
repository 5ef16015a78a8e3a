package com.prisalin.android.nav.http

import android.util.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Registered under CoroutineExceptionHandler.Key so the coroutine context finds it as its
 * exception handler.
 */
class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * Handles uncaught [exception] in the given [context]. It is invoked
     * when coroutine has uncaught exception.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only logs; the exception is not rethrown.
        Log.e("GlobalExceptionHandler", "onError", exception)
    }
}
