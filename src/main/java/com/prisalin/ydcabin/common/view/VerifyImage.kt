/*
 * An image view whose overrides only pass through to AppCompatImageView. getMaskBitmap always
 * returns null, so callers must handle a null mask.
 */
package com.prisalin.ydcabin.common.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class VerifyImage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
    }

    fun getMaskBitmap(): Bitmap? {
        return null;
    }

}
