/*
 * Prefixes each message with the current thread line before forwarding it. A null message becomes
 * just the thread line.
 */
package com.prisalin.log.inteceptor

import com.prisalin.log.LogConfig
import com.prisalin.log.core.LogInterceptChain

internal class ThreadDecorateInterceptor : LogInterceptChain() {
    override fun log(level:Int,tag: String,msg: String?) {
        val formatter = LogConfig.threadFormatter
        val threadInfo = formatter.format(Thread.currentThread())
        super.log(level,tag,if (msg == null) "$threadInfo" else "$threadInfo\n$msg")
    }
}
