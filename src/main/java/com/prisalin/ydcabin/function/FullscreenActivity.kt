/*
 * Shows, in landscape, the view that WebviewFragment keeps in its companion field fullscreenView,
 * and closes when an EventBus event with code "finishFullActivity" arrives. It registers on
 * EventBus in onCreate and unregisters in onDestroy, where it also clears the shared view
 * reference.
 */
package com.prisalin.ydcabin.function

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.prisalin.common_lib.bean.EventCenter
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.function.main.fragment.WebviewFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @describe  全屏播放
 */
class FullscreenActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.activity_fullscreen)
        val rootView = findViewById<FrameLayout>(R.id.container)
        // The shared view must already be set when this activity starts, since addView gets
        // whatever fullscreenView holds right now.
        rootView.addView(WebviewFragment.fullscreenView)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the field drops the static hold on the view once this screen closes.
        WebviewFragment.fullscreenView=null
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: EventCenter<String>) {
        if (event.eventCode=="finishFullActivity"){
            finish()
        }
    }
}
