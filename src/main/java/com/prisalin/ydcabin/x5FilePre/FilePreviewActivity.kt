/*
 * Shows a document in an embedded TBS file reader and lets the user sign over it, then uploads a
 * captured image. onCreate reads fileUrl, fileId and uploadUrl from the intent and loads the
 * reader engine if it is not already loaded. Once fl_container is laid out, it opens the file
 * inside it. The reader callback can close the activity. The sign button, wired in initView,
 * reveals a signature panel whose save button captures main_container to a PNG and posts it with
 * the current user's code and name. onActivityResult separately turns a granted screen projection
 * into a single PNG screenshot, and onDestroy closes the reader.
 */
package com.prisalin.ydcabin.x5FilePre

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.annotation.RequiresApi

import com.tencent.tbs.reader.ITbsReaderCallback
import com.tencent.tbs.reader.TbsFileInterfaceImpl
import com.prisalin.common_lib.ui.base.BaseActivity
import com.prisalin.common_lib.utils.LoadingUtil
import com.prisalin.yysmsnewsdk.utils.LogUtils
import com.prisalin.guan.util.ToastUtil
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.common.data.AppData
import com.prisalin.ydcabin.common.util.StatusBarUtil
import com.prisalin.ydcabin.common.view.signature.SignatureView
import com.prisalin.ydcabin.utils.FileUtils
import com.prisalin.ydcabin.utils.UploadListener
import com.prisalin.ydcabin.utils.captureViewToFile
import com.prisalin.ydcabin.utils.getFileDirPath
import com.prisalin.ydcabin.utils.saveBitmapToFile
import com.prisalin.ydcabin.utils.uploadFile

import java.io.File

class FilePreviewActivity : BaseActivity() {
    private lateinit var mSignButton: Button
    private lateinit var fl_container: FrameLayout
    /**
     * fileId and uploadUrl come from intent extras in onCreate. Both must be non-empty for the
     * sign button to be shown, and the save handler asserts both are non-null.
     */
    private var fileId: String? = null
    private var uploadUrl: String? = null

    private var projectionManager: MediaProjectionManager? = null
    private var mediaProjection: MediaProjection? = null
    /**
     * Kept as a field so the finally block in onActivityResult can close whatever image was
     * acquired, even if the bitmap work throws.
     */
    private var latestImage: Image? = null

    /**
     * Compared with the incoming requestCode in onActivityResult. Only a result carrying 22 is
     * treated as a screen capture grant.
     */
    private val requestCode: Int = 22

    /**
     * Invoked by the reader for its actions. Every call is logged, and only a Bundle argument can
     * end the activity.
     */
    private val readerCallback = ITbsReaderCallback { actionType, args, result ->
        Log.i(
            "FilePreViewActivity",
            "actionType=" + actionType + "，args=" + args + "，result=" + result
        )
        // typeId 1 means the reader asked to close
        if (args is Bundle && 1 == args.getInt("typeId")) {
            finish()
        }
    }

    override fun init() {
        super.init()
        setContentView(R.layout.activity_file_preview)
        fl_container = findViewById(R.id.fl_container)
    }

    override fun initActionBar() {
        super.initActionBar()
        setActionBar(R.layout.common_top_bar)
        findViewById<RelativeLayout>(R.id.rl_bar)
            .setBackgroundColor(Color.parseColor("#FF1678ff"))
        StatusBarUtil.setStatusBarDarkMode(this)
        // Falls back to a default title when the extra is missing or empty, then caps it at 13
        // characters plus an ellipsis. A 20-character title shows as its first 13 characters
        // followed by three dots.
        var title = intent.getStringExtra("title")
        if (TextUtils.isEmpty(title)) title = "文件浏览"
        if (title!!.length > 13) title = title.substring(0, 13) + "..."
        setTopTitleAndLeft(title)
    }

    override fun initView() {
        super.initView()
        mSignButton = findViewById(R.id.bt_sign)
        val signLayout = findViewById<LinearLayout>(R.id.sign_layout)

        // Each click rebinds the panel's buttons. setOnClickListener replaces any earlier
        // listener, so repeated clicks do not stack handlers.
        mSignButton.setOnClickListener {
            signLayout.visibility = View.VISIBLE
            bindSignButtons(signLayout)
        }
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("ydy77", "onActivityResult...requestCode=$requestCode,resultCode=$resultCode")
        // -1 is Activity.RESULT_OK. Any other result code, or a different request code, leaves the
        // screen untouched.
        if (requestCode == this.requestCode && resultCode == -1) {
            val metrics = DisplayMetrics()
            // Real metrics include the system bar areas, so the virtual display and the image
            // reader match the full physical screen.
            windowManager.defaultDisplay.getRealMetrics(metrics)
            val width = metrics.widthPixels
            val height = metrics.heightPixels

            // One buffered image is enough because only the most recent frame is read.
            val imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1)
            // This is null when projectionManager is null, and then the capture block below is
            // skipped.
            mediaProjection = projectionManager?.getMediaProjection(resultCode, data!!)
            var virtualDisplay: VirtualDisplay? = null
            if (mediaProjection != null) {
                virtualDisplay = mediaProjection!!.createVirtualDisplay(
                    "screen-mirror",
                    width,
                    height,
                    metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    imageReader.surface,
                    null,
                    null
                )
                try {
                    // Gives the mirrored display time to deliver a frame. If none has arrived,
                    // acquireLatestImage returns null and no file is written.
                    Thread.sleep(500)
                    latestImage = imageReader.acquireLatestImage()
                    if (latestImage != null) {
                        val planes = latestImage!!.planes
                        val buffer = planes[0].buffer
                        Log.e("ydy77", "image width=$width, height=$height")
                        val pixelStride = planes[0].pixelStride
                        val rowStride = planes[0].rowStride
                        Log.e("ydy77", "image pixelStride=$pixelStride, rowStride=$rowStride")
                        // Buffer rows can be wider than width times pixelStride, so the bitmap is
                        // widened by the padding in pixels and copyPixelsFromBuffer consumes whole
                        // rows. For example, width 1080, pixelStride 4 and rowStride 4352 give
                        // rowPadding 32 and a bitmap 1088 pixels wide.
                        val rowPadding = rowStride - pixelStride * width
                        val bitmap = Bitmap.createBitmap(
                            width + rowPadding / pixelStride,
                            height,
                            Bitmap.Config.ARGB_8888
                        )
                        bitmap.copyPixelsFromBuffer(buffer)


                        Log.i("screenShot1", "/sdcard/screenShot/")
                        val path = "/sdcard/screenShot/"

                        val file = File(path)
                        // Creates the screenshot directory before saveBitmapToFile writes
                        // default11.png into it.
                        if (!file.exists()) {
                            file.mkdirs()
                        }

                        saveBitmapToFile("/sdcard/screenShot/default11.png", bitmap)
                        // The bitmap is recycled right after saving because nothing uses it
                        // afterwards.
                        bitmap.recycle()

                    }

                } catch (e: Exception) {
                    Log.e("ydy77", "截图出现异常：" + e.message)
                } finally {

                    // Cleanup runs whether or not the capture succeeded, releasing the image,
                    // reader, virtual display and projection.
                    if (latestImage != null) {
                        latestImage!!.close()
                    }
                    imageReader.close()

                    if (virtualDisplay != null) {
                        virtualDisplay.release()
                    }
                    imageReader.setOnImageAvailableListener(null, null)
                    mediaProjection?.stop()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // fileUrl is used only within this method, while fileId and uploadUrl are kept for the
        // signature upload.
        val fileUrl = intent.getStringExtra("fileUrl")
        fileId = intent.getStringExtra("fileId")
        uploadUrl = intent.getStringExtra("uploadUrl")

        // mSignButton must already be assigned by initView at this point, or the lateinit read
        // throws. The button appears only when both upload extras are non-empty.
        if (!TextUtils.isEmpty(fileId) && !TextUtils.isEmpty(uploadUrl)) {
            mSignButton.visibility = View.VISIBLE
        }

        // Without a file URL nothing is opened and the container stays empty.
        if (fileUrl == null) {
            ToastUtil.showShortToast(this, "fileUrl不能为空")
            return
        }

        try {
            val fileExt = FileUtils.getFileExtension(fileUrl)
            val bundle = Bundle().apply {
                putString("filePath", fileUrl)
                putString("tempPath", FileUtils.getCachePath(this@FilePreviewActivity))
                putString("fileExt", fileExt)
            }

            // Stays 0 when the engine is already loaded, so the method returns early only after a
            // failed fresh init, showing its code in a toast.
            var initResult = 0
            if (!TbsFileInterfaceImpl.isEngineLoaded()) {
                initResult = TbsFileInterfaceImpl.initEngine(this)
            }
            if (initResult != 0) {//内核未装载成功
                ToastUtil.showLongToast(this, "${initResult}初始化失败")
                return
            }

            // Posting defers opening until fl_container has been laid out, so its measured height
            // can be passed to the reader as the content height.
            fl_container.post {
                bundle.putInt("set_content_view_height", fl_container.height)
                val reader =
                    TbsFileInterfaceImpl.getInstance()
                reader.openFileReader(this, bundle, readerCallback, fl_container)
            }
        } catch (e: Exception) {
            // Exceptions from extension parsing, engine init or bundle setup are only logged, and
            // the reader is not opened.
            LogUtils.d("加载出错" + e.message)
        }
    }

    /**
     * Looks up the signature panel's controls. Hide clears the drawing and collapses the panel,
     * clear only wipes the drawing, and save captures and uploads.
     */
    private fun bindSignButtons(signLayout: View) {
        val clearButton = findViewById<Button>(R.id.clear)
        val saveButton = findViewById<Button>(R.id.save)
        val hideButton = findViewById<Button>(R.id.hide)
        val signView = findViewById<SignatureView>(R.id.sign_view)

        hideButton.setOnClickListener {
            signView.clear()
            signLayout.visibility = View.GONE
        }

        clearButton.setOnClickListener {
            signView.clear()
        }

        saveButton.setOnClickListener {
            // Saving is refused until signStatus is true, which keeps a blank pad from being
            // uploaded.
            if (!signView.signStatus) {
                Toast.makeText(this, "请先签名", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            //存在图片文件件地址
            var savePath = "${getFileDirPath(this)}/Sign/"
            val tempFile = File(savePath)
            if (!tempFile.exists()) {
                tempFile.mkdirs()
            }

            val mainContainer = findViewById<RelativeLayout>(R.id.main_container)
            val filePath = "${savePath}signed.png"
            // The whole main_container is captured rather than the signature view alone. The
            // upload starts only if the capture call returns true.
            if (captureViewToFile(filePath, mainContainer)) {
                val map = hashMapOf<String, String>()
                // The non-null assertions rely on onCreate having shown the sign button only when
                // fileId and uploadUrl are non-empty.
                map["fileId"] = fileId!!
                map["empCode"] = AppData.getCurrentUser().empCode
                map["empName"] = AppData.getCurrentUser().name

                // The listener shows a loading dialog on start and dismisses it on either outcome.
                // Success also closes the activity.
                uploadFile(uploadUrl!!, "${savePath}signed.png", map,
                    object : UploadListener {
                        override fun onFailed(msg: String) {
                            LoadingUtil.dismissDialog()
                            ToastUtil.showLongToast(this@FilePreviewActivity, msg)
                        }

                        override fun onStart() {
                            LoadingUtil.createDialog(this@FilePreviewActivity, "签名上传中",1)
                        }

                        override fun onSuccess() {
                            LoadingUtil.dismissDialog()
                            ToastUtil.showLongToast(this@FilePreviewActivity, "上传成功")
                            finish()
                        }
                    })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the reader's views from the container before closing the shared reader
        // instance.
        fl_container.removeAllViews()
        val readerInterface = TbsFileInterfaceImpl.getInstance()
        readerInterface.closeFileReader()
    }
}
