/*
 * Mutable download record with URL, name, path, size, progress, status and created fields, all
 * defaulted.
 */
package com.prisalin.android.download.bean

data class DownloadBean(

    var url: String = "",
    var name: String = "",
    var filePath: String = "",
    var size: Long = 0L,
    var progress: Int = 0,
    var status: Int = 0,
    var created: Long = 0L,
)
