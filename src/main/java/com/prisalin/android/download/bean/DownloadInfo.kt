/*
 * Describes one download target as a URL, a directory and a file name.
 */
package com.prisalin.android.download.bean

import java.io.File

class DownloadInfo(val downloadUrl: String, val filePath: String, val fileName: String) {

    /**
     * Each read creates the directory and an empty file if they are missing, then returns the
     * absolute path.
     */
    val file: String
        get() {
            var dir = File(filePath)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(filePath, fileName)
            if (!file.exists()) {
                file.createNewFile()
            }
            return file.absolutePath
        }
}
