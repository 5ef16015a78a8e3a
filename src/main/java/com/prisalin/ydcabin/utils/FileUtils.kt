/*
 * Collects file-path helpers: cache and download directories that are created on demand, name and
 * extension parsing, and percent-encoding of characters above U+00FF. getFileNameFromUrl runs
 * encodeUrl first so Uri.parse sees an ASCII-safe string before the path segments are read. Failed
 * parses are logged and return null.
 */
package com.prisalin.ydcabin.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.text.TextUtils

import com.prisalin.log.LogUtils

import java.io.File
import java.nio.charset.Charset
import java.util.Locale

object FileUtils {

    /**
     * 获取图片及文件缓存路径
     */
    @JvmStatic
    fun getCachePath(context: Context): String {
        // When external storage is mounted, the external cache directory is used; otherwise the
        // app's internal cache directory is used.
        val path = when (isExternalStorageMounted()) {
            true -> context.externalCacheDir!!.path
            else -> context.cacheDir.path
        }
        File(path).apply {
            if (!exists()) mkdirs()
        }
        return path
    }

    @JvmStatic
    fun getFileNameFromUrl(fileOnlineUrl: String): String? {
        if (TextUtils.isEmpty(fileOnlineUrl)) {
            LogUtils.getInstance().infoTagged(this::class.java.simpleName, "文件地址不能为空")
            return null
        }
        val uri = Uri.parse(encodeUrl(fileOnlineUrl))
        val path = uri.path
        val index = path!!.lastIndexOf("/")
        if (index == -1) {
            LogUtils.getInstance().infoTagged(this::class.java.simpleName, "文件地址有误")
            return null
        }

        val urlParts = path.split("/")
        // The last two path segments are joined with no separator: /files/abc/report.pdf gives
        // abcreport.pdf, and /report.pdf gives report.pdf, because the first segment is empty.
        val fileName = if (urlParts.size > 1) urlParts[urlParts.size - 2] + urlParts[urlParts.size - 1] else path.substring(index + 1)

        LogUtils.getInstance().debugTagged("fileName---", fileName)
        if (TextUtils.isEmpty(fileName)) {
            LogUtils.getInstance().infoTagged(this::class.java.simpleName, "文件地址有误,文件名解析错误")
            return null
        }
        return fileName
    }

    @JvmStatic
    fun getFileExtension(filename: String): String? {
        if (filename.isNotEmpty()) {
            val dot = filename.lastIndexOf('.')
            // The extension is the text after the last dot: a.tar.gz gives gz, .bashrc gives
            // bashrc, and file. or a name with no dot gives null.
            if (dot > -1 && dot < filename.length - 1) {
                return filename.substring(dot + 1)
            }
        }
        return null
    }

    /**
     * 转义url中的中文字符
     */
    @JvmStatic
    fun encodeUrl(url: String): String? {
        val out = StringBuffer()
        var bytes: ByteArray
        var s: String
        val ih = url.length
        var cp: Char

        for (i in 0 until ih) {
            cp = url[i]
            // Characters below U+0100 are copied unchanged. Any other character is written as its
            // UTF-8 bytes, each as % plus two uppercase hex digits, so a three-byte character
            // yields three % groups.
            if (cp >= '\u0000' && cp < '\u0100')
                out.append(cp)
            else {
                bytes = try {
                    cp.toString().toByteArray(Charset.forName("utf-8"))
                } catch (ex: Exception) {
                    println(ex)
                    ByteArray(0)
                }

                for (b in bytes.indices) {
                    var bt = bytes[b].toInt()
                    if (bt < 0)
                        // Kotlin bytes are signed, so adding 256 maps negative values into 128 to
                        // 255 before hex conversion.
                        bt += 256
                    s = Integer.toHexString(bt)
                    out.append("%" + s.uppercase(Locale.getDefault()))
                }
            }
        }
        return out.toString()
    }

    /**
     * 获取文件下载缓存标准目录
     */
    fun getDownloadDir(context: Context): String {
        // When getExternalFilesDir returns null, a path built from the package name is used
        // instead, and a docs subdirectory is created under either path.
        val path = context.getExternalFilesDir("download")?.path
                ?: "data/data/" + context.packageName + "/download"
        val out = File(path, "docs")
        if (!out.exists()) {
            out.mkdirs()
        }
        return out.absolutePath
    }


    /**
     * Environment.getExternalStorageState()判断外部存储目录是否已被挂载
     */
    fun isExternalStorageMounted(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }
}
