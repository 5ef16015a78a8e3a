/*
 * Shows the detail of one message and lets the user post a reply to it. onCreate reads the "id"
 * extra and, unless it is the -100 sentinel, posts an info request. A good info response fills the
 * title and time, stores the server's messageId and builds the one list that the RecyclerView
 * shows. The top-right "提交" text works as the submit button. It sends the input only after a good
 * info response has replaced the messageId sentinel, and a successful reply closes the screen.
 */
package com.prisalin.ydcabin.function.index_setting.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prisalin.common_lib.net.RequestBean
import com.prisalin.common_lib.net.http.HttpTask
import com.prisalin.common_lib.utils.DensityUtils
import com.prisalin.common_lib.utils.StringUtils
import com.prisalin.common_lib.utils.UIUtils
import com.prisalin.guan.util.ToastUtil
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.common.data.AppData
import com.prisalin.ydcabin.common.net.HttpAction
import com.prisalin.ydcabin.common.util.StatusBarUtil
import com.prisalin.ydcabin.function.CommonAct
import com.prisalin.ydcabin.function.index_setting.adapter.MsgReplyListAdapter
import com.prisalin.ydcabin.function.index_setting.net.MsgInfoReq
import com.prisalin.ydcabin.function.index_setting.net.MsgInfoRes
import com.prisalin.ydcabin.function.index_setting.net.MsgReplyReq
import com.prisalin.ydcabin.function.index_setting.net.MsgReplyRes

/**
 * desc: 消息类型3详情
 */
class MsgType3Activity : CommonAct() {
    private var titleView: TextView? = null
    private var timeView: TextView? = null
    var msgContainer: LinearLayout? = null
    private var msgList: RecyclerView? = null
    var contentInput: EditText? = null
    /**
     * -100 is the sentinel for "detail not loaded". While it holds, pressing submit does nothing,
     * and only onTrueMsg of mInfoTask replaces it.
     */
    private var messageId = -100

    override fun init() {
        super.init()
        setContentView(R.layout.activity_msg_type3)
    }

    override fun initActionBar() {
        super.initActionBar()
        StatusBarUtil.setStatusBarDarkMode(this)
        setActionBar(R.layout.common_top_bar)
        setTopTitleAndLeftAndRight("消息详情")

        setTopRightText("提交")
        mTopRightText.setTextColor(Color.parseColor("#231815"))
        val topRight5 = DensityUtils.dpToPx(this, 5f)
        mTopRightText.setPadding(topRight5, topRight5, topRight5, topRight5)

        mTopRight.setOnClickListener {
            //提交
            val msg = contentInput?.text.toString()
            // Empty input stops here with a toast, so no request is built for a blank reply.
            if (TextUtils.isEmpty(msg)) {
                ToastUtil.showShortToast(this, "回复不能为空")
                return@setOnClickListener
            }
            // If the detail never loaded, the click is ignored silently and no toast is shown.
            if (messageId != -100) {
                sendReply(msg)
            }
        }
    }

    override fun initView() {
        msgContainer = mContentView.findViewById(R.id.msg_container)
        msgList = mContentView.findViewById(R.id.msg_list)
        timeView = mContentView.findViewById(R.id.tv_time)
        titleView = mContentView.findViewById(R.id.tv_title)
        contentInput = mContentView.findViewById(R.id.msg_content)

        // Only the layout manager is set up front. The adapter is attached later, once the info
        // response has built its list.
        msgList?.layoutManager = LinearLayoutManager(this)

    }

    /**
     * Builds the info request from the given id and the gateway token. mInfoTask receives the
     * outcome.
     */
    private fun requestMsgInfo(id: Int) {
        val req: RequestBean<MsgInfoReq.Request> = MsgInfoReq()
        val reqData = MsgInfoReq.Request()
        reqData.myMessageId = id
        req.setData(reqData)

        req.action = "ydCommanderReport.v1.mymessage.info"
        req.version = HttpAction.VERSION_1
        req.token = AppData.getGatewayToken()
        mInfoTask.sendPostJsonAsyncRequest(req, false)
    }

    /**
     * 获取详情
     */
    private val mInfoTask = object : HttpTask<MsgInfoReq?, MsgInfoRes>(this) {
        // Both failure callbacks close the screen because there is no detail to show. This one
        // falls back to a fixed text when the response msg is empty.
        override fun onFalseMsg(request: MsgInfoReq?, response: MsgInfoRes) {
            super.onFalseMsg(request, response)
            val msg = response.msg
            UIUtils.showToastSafe(if (StringUtils.isEmpty(msg)) "查询详情失败！" else msg)
            finish()
        }

        override fun onErrorMsg(request: MsgInfoReq?, msg: String) {
            super.onErrorMsg(request, msg)
            finish()
        }

        // The list order is: boss replies, then the main message, then (if any exist) a header row
        // and the province replies. For example, 2 boss replies and 3 province replies give 7
        // rows: boss1, boss2, main, "留言内容(3)", prov1, prov2, prov3.
        override fun onTrueMsg(request: MsgInfoReq?, response: MsgInfoRes) {
            val res = response.body
            val data = res.data
            if ("SUCCESS" == res.code && data != null) {
                timeView?.text = data.pushTime
                titleView?.text = data.title
                // The reply request sends this server-supplied messageId, not the intent id.
                messageId = data.messageId
                val list = mutableListOf<MsgInfoRes.Response.ReplyBean>()
                val boss = data.bossReplMsgs
                if (boss != null) {
                    list.addAll(boss)
                }
                //添加主消息
                val msgContent = MsgInfoRes.Response.ReplyBean().apply {
                    this.replyContent = data.content
                    // Levels 100 and 101 mark the two rows built here rather than returned by the
                    // server. Only the adapter reads them.
                    this.replyPeopleLevel = 100
                }
                list.add(msgContent)
                val props = data.provReplMsgs
                // A null or empty province list adds neither the header nor any rows, so the main
                // message is the last item.
                if (props != null && props.isNotEmpty()) {
                    list.add(MsgInfoRes.Response.ReplyBean().apply {
                        this.replyContent = "留言内容(${props.size})"
                        this.replyPeopleLevel = 101
                    })
                    list.addAll(props)
                }
                msgList?.adapter = MsgReplyListAdapter(list)
            } else {
                // A non-SUCCESS code keeps the screen open with an empty list. This differs from
                // the false and error callbacks, which finish.
                UIUtils.showToastSafe(if (StringUtils.isEmpty(res.remark)) "获取详情失败" else res.remark)
            }
        }
    }

    private fun sendReply(msg: String) {
        val req: RequestBean<MsgReplyReq.Request> = MsgReplyReq()
        val reqData = MsgReplyReq.Request()
        reqData.body = msg
        // closeWd carries the messageId from the detail response as the reply's target.
        reqData.closeWd = messageId
        req.setData(reqData)
        req.action = "ydCommanderReport.v1.t196.data.replyMsg"
        req.version = HttpAction.VERSION_1
        req.token = AppData.getGatewayToken()
        mReplyMsgTask.sendPostJsonAsyncRequest(req, false)
    }

    /**
     * 提交
     */
    private val mReplyMsgTask = object :
        HttpTask<MsgReplyReq?, MsgReplyRes?>(this) {
        // Reply failures only show a toast and leave the screen and the typed text in place, so
        // the user can submit again.
        override fun onFalseMsg(request: MsgReplyReq?, response: MsgReplyRes?) {
            super.onFalseMsg(request, response)
            showMessage(response?.msg)
        }

        override fun onErrorMsg(request: MsgReplyReq?, s: String?) {
            super.onErrorMsg(request, s)
            showMessage(s)
        }

        override fun onTrueMsg(request: MsgReplyReq?, response: MsgReplyRes?) {
            val res = response?.body
            // A null response or body also fails this check, because res?.code is then null.
            if ("SUCCESS" != res?.code) {
                showMessage(if (StringUtils.isEmpty(res?.remark)) "评论失败" else res?.remark)
                return
            }
            ToastUtil.showShortToast(this@MsgType3Activity, "评论成功")
            finish()
        }
    }

    /**
     * A null message becomes the generic "未知错误" toast. Any exception thrown while showing the
     * toast is swallowed.
     */
    private fun showMessage(msg: String?) {
        try {
            if (msg == null) {
                ToastUtil.showShortToast(this, "未知错误")
            } else {
                ToastUtil.showShortToast(this, msg)
            }
        } catch (e: Exception) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default matches the sentinel. With no "id" extra, no request is made, the list stays
        // empty and submit stays inert.
        val mid = intent.getIntExtra("id", -100)
        if (mid != -100) {
            requestMsgInfo(mid)
        }
    }
}
