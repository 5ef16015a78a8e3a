/*
 * Builds a tabbed video monitoring screen for one theme. init() reads themeName and themeCode from
 * the launching intent and keeps the built-in defaults when either is missing or empty.
 * initActionBar() shows mThemeName as the title, so it reflects the intent only if init() ran
 * first. initView() finds the tabs and pager and then queries the theme's targets. A successful
 * reply fills the pager through PagerAdapter and links the tabs to it. Tab selection is only
 * reported to analytics.
 */
package com.prisalin.ydcabin.vlc

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.prisalin.common_lib.net.RequestBean
import com.prisalin.common_lib.net.http.HttpTask
import com.prisalin.common_lib.ui.base.BaseActivity
import com.prisalin.yysmsnewsdk.utils.LogUtils
import com.prisalin.guan.util.ToastUtil
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.common.net.HttpAction
import com.prisalin.ydcabin.vlc.request.TargetRequest
import com.prisalin.ydcabin.vlc.request.TargetRes

class VideoActivity : BaseActivity(), TabLayout.OnTabSelectedListener {
    /**
     * Defaults that stay in use when the intent carries no non-empty themeCode or themeName.
     */
    private var mThemeCode = "T322"
    private var mThemeName = "视频监控"
    private lateinit var mTabLayout: TabLayout
    private lateinit var mViewPager: ViewPager
    /**
     * Null until a successful query, then it holds the targets backing the pager.
     */
    private var titleList: List<TargetRes.Response>? = null

    override fun init() {
        super.init()
        setContentView(R.layout.activity_video)
        val getThemeName = intent.getStringExtra("themeName")
        val getThemeCode = intent.getStringExtra("themeCode")
        if (!getThemeName.isNullOrEmpty())
            mThemeName = getThemeName
        if (!getThemeCode.isNullOrEmpty())
            mThemeCode = getThemeCode
    }

    override fun initActionBar() {
        super.initActionBar()
        setActionBar(R.layout.common_top_bar)
        setTopTitleAndLeft(mThemeName)
        findViewById<View>(R.id.navLine).visibility = View.GONE
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun initView() {
        super.initView()
        mTabLayout = findViewById(R.id.tabLayout)
        mTabLayout.addOnTabSelectedListener(this)
        mViewPager = findViewById(R.id.view_pager)
        // Called last so that mTabLayout and mViewPager are assigned before the response callback
        // uses them.
        getTask()
    }

    private fun getTask() {
        val targetRequest = TargetRequest(mThemeCode)
        val requestBean = RequestBean<TargetRequest>()
        requestBean.setData(targetRequest)
        requestBean.action = "ydCommanderReport.v1.target.queryTargetlist"
        requestBean.version = HttpAction.VERSION_1
        object : HttpTask<RequestBean<TargetRequest>, TargetRes>(this) {
            override fun onFalseMsg(bean: RequestBean<TargetRequest>?, res: TargetRes?) {
                super.onFalseMsg(bean, res)
                // The failure toast is skipped once the activity is finishing.
                if (!this@VideoActivity.isFinishing){
                    Toast.makeText(this@VideoActivity,"失败",Toast.LENGTH_LONG).show()
                }
            }

            override fun onTrueMsg(bean: RequestBean<TargetRequest>?, res: TargetRes?) {
                if (res != null) {
                    // Only a body code of "SUCCESS" fills the pager. Any other code shows the
                    // server's remark, and a null res does neither.
                    if ("SUCCESS" == res.body.code) {
                        titleList = res.body.data
                        titleList?.let { list ->
                            val count = list.size
                            // The tab bar shows only for two or more targets. With one target the
                            // bar is hidden and that single page fills the pager.
                            if (count > 1) {
                                mTabLayout.visibility = View.VISIBLE
                            } else {
                                mTabLayout.visibility = View.GONE
                            }
                            mViewPager.adapter =
                                PagerAdapter(supportFragmentManager, list)
                            // Runs after the adapter is set, because the tabs are built from the
                            // adapter's page count and titles.
                            mTabLayout.setupWithViewPager(mViewPager)
                        }
                    } else {
                        val remark = res.body.remark
                        ToastUtil.showLongToast(this@VideoActivity, remark)
                    }
                }
                // This logs on every reply, including null or unsuccessful bodies.
                LogUtils.i("onTrueMsg", "成功")
            }
        }.sendPostJsonAsyncRequest(requestBean, false)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    @SensorsDataInstrumented
    override fun onTabSelected(tab: TabLayout.Tab?) {
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    /**
     * 关闭时收起软键盘的弹窗
     */
    class InPutDialog(context: Context, theme:Int) :
        Dialog(context, theme) {
        /**
         * When an EditText has focus, the soft keyboard is hidden using that view's window token.
         * Any other focused view is left alone.
         */
        override fun dismiss() {
            val view = currentFocus
            if (view is EditText) {
                val imm =
                    context.getSystemService("input_method") as InputMethodManager
                imm.hideSoftInputFromWindow(
                    view.windowToken, 0
                )
            }
            // Runs after the keyboard request, while the focused view is still attached to the
            // window.
            super.dismiss()
        }
    }
    /**
     * 获取监控区域请求
     */
    private fun getRegionList() {

    }

    /**
     * 获取监控点位列表
     */
    private fun getPositionList() {

    }

    /**
     * 获取监控列表
     */
    private fun getMonitorList() {

    }
}
