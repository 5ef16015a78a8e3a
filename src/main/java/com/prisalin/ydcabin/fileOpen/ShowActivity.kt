/*
 * Downloads a file whose URL arrives in the "url" intent extra, then hands the saved file to
 * DocOpenAPI for display. onCreate binds the three views before calling downloadAndOpen, because
 * the download callbacks write progress and status into them. The saved name keeps the extension
 * from the URL but swaps the base name for the current time in milliseconds. YdDownloadManager
 * runs the download with a listener that moves the progress bar, opens the file on success and
 * shows a toast on failure. The activity closes itself only when the document opens successfully.
 */
package com.prisalin.ydcabin.fileOpen

import android.os.Bundle
import android.util.Log
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.prisalin.common_lib.app.BaseApplication
import com.prisalin.common_lib.download.DownloadInfo
import com.prisalin.common_lib.download.DownloadListener
import com.prisalin.common_lib.download.YdDownloadManager
import com.prisalin.guan.util.ToastUtil
import com.prisalin.opendoc.open.DocOpenAPI
import com.prisalin.opendoc.open.OpenCallback
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.utils.FileUtils
import java.io.File

class ShowActivity : AppCompatActivity() {

    private var url: String = ""
    private var showText: TextView? = null
    private var progressBar: ProgressBar? = null
    private var errorMsgView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show)
        errorMsgView = findViewById(R.id.error_msg)
        showText = findViewById(R.id.show)
        progressBar = findViewById(R.id.process)
        downloadAndOpen(intent.getStringExtra("url"))
    }

    fun downloadAndOpen(fileUrl: String?) {
        // A missing extra ends the method quietly, with no toast, unlike the empty-name case
        // below.
        fileUrl ?: return
        var getFileNameFromUrl = FileUtils.getFileNameFromUrl(fileUrl)
        if (getFileNameFromUrl.isNullOrEmpty()) {
            Toast.makeText(this, "获取文件名失败", Toast.LENGTH_LONG).show()
            return
        }
        // Example: "report.pdf" becomes "<current millis>.pdf"; a name with no dot is kept exactly
        // as the URL gave it.
        val lastIndexOf = getFileNameFromUrl.lastIndexOf(".")
        if (lastIndexOf!=-1){
            val substring = getFileNameFromUrl.substring(lastIndexOf)
            getFileNameFromUrl = System.currentTimeMillis().toString()+substring
        }
        Log.i("fileName",getFileNameFromUrl)
        // 下载文件的存储路径和名称
        val outputFile =
            File(FileUtils.getDownloadDir(applicationContext), getFileNameFromUrl)
        // Any file already at the target path is removed before the download writes there.
        if (outputFile.exists()) {
            outputFile.delete()
        }

        val request = DownloadInfo(downloadUrl = fileUrl, fileName = getFileNameFromUrl)
        YdDownloadManager.download(BaseApplication.getApplication(),request, object : DownloadListener {
            override fun onDownloadSuccess(url: String, filePath: String) {
                showText?.text = "下载完成"
                DocOpenAPI.openFile(
                    this@ShowActivity,
                    filePath,
                    object : OpenCallback {
                        override fun openSuccess() {
                            // Only a successful open closes this screen; after an open or download
                            // failure it stays up with the toast shown.
                            finish()
                        }

                        override fun openFail(message: String) {
                            ToastUtil.showLongToast(
                                this@ShowActivity,
                                "打开失败:$message"
                            )
                        }

                    })
            }

            override fun onDownloading(url: String, progress: Int) {
                Log.i("progress1",progress.toString())
                progressBar?.progress = progress
            }

            override fun onDownloadFailed(url: String, errorMessage: String) {
                ToastUtil.showShortToast(this@ShowActivity, "下载失败:${errorMessage}")
            }
        })
    }
}
