/*
 * Shows phone-call and voice-recording dialogs, all in the TelDialog style and closing on an
 * outside touch. Both call dialogs dismiss themselves before handing the number to callPhone. The
 * record dialog drives RecordManager from a press-and-hold button and feeds its FFT data into an
 * AudioView. Its dismiss listener stops recording and clears that listener.
 */
package com.prisalin.ydcabin.common.util

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.syvemex.AudioView
import com.syvemex.RecordManager
import com.prisalin.ydcabin.R

fun callPhone(context: Context, phoneNum: String) {
    // ACTION_CALL places the call without the dialer asking for confirmation, so the app needs the
    // CALL_PHONE permission or startActivity throws a SecurityException.
    context.startActivity(Intent(Intent.ACTION_CALL).apply {
        data = Uri.parse("tel:$phoneNum")
    })
}

/**
 * 界面中间显示拨号的dialog
 * 头部(联系电话，当前号码)，底部(拨号，取消按钮)
 */
fun showCallDialog(context: Context, strTel: String) {
    Dialog(context, R.style.TelDialog).apply {
        setContentView(R.layout.phone_call)
        setCanceledOnTouchOutside(true)
        show()
        findViewById<TextView>(R.id.text_tel_phone).text = strTel
        findViewById<TextView>(R.id.text_tel_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.text_tel_call).setOnClickListener {
            dismiss()
            callPhone(context, strTel)
        }
    }
}

/**
 * 显示从底部出现的拨打电话的对话框
 */
fun showBottomCallDialog(context: Context, strTel: String) {
    Dialog(context, R.style.TelDialog).apply {
        setContentView(R.layout.phone_bottom)
        setCanceledOnTouchOutside(true)
        window?.let {
            //对话框显示在屏幕底部，宽度铺满
            it.setGravity(Gravity.BOTTOM)
            it.attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Assigning the attributes back is what makes the window apply the new width and
                // height.
                it.attributes = this
            }
        }
        show()
        findViewById<TextView>(R.id.text_tel_phone).let {
            it.text = "呼叫${strTel}"
            //点击后直接拨打该号码
            it.setOnClickListener {
                dismiss(); callPhone(context, strTel)
            }
        }
        findViewById<TextView>(R.id.cancel_phone_call).setOnClickListener { dismiss() }
    }
}

fun createRecordDialog(context: Context): Dialog {
    val dialog: Dialog = Dialog(context, R.style.TelDialog)
    dialog.setContentView(R.layout.dialog_record)
    dialog.setCanceledOnTouchOutside(true)
    dialog.show()

    val record: Button = dialog.findViewById(R.id.record)
    val audioView = dialog.findViewById<AudioView>(R.id.audioView)

    val recordManager = RecordManager.getInstance()
    recordManager.setRecordFftDataListener { data: ByteArray -> audioView.setWaveData(data) }

    // Returning true consumes every event, which bypasses the button's own click handling. It also
    // means the UP or CANCEL that follows a DOWN still arrives here to stop recording.
    record.setOnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                record.text = "松开停止录音"
                recordManager.start()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                record.text = "按住开始录音"
                audioView.resetData()
                recordManager.stop()
            }
        }
        true
    }

    // Stops recording and clears the FFT listener, so no more data is pushed into this dialog's
    // AudioView after it closes.
    dialog.setOnDismissListener {
        RecordManager.getInstance().stop()
        RecordManager.getInstance().setRecordFftDataListener(null)
        audioView.resetData()
    }
    // The dialog is already showing when it is returned.
    return dialog
}
