/*
 * Previews an image from the "fileUrl" intent extra in a zoomable PhotoView, under a blue title
 * bar titled 图片预览. Glide loads the image as a Bitmap with its target size overridden to 720 by
 * 1080 and hands it to a CustomTarget rather than straight to the view. A LoadingUtil dialog is
 * shown before the request starts and is dismissed whether the load succeeds, fails or throws
 * while starting.
 */
package com.prisalin.ydcabin.function

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.chrisbanes.photoview.PhotoView
import com.prisalin.common_lib.ui.base.BaseActivity
import com.prisalin.common_lib.utils.LoadingUtil
import com.prisalin.guan.util.ToastUtil
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.common.util.StatusBarUtil

/**
 * @describe 图片预览
 */
class ImagePreviewActivity : BaseActivity() {
    override fun init() {
        super.init()
        setContentView(R.layout.activity_image_preview)
    }

    override fun initActionBar() {
        super.initActionBar()
        setActionBar(R.layout.common_top_bar)
        findViewById<RelativeLayout>(R.id.rl_bar).setBackgroundColor(Color.parseColor("#FF1678ff"))
        StatusBarUtil.setStatusBarDarkMode(this)
        setTopTitleAndLeft("图片预览")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val photoView = findViewById<PhotoView>(R.id.photo_view)
        val fileUrl = intent.getStringExtra("fileUrl")
        try {
            LoadingUtil.createDialog(this, 1)
            // Each way out dismisses the dialog: ready, load failed, or an exception raised while
            // building the request.
            Glide.with(this)
                .asBitmap()
                .override(720,1080)
                .load(fileUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        try {
                            LoadingUtil.dismissDialog()
                            // Errors from showing the bitmap are only logged, and only when they
                            // carry a message.
                            photoView.setImageBitmap(resource)
                        } catch (e: Exception) {
                            e.message?.let { Log.i("ResourceReadyE", it) }
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        LoadingUtil.dismissDialog()
                        ToastUtil.showShortToast(this@ImagePreviewActivity, "图片不存在或网络异常")
                    }

                    // Left empty: the target keeps no reference of its own to the bitmap, so there
                    // is nothing to release.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        } catch (e: Exception) {
            LoadingUtil.dismissDialog()
        }

    }
}
