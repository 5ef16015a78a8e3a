/*
 * Lets the user sign over a previously saved screenshot and uploads the result. init reads the
 * target fileId and uploadUrl from the intent. initView loads the screenshot into the
 * SignatureView and wires the clear and save buttons. Saving writes the signature to
 * Sign/default.png under the app files directory, then uploadFile sends it with fileId and the
 * current user's code and name. The activity closes only after a successful upload; a failure
 * keeps it open and shows the message.
 */
package com.prisalin.ydcabin.activitys

import android.graphics.BitmapFactory
import android.graphics.Color
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Toast
import com.prisalin.common_lib.ui.base.BaseActivity
import com.prisalin.common_lib.utils.LoadingUtil
import com.prisalin.guan.util.ToastUtil
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.common.data.AppData
import com.prisalin.ydcabin.common.util.StatusBarUtil
import com.prisalin.ydcabin.common.view.signature.SignatureView
import com.prisalin.ydcabin.utils.getFileDirPath
import com.prisalin.ydcabin.utils.UploadListener
import com.prisalin.ydcabin.utils.uploadFile
import java.io.File

class SignatureActivity : BaseActivity() {
    lateinit var fileId: String
    lateinit var uploadUrl: String
    /**
     * Both file names are default.png but they live in different folders (screenShot/ and Sign/),
     * so each save overwrites the previous signature file.
     */
    var signFileName = "default.png"
    private val screenshotFileName = "default.png"
    override fun init() {
        super.init()
        // Both extras are required: if either is missing, !! throws and the activity fails during
        // init.
        fileId = intent.getStringExtra("fileId")!!
        uploadUrl =intent.getStringExtra("uploadUrl")!!
        setContentView(R.layout.activity_sign)
    }

    override fun initActionBar() {
        super.initActionBar()
        setActionBar(R.layout.common_top_bar)
        findViewById<RelativeLayout>(R.id.rl_bar).setBackgroundColor(Color.parseColor("#FF1678ff"))
        StatusBarUtil.setStatusBarDarkMode(this)
        setTopTitleAndLeft("请在下方签名")
    }

    override fun initView() {
        super.initView()
        val clear: Button = findViewById(R.id.clear)
        val save: Button = findViewById(R.id.save)
        val mSignatureView: SignatureView = findViewById(R.id.sign_view)
        val filePath = getFileDirPath(this) + "/screenShot/"
        // BitmapFactory.decodeFile returns null when no screenshot exists at that path, and that
        // null is passed straight to the view.
        val bitmap = BitmapFactory.decodeFile(filePath + screenshotFileName)
        mSignatureView.bitmap = bitmap

        clear.setOnClickListener { v ->
            //清除签名
            mSignatureView.clearSign()
        }
        save.setOnClickListener { v ->
            //保存签名
            if (!mSignatureView.getSignStatus()) {
                Toast.makeText(this@SignatureActivity, "请先签名", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            val dirPath = getFileDirPath(this) + "/Sign/"
            val file = File(dirPath)
            if (!file.exists()) {
                file.mkdirs()
            }
            // If saveSign returns false, nothing is uploaded and no message is shown.
            if (mSignatureView.saveSign(
                    dirPath + signFileName
                )
            ) {
                val data = HashMap<String, String>()
                //fileId、empCode、empName
                data.put("fileId", fileId)
                // The current user is read at tap time, so the upload carries whoever is logged in
                // when save is pressed.
                data.put("empCode", AppData.getCurrentUser().empCode)
                data.put("empName", AppData.getCurrentUser().name)
                uploadFile(
                    uploadUrl,
                    "$dirPath$signFileName",
                    data,
                    object : UploadListener {
                        override fun onStart() {
                            LoadingUtil.createDialog(this@SignatureActivity, "签名上传中", 1)
                        }

                        // Both the success and failure callbacks dismiss the loading dialog opened
                        // in onStart.
                        override fun onSuccess() {
                            LoadingUtil.dismissDialog()
                            ToastUtil.showLongToast(this@SignatureActivity, "上传成功")
                            // finish runs only on success, so after a failure a second tap on save
                            // rewrites the same file and uploads it again.
                            finish()
                        }

                        override fun onFailed(msg: String) {
                            LoadingUtil.dismissDialog()
                            ToastUtil.showLongToast(this@SignatureActivity, msg)
                        }

                    })
            }
        }

    }

}
