/*
 * Shows a centred dialog about binding or changing the device used to log in. An optional "data"
 * argument holds JSON that is parsed into a response whose status sets the status label and whose
 * approver fields fill the tip. switchType then picks which views are shown and which texts are
 * set. Call setClickListener before the view is bound, because the buttons are wired only once, in
 * bindView.
 */
package com.prisalin.ydcabin.switchDevice

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.prisalin.common_lib.ui.view.BaseDialogFragment
import com.prisalin.yysmsnewsdk.utils.JsonUtils
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.function.login.net.CommonUseRes

class SwitchDeviceDialogFragment : BaseDialogFragment {
    /**
     * Stays BIND when the no-argument constructor is used and nothing assigns it before bindView
     * runs.
     */
    var switchType: SwitchType = SwitchType.BIND
    /**
     * Read only in bindView, so a listener set after the view is bound is never attached.
     */
    private var clickListener: ClickListener? = null
    /**
     * Stays null when the arguments are missing or "data" is absent or empty.
     */
    private var responseData: CommonUseRes.ResponseData? = null

     constructor(type: SwitchType){
        setLocal(BaseDialogFragment.Local.CENTER)
        switchType = type
    }

    constructor() {
        setLocal(BaseDialogFragment.Local.CENTER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system restores has lost its type and listener; the screen's check shows a new one.
        if (savedInstanceState != null) dismiss()
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_switch_device
    }

    override fun isCancel(): Boolean {
        return false
    }

    override fun bindView(v: View?) {
        if (v == null) return
        val title = v.findViewById<TextView>(R.id.title)
        val content = v.findViewById<TextView>(R.id.content)
        val tips = v.findViewById<TextView>(R.id.tips)
        val status = v.findViewById<TextView>(R.id.status)
        val cancel = v.findViewById<Button>(R.id.cancel)
        val sure = v.findViewById<Button>(R.id.sure)
        val statusLayout = v.findViewById<LinearLayout>(R.id.status_layout)
       val arg =  arguments
        if(arg != null){
            // An absent key falls back to "", which the empty check below treats the same as no
            // data.
            val data = arg.getString("data","")
            if(!data.isNullOrEmpty()){
                 responseData = JsonUtils.parseJson<CommonUseRes.ResponseData>(data,CommonUseRes.ResponseData::class.java)
                responseData?.let {
                    // Only statuses 0 and 2 change the label, so any other value keeps the
                    // layout's default status text and colour.
                    when(it.status){
                        0->{
                             status.text = "审批中"
                            status.setTextColor(Color.parseColor("#FF5499DE"))
                        }
                        2->{
                             status.text = "被拒绝"
                            status.setTextColor(Color.parseColor("#FFCB5F5F"))
                            // For CHANGE this label is overwritten by the switchType branch below,
                            // which runs afterwards.
                            sure.text = "重新发起"
                        }
                    }
                }
            }

        }

        // With no listener neither button gets a click handler; when one is set, its callback runs
        // before the click is tracked.
        clickListener?.let {
            cancel.setOnClickListener { view ->
                it.onCancelClick(view)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            sure.setOnClickListener { view ->
                it.onSureClick(view)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
        when (switchType) {
            SwitchType.CHANGE -> {
                // Hides the status set above, so in CHANGE the status label is never visible.
                statusLayout.visibility = View.GONE
                sure.text = "发起流程"
                content.text = getString(R.string.device_content)
                cancel.visibility = View.VISIBLE
                // Without parsed data the tip keeps the text from the layout.
                responseData?.let {
                    tips.text = "注：审批节点为(${it.approveName}/${it.approveCode})，如紧急，可提醒审批人员登录省区经营管家APP-消息页面审批"
                }

            }
            // Keeps the status row but hides cancel, leaving only the sure button.
            SwitchType.CHANGED -> {
                content.text = getString(R.string.device_content)
                tips.visibility = View.GONE
                cancel.visibility = View.GONE
            }
            SwitchType.BIND -> {
                tips.visibility = View.GONE
                statusLayout.visibility = View.GONE
                title.text = "常用设备绑定通知"
                // The phone's model name from Build.MODEL is placed into the notice text.
                content.text = "检测到您使用" + Build.MODEL + "该设备登录省区经营管家，该设备将作为您的常用设备，如您更换设备则需要发起设备更换流程后，方可使用新设备登录省区经营管家！"
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setClickListener(clickListener: ClickListener?) {
        this.clickListener = clickListener
    }

    interface ClickListener {
        fun onCancelClick(view: View)
        fun onSureClick(view: View)
    }

    companion object
}
