/*
 * Top-level Android helpers that check installed apps, pick images, download remote files and hand
 * them to preview or player screens, save view snapshots as PNG, and upload a file as a multipart
 * form. Downloads go through DownLoadUtil with a listener that shows a loading dialog on start,
 * hides it on finish, and launches an activity with the saved path on success. The permission
 * wrappers ask for external storage read and write through XXPermissions and continue into the
 * matching helper only when every requested permission is granted. File paths become shareable
 * URIs through one FileProvider authority, which the picker's camera capture, getFileUri and video
 * playback all use. Upload results are parsed from a JSON body, and each listener callback after
 * onStart is posted to the main thread handler.
 */
package com.prisalin.ydcabin.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.prisalin.common_lib.app.BaseApplication
import com.prisalin.common_lib.net.http.OkHttpManager
import com.prisalin.common_lib.utils.LoadingUtil
import com.prisalin.yysmsnewsdk.utils.LogUtils
import com.prisalin.guan.util.ToastUtil
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.common.ui.MyGlideEngine
import com.prisalin.ydcabin.function.ImagePreviewActivity
import com.prisalin.ydcabin.x5FilePre.FilePreviewActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

// 检查应用是否安装
fun isAppInstalled(context: Context, packageName: String?): Boolean {
    // Null or empty names return false before the lookup, so the later !! cannot fail.
    if (TextUtils.isEmpty(packageName)) return false
    return try {
        // The lookup throws NameNotFoundException for unknown packages; the
        // GET_UNINSTALLED_PACKAGES flag also finds apps that were removed with their data kept, so
        // those report true as well.
        context.packageManager.getApplicationInfo(packageName!!, PackageManager.GET_UNINSTALLED_PACKAGES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun getFileDirPath(context: Context): String {
    // getExternalFilesDir returns null when shared storage is unavailable, so the app's internal
    // files directory is used instead; the download helpers repeat the same fallback inline.
    val fileDir: File = context.getExternalFilesDir(null) ?: context.filesDir
    return fileDir.absolutePath
}

fun openImagePicker(activity: Activity, requestCode: Int, fragment: Fragment?) {
    // Starting from the fragment when one is given sends the picker result to that fragment's
    // onActivityResult instead of the activity's.
    val matisse = if (fragment != null) {
        Matisse.from(fragment)
    } else {
        Matisse.from(activity)
    }

    // Only JPEG and PNG are offered, with camera capture and a numbered selection of at most nine
    // images, and the result is delivered under requestCode.
    matisse.choose(MimeType.of(MimeType.JPEG, MimeType.PNG), false)
        .capture(true)
        .captureStrategy(CaptureStrategy(true, "com.prisalin.ydcabin.file.path.share"))
        .countable(true)
        .maxSelectable(9)
        .restrictOrientation(1)
        .thumbnailScale(0.8f)
        .theme(R.style.Matisse_Dracula)
        .imageEngine(MyGlideEngine())
        .forResult(requestCode)
}



/**
 * Only strings beginning with the content scheme count, so an empty string, a file path or an http
 * URL returns false.
 */
fun isContentUri(url: String): Boolean = !TextUtils.isEmpty(url) && url.startsWith("content://")

fun getFileUri(path: String, context: Context): Uri {
    val file = File(path)
    val authority = "com.prisalin.ydcabin.file.path.share"
    // getUriForFile throws IllegalArgumentException when the file is not under a root configured
    // for this authority, so callers get an exception rather than a null URI.
    return FileProvider.getUriForFile(context, authority, file)
}

fun preViewFileWithName(url: String, activity: Activity) {
    val fileDir: File = activity.getExternalFilesDir(null) ?: activity.filesDir
    val pathName = fileDir.absolutePath

    // The saved name is "1." plus the extension FileUtils reports, so an extension of "pdf" gives
    // 1.pdf in the app files directory, and every preview reuses that name.
    val extension = FileUtils.getFileExtension(url)
    var title: String? = null
    DownLoadUtil.getInstanceLazy()
        .downloadFile(url, pathName, "1.$extension", object : DownLoadUtil.DownloadListener {
            override fun onProgress(i: Int) {}

            // The toast is posted through the application's main thread handler so that it shows
            // on the UI thread whichever thread calls onFailed; if posting fails, the error is
            // only logged.
            override fun onFailed(msg: String) {
                LogUtils.d("onFailed$msg")
                try {
                    BaseApplication.getApplication().getMainThreadHandler().post { ToastUtil.showShortToast(activity, msg) }
                } catch (e: Exception) {
                    LogUtils.d("onFailed" + e.message)
                }
            }

            override fun onFinish() {
                LogUtils.d("onFinish")
                // The dialog opened in onStart is dismissed only here, not in onSuccess or
                // onFailed.
                LoadingUtil.dismissDialog()
            }

            override fun onStart() {
                LogUtils.d("onStart")
                LoadingUtil.createDialog(activity, 1)
            }

            override fun onSuccess(fileString: String) {
                LogUtils.d("onSuccess$fileString")
                // FilePreviewActivity receives the local saved path under the fileUrl extra, not
                // the remote url.
                val intent = Intent(activity, FilePreviewActivity::class.java)
                intent.putExtra("fileUrl", fileString)
                title?.let { intent.putExtra("title", it) }
                activity.startActivity(intent)
            }
        })
}

fun downloadFileWithPermission(url: String, activity: Activity) {
    XXPermissions.with(activity)
        .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        .request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                // A partial grant does nothing: there is no toast and no download.
                if (allGranted) preViewFileWithName(url, activity)
            }

            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                Toast.makeText(activity, "缺少文件读写权限，请去设置开启", Toast.LENGTH_LONG).show()
            }
        })
}

fun downloadForResult(
    url: String,
    fileId: String,
    upLoadUrl: String,
    context: Any,
    requestCode: Int
) {
    // A Fragment supplies its host activity and an Activity is used directly; a detached fragment
    // throws NullPointerException, and any other object type makes the function return without
    // downloading.
    val activity: Activity? = when (context) {
        is Fragment -> context.activity ?: throw NullPointerException("null cannot be cast to non-null type android.app.Activity")
        is Activity -> context
        else -> null
    }

    activity ?: return

    val pathName = getFileDirPath(activity)
    val extension = FileUtils.getFileExtension(url)

    // This follows the same download flow as preViewFileWithName and uses the same 1.<extension>
    // name, but the preview screen is started for a result and also receives fileId and uploadUrl.
    DownLoadUtil.getInstanceLazy()
        .downloadFile(url, pathName, "1.$extension", object : DownLoadUtil.DownloadListener {
            override fun onProgress(i: Int) {}

            override fun onFailed(msg: String) {
                LogUtils.d("onFailed$msg")
                try {
                    BaseApplication.getApplication().getMainThreadHandler().post { ToastUtil.showShortToast(activity, msg) }
                } catch (e: Exception) {
                    LogUtils.d("onFailed" + e.message)
                }
            }

            override fun onFinish() {
                LogUtils.d("onFinish")
                LoadingUtil.dismissDialog()
            }

            override fun onStart() {
                LogUtils.d("onStart")
                LoadingUtil.createDialog(activity, 1)
            }

            override fun onSuccess(fileString: String) {
                LogUtils.d("onSuccess$fileString")
                val intent = Intent(activity, FilePreviewActivity::class.java)
                intent.putExtra("fileUrl", fileString)
                intent.putExtra("fileId", fileId)
                intent.putExtra("uploadUrl", upLoadUrl)

                // Starting from the fragment routes the result with requestCode to the fragment's
                // onActivityResult; otherwise the activity receives it.
                if (context is Fragment) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    activity.startActivityForResult(intent, requestCode)
                }
            }
        })
}

fun previewImageWithPermission(url: String, activity: Activity) {
    XXPermissions.with(activity)
        .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        .request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                // Nothing is downloaded here: once every storage permission is granted, the remote
                // url goes straight to ImagePreviewActivity.
                if (allGranted) {
                    val intent = Intent(activity, ImagePreviewActivity::class.java)
                    intent.putExtra("fileUrl", url)
                    activity.startActivity(intent)
                }
            }

            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                Toast.makeText(activity, "缺少文件读写权限，请去设置开启", Toast.LENGTH_LONG).show()
            }
        })
}

fun downloadAndPlayVideo(url: String, activity: Activity) {
    val fileDir: File = activity.getExternalFilesDir(null) ?: activity.filesDir
    // Videos go to a loadVideo subfolder of the same files directory and are named "image." plus
    // the extension, for example image.mp4 for an mp4 link.
    val pathName = fileDir.absolutePath + "/loadVideo"
    val file = File(pathName)

    val extension = FileUtils.getFileExtension(url) // 尝试获取扩展名

    DownLoadUtil.getInstanceLazy().downloadFile(url, file.absolutePath, "image.$extension", object : DownLoadUtil.DownloadListener {
        override fun onProgress(i: Int) {
            LogUtils.d("onProgress$i")
        }

        // Unlike the other downloads, a failure here is only logged and the user sees no toast.
        override fun onFailed(msg: String) {
            LogUtils.d("onFailed$msg")
        }

        override fun onFinish() {
            LogUtils.d("onFinish")
            LoadingUtil.dismissDialog()
        }

        override fun onStart() {
            LogUtils.d("onStart")
            // The extra false argument is the only difference from the other download dialogs.
            LoadingUtil.createDialog(activity, 1, false)
        }

        override fun onSuccess(fileString: String) {
            LogUtils.d("onSuccess$fileString")
            val intent = Intent(Intent.ACTION_VIEW)
            val uri = FileProvider.getUriForFile(activity, "com.prisalin.ydcabin.file.path.share", File(fileString))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.setDataAndType(uri, "video/*")
            activity.startActivity(intent)
        }
    })
}

fun saveBitmapToFile(path: String?, bitmap: Bitmap?): Boolean {
    var fos: FileOutputStream? = null
    var success = false
    try {
        // A null path makes FileOutputStream throw, and a null bitmap makes the !! throw
        // NullPointerException; the catch logs both, and success stays false.
        fos = FileOutputStream(path)
        // compress returns false when encoding fails; PNG is lossless, so the quality value 50
        // does not change the output.
        success = bitmap?.compress(Bitmap.CompressFormat.PNG, 50, fos)!!
    } catch (e: Exception) {
        LogUtils.i("SignView", e.message)
    } finally {
        // The stream is flushed and closed whether or not compression succeeded.
        if (fos != null) {
            fos.flush()
            try {
                fos.close()
            } catch (e: Exception) {
                e.message?.let { Log.i("Exception", it) }
            }
        }
    }
    return success
}

fun captureViewToFile(filename: String, shotView: View): Boolean {
    var result = false
    try {
        Log.e("ScreenShot", "111开始屏幕截图...")
        // The bitmap takes the view's current size; a view that has not been laid out has a width
        // or height of 0, so createBitmap throws IllegalArgumentException and the catch returns
        // false.
        val bitmap = Bitmap.createBitmap(
            shotView.width,
            shotView.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // draw renders the view and its children into the bitmap without showing anything on
        // screen, so the saved PNG holds what the view would draw.
        shotView.draw(canvas)
        if (saveBitmapToFile(filename, bitmap)) {
            result = true
        }
    } catch (e: Exception) {
        Log.e("ScreenShot", "111屏幕截图出现异常：$e")
    }
    return result
}

/**
 * 带权限申请的打开图片选择器函数
 */
fun openImagePickerWithPermission(activity: Activity, requestCode: Int, fragment: Fragment?, onDeny: Runnable? = null) {
    XXPermissions.with(activity)
        .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        .request(object : OnPermissionCallback {
            // 此方法为争取权限成功后的回调
            override fun onGranted(permissions: List<String>, all: Boolean) {
                // A partial grant returns quietly, without opening the picker or calling onDeny.
                if (!all) {
                    // 如果权限不是全部被申请到，则返回。
                    return
                } else {
                    // 权限全部申请到了则 执行 业务逻辑
                    openImagePicker(activity, requestCode, fragment)
                }
            }

            // 此方法为争取权限失败后的回调
            override fun onDenied(permissions: List<String>, never: Boolean) {
                Toast.makeText(activity, "缺少读取图片权限，请去设置开启", Toast.LENGTH_LONG).show()
                // onDeny is optional and runs after the toast, so the caller can react to the
                // refusal; it is skipped when null.
                onDeny?.run()
            }
        })
}

fun resolveUri(filePath: String, context: Context): Uri {
    // A content scheme string is parsed as it is; anything else is treated as a local path and
    // turned into a FileProvider URI through getFileUri.
    return if (isContentUri(filePath)) {
        Uri.parse(filePath)
    } else {
        getFileUri(filePath, context)
    }
}

fun uploadFile(
    url: String,
    filePath: String,
    params: HashMap<String, String>,
    uploadListener: UploadListener
) {
    val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
    val file = File(filePath)
    // The file is sent as generic octet-stream bytes under the form field "file".
    val fileBody = RequestBody.create(
        MediaType.parse("application/octet-stream"), file
    )
    // The uploaded name is the current time in milliseconds plus .png whatever the real file type,
    // so the server sees a new name on every call.
    builder.addFormDataPart(
        "file",
        "${System.currentTimeMillis()}.png",
        fileBody
    )
    // params cannot be null by its type, so this only skips an empty map; each entry becomes a
    // plain text form part next to the file.
    if (!params.isNullOrEmpty()) {
        for (key in params.keys) {
            builder.addFormDataPart(key, params[key])
        }
    }

    val requestBody: RequestBody = builder.build()
    val request: Request = Request.Builder().url(url).post(requestBody).build()
    // onStart runs synchronously on the caller's thread before the request is queued, while every
    // later callback is posted to the main thread.
    uploadListener.onStart()
    val okHttpClient = OkHttpManager.getmOkHttpClient()
    // A real OkHttpClient is passed through OkHttp3Instrumentation.newCall so that wrapper creates
    // the call; any other client object calls newCall directly.
    val call: okhttp3.Call = if (okHttpClient is OkHttpClient) {
        OkHttp3Instrumentation.newCall(okHttpClient, request)
    } else {
        okHttpClient.newCall(request)
    }
    call.enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // An IOException with no message is reported as unKnown.
            var error = "unKnown"
            if (!TextUtils.isEmpty(e.message)) {
                error = e.message!!
            }
            val finalError = error
            BaseApplication.getApplication().getMainThreadHandler().post { //这是运行在主线程中的，可以更新Ui
                uploadListener.onFailed(
                    finalError
                )
            }
        }

        override fun onResponse(call: Call, response: Response) {
            try {
                if (response.isSuccessful) {
                    try {
                        // string() reads the whole body and closes it, so this branch needs no
                        // explicit close.
                        val result = response.body()!!.string()
                        val json = JSONObject(result)
                        // The reply must be JSON with a code field: "SUCCESS" means the upload was
                        // accepted, and any other value reports the remark field as the error.
                        val code = json.getString("code") //  获取Code码
                        if ("SUCCESS" == code) { //  判断是否上传成功
                            BaseApplication.getApplication().getMainThreadHandler()
                                .post { uploadListener.onSuccess() } //  回调上传成功
                        } else {
                            //  获取错误信息，回调上传失败.
                            val remark = json.getString("remark")
                            BaseApplication.getApplication().getMainThreadHandler().post {
                                uploadListener.onFailed(
                                    remark
                                )
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        // A missing field, non-JSON text or a null body ends up here and is
                        // reported with the generic failure message.
                        LogUtils.i("uploadFile", e.message)
                        BaseApplication.getApplication().getMainThreadHandler()
                            .post { uploadListener.onFailed("上传失败") }
                    }
                } else {
                    // A non-2xx status reports its HTTP code, so 500 becomes "500 失败", and the
                    // unread body is closed to release the connection.
                    val code = response.code()
                    response.body()?.close()
                    BaseApplication.getApplication().getMainThreadHandler()
                        .post { uploadListener.onFailed("$code 失败") }
                }
            } catch (e: Exception) {
                // Anything thrown outside the inner parsing block also becomes the generic
                // failure, so the listener still receives an answer.
                LogUtils.i("uploadFile", e.message)
                BaseApplication.getApplication().getMainThreadHandler().post { uploadListener.onFailed("上传失败") }
            }
        }
    })
}
