/*
 * Owns a singly linked list of interceptors and starts each log call at its head.
 */
package com.prisalin.log.core

internal class LogInterceptChainHandler : ILogInterceptor {
    private var head: LogInterceptChain? = null//chain head

    // Appends the interceptor to the tail of the chain.
    fun addInterceptor(chain: LogInterceptChain?) {
        var index = head
        if (index == null) {
            head = chain
            return
        }

        // Walks to the current tail; a null argument leaves the chain unchanged in both branches.
        while (index?.next != null) {
            index = index.next
        }
        if (index != null) {
            index.next = chain
        }
    }

    fun log(level:Int,tag:String,msg: String?) {
        // With no interceptors added, the call is silently dropped.
        head?.log(level,tag,msg)
    }
}
