/*
 * Hosts the update dialog in a full-screen activity with no title bar: onCreate sets the layout,
 * then shows an UpdateDialogFragment on the activity's fragment manager. When that dialog is
 * destroyed, the fragment finishes this activity unless a configuration change is under way. Most
 * lifecycle callbacks wrap the superclass call in paired ActivityInfo start/end calls keyed by
 * this class's name. onStop and finish report to ActivityInfo only after the superclass call.
 */
package com.prisalin.marketupdate.constants

import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.welvilio.sdk.agent.engine.external.ActivityInfo
import com.welvilio.sdk.agent.engine.external.Instrumented
import com.prisalin.marketupdate.R
import com.prisalin.marketupdate.dialog.UpdateDialogFragment

@Instrumented
class UpdateActivity : AppCompatActivity() {

    private var dialogPending = true // 弹窗是否尚未触发

    override fun finish() {
        super.finish()
        ActivityInfo.finishActivity(UpdateActivity::class.java.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(UpdateActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.marketupdate_activity_update)

        // showIn skips the show when a fragment with the same tag is already present, so a dialog
        // the fragment manager restores after recreation is not stacked with a second one.
        UpdateDialogFragment().showIn(supportFragmentManager)
        dialogPending = false // 标记弹窗已触发
        ActivityInfo.endTraceActivity(UpdateActivity::class.java.name)
    }

    override fun onPause() {
        ActivityInfo.pauseActivity(UpdateActivity::class.java.name)
        super.onPause()
        ActivityInfo.endPauseActivity(UpdateActivity::class.java.name)
    }

    override fun onRestart() {
        ActivityInfo.onReStartTrace(UpdateActivity::class.java.name)
        super.onRestart()
        ActivityInfo.endReStartTrace(UpdateActivity::class.java.name)
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(UpdateActivity::class.java.name)
        super.onResume()
        ActivityInfo.endResumeTrace(UpdateActivity::class.java.name)
    }

    override fun onStart() {
        ActivityInfo.onStartTrace(UpdateActivity::class.java.name)
        super.onStart()
        ActivityInfo.endStartTrace(UpdateActivity::class.java.name)
    }

    override fun onStop() {
        super.onStop()
        ActivityInfo.stopActivity()
    }

}
