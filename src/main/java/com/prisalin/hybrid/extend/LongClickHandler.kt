/*
 * Lets page script turn on long-press handling for a web view. A long press on an image then shows
 * a one-item dialog that saves the image through SaveImageHandler and toasts the result. Both
 * activity and webView must be set before script calls initLongPress, because it dereferences
 * webView with !!.
 */
package com.prisalin.hybrid.extend

import android.app.AlertDialog
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.annotation.Keep
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.smtt.sdk.WebView
import com.prisalin.hybrid.image.SaveImageCallback
import com.prisalin.hybrid.image.SaveImageHandler
import com.prisalin.ydx5webview.jsbridge.YdWebView

class LongClickHandler : View.OnLongClickListener {
    public var activity: ComponentActivity? = null
    public var webView: YdWebView? = null

    private fun showToast(text: String) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }

    @Keep
    @JavascriptInterface
    fun initLongPress(): Unit {
        webView!!.setLongClickable(true)
        webView!!.setOnLongClickListener(this)
    }

    override fun onLongClick(view: View?): Boolean {
        val result = webView?.hitTestResult
        // Only long presses on images offer the save dialog
        if (result == null || (result.type != WebView.HitTestResult.IMAGE_TYPE && result.type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            // Returning false leaves the press unconsumed, so the view's default long-press
            // handling still runs.
            return false
        }
        AlertDialog.Builder(activity)
            .setItems(arrayOf<CharSequence>("保存图片")) { di, i ->
                val url = result.extra
                Log.e("H5", " 获取到的图片地址为  ：$url")
                val saveImageHandler = SaveImageHandler(activity)
                saveImageHandler.savePicture(url, null, object : SaveImageCallback {
                    override fun saveFailed() {
                        showToast("图片保存失败")
                    }

                    override fun saveSuccess(s: String?) {
                        showToast("图片保存成功")
                    }
                })
                SensorsDataAutoTrackHelper.trackDialog(di, i)
            }.show()
        // Returning true consumes the press even if the dialog is dismissed.
        return true
    }
}
