/*
 * Draws a solid white surface with a transparent disc of radius 75dp cut out of it, edged by a
 * thin ring in the bg_main color. The disc is centered on the point (x, y), or on the view's
 * middle when x is not yet positive.
 */
package com.prisalin.ydcabin.function.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.prisalin.ydcabin.R;

/**
 * <p>
 * 主页菜单按钮中间透明圆
 **/
public class FrameView extends View {
    /**
     * Circle center in pixels; while x is zero or negative, onDraw replaces both x and y with the
     * view's center.
     */
    public float  x;
    public float  y;
    public Paint mPaint;
    public PorterDuffXfermode xfermode;

    public FrameView(Context context) {
        this(context, null);
    }

    public FrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);    //画笔
        mPaint.setAntiAlias(true);    //抗锯齿
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        // Drawn on its own layer, so the XOR clears the disc to transparent and not into the window.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    public final int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 75dp at density 3.0 gives
        // 225.5, then 225.
        int pixel = (int) (dp * scale + 0.5f);
        return pixel;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (x <= 0) {
            // Halving by shift, e.g. a 400px-wide view centers at x = 200.
            x = getWidth() >> 1;
            y = getHeight() >> 1;
        }
        canvas.drawColor(Color.parseColor("#ffffffff"));
        mPaint.setStrokeWidth(dpToPx(0.8f));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getResources().getColor(R.color.bg_main));
        mPaint.setXfermode(null);
        mPaint.setStrokeWidth(dpToPx(4));
        // The 4dp stroke straddles the 75dp radius, reaching 2dp inside and 2dp outside it.
        canvas.drawCircle(x, y, dpToPx(75), mPaint);
        mPaint.setXfermode(xfermode);
        mPaint.setStyle(Paint.Style.FILL);
        // XOR clears every pixel of the disc that is already opaque, which removes the white and
        // the inner half of the stroke, so only the outer 2dp of the ring stays visible.
        canvas.drawCircle(x, y, dpToPx(75), mPaint);
    }

}
