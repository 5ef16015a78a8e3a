/*
 * Web page fragment built on WebviewFragment. Its url, title and nav-bar flag are written into the
 * argument Bundle by newInstance and read back in onCreate, and initPrepare relies on those fields
 * already being set. initPrepare fills a horizontal guide list from the shared CabinApp.webStacks
 * plus an entry for this page, sets the title bar's visibility and then calls lazyData. Back
 * presses step through the web view's history and finish the host activity once no history is
 * left.
 */
package com.prisalin.ydcabin.function.main.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prisalin.yysmsnewsdk.utils.LogUtils
import com.prisalin.ydcabin.CabinApp
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.function.login.net.WebStack
import com.prisalin.ydcabin.h5wutong.GuideAdapter

class CommonWebViewFragment : WebviewFragment() {


    private var pageUrl: String? = null

    private var pageTitle: String? = null

    private var showNavBar: Int? = 0

    override fun getUrl(): String {
        // Throws if the fragment was created without a url argument, because the cast rejects
        // null.
        return pageUrl as String
    }

    override fun initPrepare(rootView: View?) {
        super.initPrepare(rootView)
        if (rootView != null) {
            try {
                // Guide list failures are only logged, so the title setup and lazyData still run.
                initGuideList(rootView)
            } catch (e: Exception) {
                LogUtils.i("CommFrag", e.message.toString())
            }
        }
        // A null title leaves the title bar unchanged and an empty one hides it. A non-empty one
        // shows it only when showNavBar is 1, so title "A" with flag 0 leaves visibility as it
        // was.
        if (pageTitle != null) {
            if (!TextUtils.isEmpty(pageTitle)) {
                if (showNavBar != null && showNavBar == 1) {
                    titleLayout.visibility = View.VISIBLE
                    titleText.text = pageTitle
                }
            } else {
                titleLayout.visibility = View.GONE
            }
        }
        lazyData()
    }

    override fun onBackPressed() {
        val canBack = webView.canGoBack()
        if (canBack) {
            // Brings the web view back if the refresh text was showing in its place, so the
            // previous page is visible after goBack.
            if (refreshText.visibility == View.VISIBLE) {
                refreshText.visibility = View.GONE
                webView.visibility = View.VISIBLE
            }
            webView.goBack()
        } else {
            activity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pageUrl = it.getString("url")
            // Falls back to 0 when the key is missing, and 0 does not show the title bar.
            showNavBar = it.getInt("isShowNavBar", 0)
            pageTitle = it.getString("title")
        }

        Log.i("CommonWeb", pageUrl.toString())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Shows the page stack plus the current page as a horizontal guide list
    private fun initGuideList(v: View) {
        // When no stack exists the whole step is skipped and the list gets no adapter.
        if (CabinApp.webStacks != null) {
            val guideline = v.findViewById<RecyclerView>(R.id.guideline)
            guideline.layoutManager = LinearLayoutManager(activity, LinearLayoutManager
                .HORIZONTAL, false)
            // Builds a new list, so appending the current page leaves CabinApp.webStacks
            // unchanged.
            val mutableList = mutableListOf<WebStack>().apply {
                addAll(CabinApp.webStacks!!)
            }
            val webStack = WebStack()
            if (!TextUtils.isEmpty(pageTitle)) {
                webStack.name = pageTitle
            } else {
                // A null or empty title falls back to a fixed default name.
                webStack.name = "默认"
            }
            mutableList.add(webStack)
            guideline.adapter = GuideAdapter(mutableList)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String?, title: String?,showNavBar: Int) = CommonWebViewFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
                putString("title", title)
                putInt("isShowNavBar",showNavBar)
            }
        }
    }
}
