/*
 * Draws repeated text across its bounds at an angle, used as the background of the visible
 * watermark overlay. Setters store the text, color, size, rotation and sp scale. draw rotates the
 * canvas and lays down rows of text, spaced by a tenth of the bounds' diagonal, with each row
 * staggered from the one before. Alpha and color filters are ignored.
 */
package com.prisalin.hybrid.watermark;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisalin.hybrid.utils.DensityUtils;

class WatermarkDrawable extends Drawable {

    private String mText;
    private Paint mPaint = new Paint();
    private int mTextColor;
    private float mTextSize;
    private float mRotation;
    private float mScale;

    public WatermarkDrawable() {

    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // 矩形的对角线长度即绘制该矩形外切圆的直径，那么该矩形的任何斜线若旋转到不小于该直径时即可完全覆盖矩形
        int maxWHLength = (int) Math.sqrt(getBounds().right * getBounds().right + (getBounds().bottom * getBounds().bottom));

        mPaint.setColor(mTextColor);
        // mTextSize is read as sp and turned into pixels with the scale passed in by setScale.
        mPaint.setTextSize(DensityUtils.spTopx(mTextSize,mScale));
        mPaint.setAntiAlias(true);
        // 获取每个字符（包括空格）加起来的宽度
        float textWidth = mPaint.measureText(mText);
        // Empty text has zero width, so nothing is drawn.
        if (textWidth <= 0) {
            return;
        }

        // 透明背景
        canvas.drawColor(0);
        // 保存画布状态
        canvas.save();
        // 旋转画布，之后的绘制都在旋转后的画布上进行
        canvas.rotate(mRotation);

        // 绘制每一行水印，奇数行错开一个文字宽度
        int rows = 0;
        // Rows start at a tenth of the diagonal and go down to the diagonal itself. For a diagonal
        // of 2202 that is y = 220, 440, ..., 2200, which makes ten rows.
        for (int y = maxWHLength / 10; y <= maxWHLength; y = y + maxWHLength / 10) {
            // 绘制其中一行若干个水印
            float offset = rows++ % 2 * textWidth;
            // Each row starts a full width left of the origin so that the rotated canvas is still
            // covered. Texts are one text-width apart, and every second row is shifted by one text
            // width.
            for (float x = -getBounds().right + offset; x < getBounds().right; x = x + 2 * textWidth) {
                canvas.drawText(mText, x, y, mPaint);
            }
        }
        // 恢复画布状态
        canvas.restore();
    }

    /**
     * Ignored, so the overlay's transparency depends only on the color passed to setTextColor.
     */
    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setPaint(Paint paint) {
        mPaint = paint;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setTextSize(float textSize) {
        mTextSize = textSize;
    }

    public void setRotation(float rotation) {
        mRotation = rotation;
    }

    public void setScale(float scale) {
        mScale = scale;
    }
}
