/*
 * Callback contract for an upload: a start signal, a success signal, and a failure carrying an
 * error message.
 */
package com.prisalin.ydcabin.utils

interface UploadListener {
    fun onStart()
    fun onSuccess()
    fun onFailed(error: String)

}
