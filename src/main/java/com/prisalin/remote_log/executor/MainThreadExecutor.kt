package com.prisalin.remote_log.executor

import android.os.Handler
import android.os.Looper

/**
 * Runs blocks on the main thread.
 */
class MainThreadExecutor {

    private val handler = Handler(Looper.getMainLooper())

    /** Runs [block] on the main thread after [delayMillis] milliseconds. */
    fun executeDelay(delayMillis: Long, block: () -> Unit) {
        handler.postDelayed(block, delayMillis)
    }
}
