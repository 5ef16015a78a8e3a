package com.prisalin.opendoc.open

import android.webkit.MimeTypeMap
import java.io.File

const val FILE_PROVIDER_SUFFIX = ".opendoc.fileprovider"

const val DEFAULT_CATE = "android.intent.category.DEFAULT"

/**
 * 对文件的类型进行猜测
 */
fun guessFileMimeType(file: File): String {
    if (!file.name.contains(".")) return "*/*"
    // Only the text after the last dot is used, so "report.tar.gz" is looked up as "gz".
    val ext = file.name.substring(
        file.name.lastIndexOf(".") + 1
    )

    val result = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)

    return if (result.isNullOrEmpty()) {
        "*/*"
    } else {
        result
    }
}
