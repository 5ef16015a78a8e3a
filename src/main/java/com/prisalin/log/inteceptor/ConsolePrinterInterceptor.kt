/*
 * Writes each message to Android's log at its level and tag, substituting "-" for null, then
 * forwards it.
 */
package com.prisalin.log.inteceptor

import android.util.Log
import com.prisalin.log.core.LogInterceptChain

internal class ConsolePrinterInterceptor : LogInterceptChain() {
    override fun log(level:Int,tag:String,msg: String?) {
        Log.println(level,tag,msg?:"-")
        super.log(level,tag,msg)
    }
}
