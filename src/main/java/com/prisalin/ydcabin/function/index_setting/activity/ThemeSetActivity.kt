/*
 * Lets the user choose the home page style from a list handed over by launch, then saves the
 * choice on the server and locally. launch stores the list in a companion field before it starts
 * the activity. init closes the screen at once if that field was never set. Otherwise init reads
 * the saved "homeVersion" from MMKV (default "strategic"), marks the matching entry selected and
 * shows the list. Confirm posts the selected entry's version. On SUCCESS the task writes that
 * version to MMKV, posts the "changeTheme" and "reload" events and finishes.
 */
package com.prisalin.ydcabin.function.index_setting.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mmkv.MMKV
import com.prisalin.common_lib.bean.EventCenter
import com.prisalin.common_lib.net.RequestBean
import com.prisalin.common_lib.net.http.HttpTask
import com.prisalin.common_lib.utils.UIUtils
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.common.net.HttpAction
import com.prisalin.ydcabin.common.util.StatusBarUtil
import com.prisalin.ydcabin.function.CommonAct
import com.prisalin.ydcabin.function.index_setting.adapter.ThemeSetAdapter
import com.prisalin.ydcabin.function.login.net.VersionReq
import com.prisalin.ydcabin.function.login.net.VersionRes
import com.prisalin.ydcabin.function.main.net.HomePagesRes
import com.prisalin.ydcabin.utils.GxtDataApi
import org.greenrobot.eventbus.EventBus

/**
 * desc: 首页风格切换
 */
class ThemeSetActivity : CommonAct() {
    private var confirmView: TextView? = null
    /**
     * This is true only for the "line" version. It is passed to the adapter at setup and
     * recomputed on confirm from the chosen item's name.
     */
    private var isLineTheme = false

    override fun init() {
        super.init()
        setContentView(R.layout.activity_theme_set)
        if (!isThemeListSet()) {
            finish()
            return
        }
        val recycler = findViewById<View>(R.id.theme_recycler) as RecyclerView
        recycler.layoutManager = LinearLayoutManager(mContext)
        //版本 参数枚举（line:条线版；strategic:战略版；）
        val version = MMKV.defaultMMKV().decodeString("homeVersion", "strategic")
        // For example, a saved "line" gives true, while "strategic" or a missing key (which falls
        // back to "strategic") gives false.
        isLineTheme = !TextUtils.isEmpty(version) && version == "line"
        // This sets the select flags on the same objects that were passed to launch, so the
        // caller's list items change as well.
        markSelected(selectTheme, version!!)
        val adapter = ThemeSetAdapter(mContext, selectTheme, isLineTheme)
        recycler.adapter = adapter
        recycler.isNestedScrollingEnabled = false

        confirmView = findViewById<View>(R.id.tv_confirm_change) as TextView
        confirmView!!.setOnClickListener { view: View? ->
            val themeAdapter = recycler.adapter as ThemeSetAdapter
            // When no item has select set, the index is -1 and the click does nothing, with no
            // request and no analytics event.
            val index = findSelectedIndex(themeAdapter)
            if (index >= 0) {
                val themeBean = themeAdapter.data[index] as HomePagesRes.Response
                // The flag comes from the display name "条线版", not from the version field that init
                // compares.
                isLineTheme = themeBean.name.equals("条线版")
                val versionInfo: String = themeBean.version
                // The analytics event below is reported as soon as the request is queued, whether
                // or not the server later accepts it.
                requestThemeChange(versionInfo)

                themeBean.apply {
                    //上报首页风格切换
                    GxtDataApi.onThemeChangeEvent("确认切换", this.name, this.version)
                }
            }
        }
        setConfirmBackground()
    }

    private fun requestThemeChange(versionInfo: String) {
        val req: RequestBean<VersionReq.Request> = VersionReq()
        req.action = "ydCommanderGxt.v1.home.changeMyHome"
        req.version = HttpAction.VERSION_1
        val r = VersionReq.Request()
        // onTrueMsg reads versionInfo back from the request's data to persist it, so it must be
        // stored here.
        r.versionInfo = versionInfo
        req.setData(r)
        mGetVersionTask.sendPostJsonAsyncRequest(req, false)
    }

    private fun loadDrawable(resId: Int): Drawable {
        return resources.getDrawable(resId)
    }

    /**
     * Returns the index of the first item with select set. An empty list, or a list with nothing
     * selected, gives -1.
     */
    private fun findSelectedIndex(adp: ThemeSetAdapter): Int {
        val size = adp.data.size
        for (i in 0 until size) {
            if ((adp.data[i] as HomePagesRes.Response).select) {
                return i
            }
        }
        return -1
    }

    /**
     * Each item is selected only on an exact version match. If the saved version matches no entry,
     * nothing starts selected.
     */
    private fun markSelected(list: List<HomePagesRes.Response>, versionInfo: String) {
        if (list.isNotEmpty()) {
            for (response in list) {
                response.select = response.version == versionInfo
            }
        }
    }

    override fun initActionBar() {
        super.initActionBar()
        setActionBar(R.layout.common_top_bar)
        StatusBarUtil.setStatusBarDarkMode(this)
        setTopTitleAndLeft("首页切换")
        val title = findViewById<TextView>(R.id.tv_title)
        title.setTextColor(resources.getColor(R.color.color_222222))
    }

    private val mGetVersionTask = object : HttpTask<VersionReq?, VersionRes?>(this) {
        override fun onTrueMsg(request: VersionReq?, response: VersionRes?) {
            val res = response?.body
            // MMKV is written only after the server reports SUCCESS, so a rejected change leaves
            // the stored version as it was.
            if ("SUCCESS" == res!!.code) {
                val mmkv = MMKV.defaultMMKV()
                mmkv.encode("homeVersion", (request!!.data as VersionReq.Request).versionInfo)
                // Both events are posted after the MMKV write and before finish.
                val e = EventCenter<Any>("changeTheme")
                val e2 = EventCenter<Any>("reload")
                EventBus.getDefault().post(e)
                EventBus.getDefault().post(e2)
                finish()
            } else {
                // Any non-SUCCESS code keeps the screen open and shows the server's remark.
                UIUtils.showToastSafe(res.remark)
            }
        }

        override fun onFalseMsg(request: VersionReq?, response: VersionRes?) {
            super.onFalseMsg(request, response)
            UIUtils.showToastSafe(response!!.msg)
        }
    }

    private fun setConfirmBackground() {
        confirmView!!.background = loadDrawable(R.drawable.blue_conner_12)
    }

    companion object {
        /**
         * This is set only by launch. Starting the activity any other way leaves it uninitialized,
         * and init then closes the screen.
         */
        private lateinit var selectTheme: List<HomePagesRes.Response>
        private fun isThemeListSet(): Boolean = ::selectTheme.isInitialized
        /**
         * The list is held by reference in a static field, so it outlives this activity and stays
         * shared with the caller.
         */
        fun launch(context: Context, theme: List<HomePagesRes.Response>) {
            selectTheme = theme
            context.startActivity(Intent(context, ThemeSetActivity::class.java))
        }
    }
}
