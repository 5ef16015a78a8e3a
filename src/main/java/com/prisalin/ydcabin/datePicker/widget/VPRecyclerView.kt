/*
 * A horizontal RecyclerView that pages like a pager: a PagerSnapHelper settles each fling on a
 * whole item, and a scroll listener that is registered while the view is attached reports the
 * first visible position to a single OnPageChangeListener. curPosition reads that same first
 * visible position, and setting it jumps to a position without animation.
 */
package com.prisalin.ydcabin.datePicker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class VPRecyclerView : RecyclerView {

    var mScrollListener: OnScrollListener? = null
    private var pageChangeListener: OnPageChangeListener? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context)
    }

    fun init(context: Context) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        this.layoutManager = layoutManager
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(this)
        addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL))
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    fun setPageChangeListener(pageChangeListener: OnPageChangeListener) {
        this.pageChangeListener = pageChangeListener
    }

    /**
     * Returns -1 if the layout manager is not a LinearLayoutManager, and also when no item is laid
     * out. While a page is partly scrolled off to the left, it still counts as the first visible
     * one.
     */
    var curPosition: Int
        get() {
            val layoutManager = layoutManager
            return if (layoutManager is LinearLayoutManager) {
                layoutManager.findFirstVisibleItemPosition()
            } else -1
        }
        set(position) {
            layoutManager?.scrollToPosition(position)
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new listener is made on each attach and removed on detach, so page reports stop while
        // the view is out of the window.
        mScrollListener = ScrollListener()
        mScrollListener?.let {
            addOnScrollListener(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mScrollListener?.let {
            removeOnScrollListener( it)
        }
    }

    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = layoutManager
            if (layoutManager is LinearLayoutManager) {
                // Runs on every scroll step, so the listener can get the same position many times,
                // and gets the earlier page while a swipe is still under way.
                val pos = layoutManager.findFirstVisibleItemPosition()
                pageChangeListener?.onPageSelected(pos)
            }
        }
    }

    interface OnPageChangeListener {
        fun onPageSelected(position: Int)
    }
}
