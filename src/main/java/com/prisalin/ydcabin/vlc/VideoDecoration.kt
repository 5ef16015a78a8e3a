package com.prisalin.ydcabin.vlc

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing around list items, in px: left, top, right, bottom. The two-argument form gives a bottom
 * gap between rows and a side gap.
 */
class VideoDecoration(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int
) : RecyclerView.ItemDecoration() {

    constructor(bottom: Int, side: Int) : this(side, 0, side, bottom)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }
}
