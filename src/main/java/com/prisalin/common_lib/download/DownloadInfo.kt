/*
 * Holds the URL, file name and target folder of one download.
 */
package com.prisalin.common_lib.download

/**
 * Description : 附件下载
 */
class DownloadInfo(val downloadUrl: String, var fileName: String) {
    var filePath: String = ""
}
