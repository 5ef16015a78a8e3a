/*
 * Turns a file path, or a content or file uri string, into an ACTION_SEND intent that grants the
 * receiver access to the file, and can launch it. createShareIntent checks that a uri string can
 * be read or that a plain path exists. It wraps plain files in a FileProvider uri under the
 * authority from getFileProviderAuthority. The MIME type comes from the content resolver for uri
 * strings and from the file extension, via getMimeType, for plain files. shareFile starts the
 * intent only when AppUtil reports a handler for it.
 */
package com.prisalin.android.nav.performance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.prisalin.android.nav.util.AppUtil
import java.io.File

/**
 * 分享文件
 */
object SystemShareProvider {

    /**
     * 获取文件的Intent
     * @param filePath 文件路径
     * @return 分享文件的Intent
     */
    fun createShareIntent(context: Context, filePath: String): Intent? {
        var uri: Uri? = null
        var mimeType = "*/*"
        // Opening the descriptor for reading serves as the access check; the descriptor is closed
        // at once, and any failure makes the method return null.
        if (isUriPath(filePath)) {
            uri = Uri.parse(filePath)
            val fl = try {
                context.contentResolver.openFileDescriptor(uri, "r")
            } catch (_: Exception) {
                null
            }
            fl?.close()
            if (fl == null) {
                uri = null
            } else {
                mimeType = context.contentResolver.getType(uri) ?: mimeType
            }
        } else {
            val file = File(filePath)
            if (!file.exists()) {
                uri = null
            } else {
                // The authority and the file's location must match a FileProvider declared for
                // this app, otherwise getUriForFile throws.
                uri = FileProvider.getUriForFile(
                    context, getFileProviderAuthority(context), file
                )
                // An unknown extension or a name without '.' leaves the type empty.
                mimeType = if (file.name.contains(".")) getMimeType(file.name) ?: "" else ""
            }
        }

        if (uri != null) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.setDataAndType(uri, Intent.normalizeMimeType(mimeType))
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // setType clears the data set a few lines above, so receivers get the uri through
            // EXTRA_STREAM.
            intent.type = Intent.normalizeMimeType(mimeType)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // Starting an activity from a context that is not an Activity needs a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            return intent
        }
        return null
    }

    /**
     * 获取FileProvider的authority
     */
    fun getFileProviderAuthority(context: Context): String {
        return context.packageName + ".nav.share.fileprovider"
    }

    /**
     * 根据文件名获取MIME ，比如txt的MIME Type为"text/plain"
     *
     * @param fileName 文件名
     * @return MIME Type，未找到返回null
     */
    fun getMimeType(fileName: String): String? {
        // Only the last dot is used, whatever the message says: "a.tar.gz" gives the extension
        // "gz".
        if (!fileName.contains(".")) {
            throw IllegalArgumentException(
                "parameter " + fileName + " is invalidate, Must have And Only one '.'")
        }

        val ext = fileName.substring(fileName.lastIndexOf(".") + 1)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
    }

    /**
     * 判断路径是否为content或file类型的uri
     */
    fun isUriPath(path: String): Boolean {
        return path.startsWith("content://") || path.startsWith("file://")
    }

    /**
     * 分享文件
     * @param filePath 文件路径
     */
    fun shareFile(context: Context, filePath: String) {
        val intent = createShareIntent(context, filePath)
        // Exceptions from startActivity are swallowed, so the caller gets no signal when nothing
        // is shown.
        if (AppUtil.canHandleIntent(context, intent)) {
            try {
                context.startActivity(intent)
            } catch (_: Exception) {
            }
        }
    }
}
