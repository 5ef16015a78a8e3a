/*
 * Web page fragment built on ConversationFragment that reads its url and title from the argument
 * Bundle in onCreate. initPrepare sets the status bar view's visibility from the title and then
 * calls lazyData. Back presses step through the web history and finish the host activity once no
 * history is left.
 */
package com.prisalin.ydcabin.function.main.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View

//会话列表
class ConversationListFragment : ConversationFragment() {

    private var pageUrl: String? = null

    private var pageTitle: String? = null

    override fun getPageUrl(): String? {
        return pageUrl
    }

    override fun initPrepare(rootView: View?) {
        super.initPrepare(rootView)
        // A missing title leaves the status bar view unchanged; an empty one hides it.
        if (pageTitle != null){
            if (TextUtils.isEmpty(pageTitle)) {
                statusBarView.visibility = View.GONE
            } else {
                statusBarView.visibility = View.VISIBLE
            }
        }
        lazyData()
    }

    override fun onBackPressed() {
        val canBack = webView.canGoBack()
        if (canBack){
            // Hides the refresh view so the previous page is visible after going back.
            if (refreshView.visibility == View.VISIBLE){
                refreshView.visibility = View.GONE
                webView.visibility = View.VISIBLE
            }
            webView.goBack()
        }else activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pageUrl = it.getString("url")
            pageTitle = it.getString("title")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
