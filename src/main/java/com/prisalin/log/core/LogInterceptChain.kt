/*
 * Base chain link: subclasses act on the message, then call super to forward it.
 */
package com.prisalin.log.core

internal abstract class LogInterceptChain : ILogInterceptor {
    internal var next: LogInterceptChain? = null

    internal open fun log(level:Int,tag:String,msg: String?) {
        if (null != next) {
            next!!.log(level, tag, msg)
        }
    }
}
