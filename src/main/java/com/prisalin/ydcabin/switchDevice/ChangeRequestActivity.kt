/*
 * Screen for a device-change process, run in one of three modes chosen by the "activity_type"
 * intent extra: 1 starts a request, 2 approves or refuses one, and 3 shows a finished result. init
 * reads the mode and parses the "show_data" JSON extra into responseData. initActionBar and
 * initView then rely on both values, so they depend on init having run first. Mode 1 posts a
 * startProcess request built from the reason typed in and the fields of responseData. Mode 2 posts
 * an approveProcess request with status 1 or 2 and the processId. Both tasks close the screen when
 * the reply code is "SUCCESS" and show a toast otherwise.
 */
package com.prisalin.ydcabin.switchDevice

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.prisalin.common_lib.net.http.HttpTask
import com.prisalin.common_lib.ui.base.BaseActivity
import com.prisalin.yysmsnewsdk.utils.JsonUtils
import com.prisalin.common_lib.utils.UIUtils
import com.prisalin.guan.util.ToastUtil
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.common.net.HttpAction
import com.prisalin.ydcabin.common.util.StatusBarUtil
import com.prisalin.ydcabin.function.login.net.CommonBindCheckReq
import com.prisalin.ydcabin.function.login.net.CommonBindCheckRes
import com.prisalin.ydcabin.function.login.net.CommonUseChangeReq
import com.prisalin.ydcabin.function.login.net.CommonUseChangeRes
import com.prisalin.ydcabin.function.login.net.CommonUseRes

class ChangeRequestActivity : BaseActivity() {
    /**
     * Defaults to 1, the start-request mode, and is replaced in init by the intent extra.
     */
    private var activityType = 1
    /**
     * Stays null when "show_data" is missing or empty. Every use below is guarded by a null check.
     */
    private var responseData: CommonUseRes.ResponseData? = null

    @SensorsDataInstrumented
    fun onBackClick(view: View?) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    fun onAgreeClick(view: View?) {
        // Status 1 means agree. It is the same value that mode 3 maps to the agree image.
        submitApproval(1)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    fun onRefuseClick(view: View?) {
        // Status 2 means refuse. It is the same value that mode 3 maps to the refuse image.
        submitApproval(2)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    fun onChangeSubmitClick(
        change_edit: TextView,
        view: View?
    ) {
        // An empty reason blocks the submit with a toast, but the click is still recorded before
        // the early return.
        if (change_edit.text.toString().isEmpty()) {
            ToastUtil.showShortToast(this, "请输入更换原因")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val inputRequest = CommonUseChangeReq()
        inputRequest.action = "ydCommanderGxt.v1.home.startProcess"
        inputRequest.version = HttpAction.VERSION_1
        val request = CommonUseChangeReq.Request()
        request.reason = change_edit.text.toString() + ""
        // Every process field is copied from the data passed in. When responseData is null, the
        // request carries only the reason.
        if (responseData != null) {
            request.approveCode = responseData!!.approveCode
            request.approveName = responseData!!.approveName
            request.changeClientModel = responseData!!.changeClientModel
            request.changeClientId = responseData!!.changeClientId
            request.empCode = responseData!!.empCode
            request.empName = responseData!!.empName
            request.zkostlName = responseData!!.zkostlName
            request.oldClientModel = responseData!!.oldClientModel
            request.oldClientId = responseData!!.oldClientId
            request.deviceType = responseData!!.deviceType
        }
        inputRequest.setData(request)
        changeRequestTask.sendPostJsonAsyncRequest(inputRequest, false)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Sends the approval decision for the process identified by responseData.processId. The
     * processId is left unset when responseData is null, and the reply is handled by
     * approveRequestTask.
     */
    private fun submitApproval(status: Int) {
        val inputRequest = CommonBindCheckReq()
        inputRequest.action = "ydCommanderGxt.v1.home.approveProcess"
        inputRequest.version = HttpAction.VERSION_1
        val request = CommonBindCheckReq.Request()
        request.status = status
        if (responseData != null) {
            request.processId = responseData!!.processId
        }
        inputRequest.setData(request)
        approveRequestTask.sendPostJsonAsyncRequest(inputRequest, false)
    }

    override fun init() {
        super.init()
        setContentView(R.layout.activity_change)
        // A missing extra falls back to 1, the same value as the field's initial value.
        activityType = intent.getIntExtra("activity_type", 1)
        val showData = intent.getStringExtra("show_data")
        // The JSON is parsed only when the extra is present and non-empty, so responseData
        // otherwise stays null.
        if (!showData.isNullOrEmpty()) {
            responseData = JsonUtils.parseJson(
                showData,
                CommonUseRes.ResponseData::class.java
            )
        }
    }

    override fun initActionBar() {
        super.initActionBar()
        setActionBar(R.layout.common_top_bar)
        StatusBarUtil.setStatusBarDarkMode(this)
        // Mode 1 gets a right-hand close image that calls onBackClick. Modes 2 and 3 share a title
        // with a left-side control, and any other value leaves the bar without a title.
        when (activityType) {
            1 -> {
                setTopTitleAndRight("发起流程")
                setTopRightImage(R.drawable.yd_close)
                mTopRightImage.setOnClickListener { view -> onBackClick(view) }
            }
            2 -> {
                setTopTitleAndLeft("设备更换流程")
            }
            3 -> {
                setTopTitleAndLeft("设备更换流程")
            }
            else -> {}
        }
    }

    override fun initView() {
        super.initView()
        val name = findViewById<TextView>(R.id.name)
        val emp = findViewById<TextView>(R.id.emp)
        val org = findViewById<TextView>(R.id.org)
        val result_image = findViewById<ImageView>(R.id.result_image)
        val org_device = findViewById<TextView>(R.id.org_device)
        val new_device = findViewById<TextView>(R.id.new_device)
        val check_man = findViewById<TextView>(R.id.check_man)
        val change_edit =
            findViewById<TextView>(R.id.change_edit)
        val check_title = findViewById<LinearLayout>(R.id.check_title)
        val edit_layout = findViewById<LinearLayout>(R.id.edit_layout)
        val negative = findViewById<Button>(R.id.negative)
        val sure = findViewById<Button>(R.id.sure)
        // The requester and device details are filled in for every mode, before the mode-specific
        // layout is set up.
        if (responseData != null) {
            name.text = "姓名:" + responseData!!.empName
            emp.text = "工号:" + responseData!!.empCode
            org.text = "组织:" + responseData!!.zkostlName
            org_device.text = "原设备:" + responseData!!.oldClientModel
            new_device.text = "更换设备:" + responseData!!.changeClientModel
        }
        when (activityType) {
            // Mode 1 shows the approver's name and code in the check_man field and sends the
            // reason text from change_edit on submit.
            1 -> {
                if (responseData != null) {
                    check_man.text = responseData!!.approveName + "(" + responseData!!.approveCode + ")"
                }
                sure.setOnClickListener { view ->
                    onChangeSubmitClick(
                        change_edit,
                        view
                    )
                }
            }
            // Mode 2 shows the refuse button and hides the reason input and approver title. It
            // reuses check_man to show the requester's reason and turns the submit button into the
            // agree action.
            2 -> {
                negative.visibility = View.VISIBLE
                edit_layout.visibility = View.GONE
                check_title.visibility = View.GONE
                if (responseData != null) {
                    check_man.text = responseData!!.reason
                }
                sure.text = "同意"
                sure.setOnClickListener { view -> onAgreeClick(view) }
                negative.setOnClickListener { view -> onRefuseClick(view) }
            }
            // Mode 3 is read-only: it hides the submit button and input and shows the reason. It
            // picks the result image from status 1 or 2, and any other status leaves the image
            // view without a resource.
            3 -> {
                sure.visibility = View.GONE
                edit_layout.visibility = View.GONE
                check_title.visibility = View.GONE
                result_image.visibility = View.VISIBLE
                if (responseData != null) {
                    check_man.text = responseData!!.reason
                }
                if (responseData != null) {
                    if (responseData!!.status == 1) {
                        result_image.setImageResource(R.drawable.tongyi)
                    } else if (responseData!!.status == 2) {
                        result_image.setImageResource(R.drawable.jujue)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Handles the startProcess reply. "SUCCESS" closes the screen; any other code shows the body's
     * remark as a toast.
     */
    private val changeRequestTask: HttpTask<CommonUseChangeReq, CommonUseChangeRes?> =
        object : HttpTask<CommonUseChangeReq, CommonUseChangeRes?>(this) {
            override fun onTrueMsg(
                commonUseChangeReq: CommonUseChangeReq?,
                commonUseChangeRes: CommonUseChangeRes?
            ) {
                // The non-null assertion throws if a successful call delivers a null response.
                val body = commonUseChangeRes!!.body
                if ("SUCCESS" == body.code) {
                    finish()
                } else {
                    UIUtils.showToastSafe("" + body.remark)
                }
            }

            override fun onFalseMsg(commonUseChangeReq: CommonUseChangeReq?, commonUseChangeRes: CommonUseChangeRes?) {
                // The base failure handling runs first. A toast with the response message follows
                // only when a response object exists.
                super.onFalseMsg(commonUseChangeReq, commonUseChangeRes)
                if (commonUseChangeRes != null) {
                    UIUtils.showToastSafe("" + commonUseChangeRes.msg)
                }
            }
        }


    /**
     * Handles the approveProcess reply the same way as changeRequestTask: it closes on "SUCCESS"
     * and shows a toast with the remark or message otherwise.
     */
    private val approveRequestTask: HttpTask<CommonBindCheckReq, CommonBindCheckRes?> =
        object : HttpTask<CommonBindCheckReq, CommonBindCheckRes?>(this) {
            override fun onTrueMsg(
                commonUseChangeReq: CommonBindCheckReq?,
                commonUseChangeRes: CommonBindCheckRes?
            ) {
                // The non-null assertion throws if a successful call delivers a null response.
                val body = commonUseChangeRes!!.body
                if ("SUCCESS" == body.code) {
                    finish()
                } else {
                    UIUtils.showToastSafe("" + body.remark)
                }
            }

            override fun onFalseMsg(commonUseChangeReq: CommonBindCheckReq?, commonUseChangeRes: CommonBindCheckRes?) {
                super.onFalseMsg(commonUseChangeReq, commonUseChangeRes)
                if (commonUseChangeRes != null) {
                    UIUtils.showToastSafe("" + commonUseChangeRes.msg)
                }
            }
        }

    companion object

}
