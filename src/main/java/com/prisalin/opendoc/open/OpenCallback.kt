/*
 * Receives the result of an open request: success after the activity launch is issued, or failure
 * with a reason message.
 */
package com.prisalin.opendoc.open

interface OpenCallback {
    fun openSuccess()

    fun openFail(reason: String)
}
