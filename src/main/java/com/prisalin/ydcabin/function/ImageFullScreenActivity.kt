/*
 * Shows an image full screen, loaded by Glide from the "picUrl" intent extra, and closes when the
 * image is tapped. The layout is set in the init override, while onCreate looks up image_view
 * after super.onCreate, so that lookup needs init to have run by then.
 */
package com.prisalin.ydcabin.function

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.prisalin.ydcabin.R

/**
 * @describe 图片全屏查看
 */
class ImageFullScreenActivity : CommonAct() {
    override fun init() {
        super.init()
        setContentView(R.layout.activity_image_fullscreen)
    }

    override fun initActionBar() {
        super.initActionBar()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // 获取 intent 中传递过来的参数
        val imageView = findViewById<ImageView>(R.id.image_view)
        val string = intent.getStringExtra("picUrl")
        Glide.with(this).load(string).into(imageView)
        imageView.setOnClickListener {
             onCloseClick(it);
        }
    }

    private fun onCloseClick(v: View?) {
        finish()
    }
}
