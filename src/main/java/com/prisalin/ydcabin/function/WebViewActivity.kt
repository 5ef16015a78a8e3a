/*
 * Hosts a CommonWebViewFragment that loads the "url" extra, with the "title" extra and an
 * "isShowNavBar" flag (default 0) passed to it. The title is read in init, which has to run before
 * initView, because newInstance uses it. Back presses, and results for request 102, are forwarded
 * to the fragment.
 */
package com.prisalin.ydcabin.function

import android.content.Intent
import android.text.TextUtils
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.common.util.StatusBarUtil
import com.prisalin.ydcabin.function.main.fragment.CommonWebViewFragment

class WebViewActivity : CommonAct() {
    var title: String? = null
    override fun init() {
        super.init()
        setContentView(R.layout.activity_web_view)
        title = intent.getStringExtra("title")
    }

    override fun initActionBar() {
        super.initActionBar()
        StatusBarUtil.setStatusBarDarkMode(this)
    }

    var webViewFragment: CommonWebViewFragment? = null

    override fun initView() {
        val url = intent.getStringExtra("url")
        val isShowNavBar = intent.getIntExtra("isShowNavBar", 0)
        webViewFragment = CommonWebViewFragment.Companion.newInstance(url, title, isShowNavBar)
        // commitAllowingStateLoss lets the replace go through even after the state is saved, at
        // the cost of it possibly being lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frg_container, webViewFragment!!)
            .commitAllowingStateLoss()
        TextUtils.isEmpty(title)
    }

    /**
     * The upload dialog (JS action 28) picks its file through this activity (request 102); the page's fragment
     * takes the pick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 102) webViewFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // super is not called, so closing the screen is left to the fragment's onBackPressed.
        webViewFragment?.onBackPressed()
    }
}
