/*
 * Lays a tiled, rotated text watermark over an activity's content area. The shared singleton holds
 * the text style. It adds a full-size FrameLayout, found again by its tag, on top of
 * android.R.id.content, and that layer's background is a WatermarkDrawable that repeats the text
 * in staggered rows. hideBackground and restoreBackground take the drawable off and put it back,
 * passing it through the single backgroundDrawable field, so each hide should be matched by a
 * restore. When HomeVersionUtil.watermark is true, the drawable also paints a large centered
 * privacy notice.
 */
package com.prisalin.ydcabin.utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisalin.common_lib.utils.DensityUtils;

public class WaterMark {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    public static volatile WaterMark instance;
    public final String tag = "waterMark";

    /**
     * 水印文字
     */
    public String watermarkText = "";
    /**
     * 水印文字颜色
     */
    public int textColor = 0x23000000;
    /**
     * 文字大小
     */
    public float textSize = 12;

    /**
     * 旋转角度
     */
    public float rotation = -25f;

    /**
     * Holds the drawable taken off by hideBackground until restoreBackground puts it back; it is
     * null when nothing is hidden.
     */
    public Drawable backgroundDrawable;

    public WaterMark() {
    }

    public static WaterMark getInstance() {
        if (instance == null) {
            synchronized (WaterMark.class) {
                if (instance == null) {
                    instance = new WaterMark();
                }
            }
        }
        return instance;
    }

    /**
     * 隐藏水印
     *
     * @param activity
     */
    public void hideBackground(Activity activity) {
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        View watermarkLayer = viewGroup.findViewWithTag(tag);
        if (watermarkLayer != null) {
            backgroundDrawable = watermarkLayer.getBackground();
            watermarkLayer.setBackground(null);
        }
    }

    /**
     * 恢复隐藏的水印
     *
     * @param activity
     */
    public void restoreBackground(Activity activity) {
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        View watermarkLayer = viewGroup.findViewWithTag(tag);
        // Restores only while the layer is still bare, so a watermark added in the meantime is not
        // overwritten; the stash is cleared after use.
        if (backgroundDrawable != null && watermarkLayer != null
                && watermarkLayer.getBackground() == null) {
            watermarkLayer.setBackground(backgroundDrawable);
            backgroundDrawable = null;
        }
    }

    /**
     * 将绘制好的background给放置在FrameLayout上面
     *
     * @param text 水印文字
     */
    public void addWatermark(final Activity activity, String text) {
        final WatermarkDrawable watermarkDrawable = new WatermarkDrawable();
        watermarkDrawable.text = text;
        watermarkDrawable.color = textColor;
        watermarkDrawable.textSize = textSize;
        watermarkDrawable.rotation = rotation;
        watermarkDrawable.density = activity.getResources().getDisplayMetrics().scaledDensity;
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        FrameLayout watermarkLayer;
        View v = viewGroup.findViewWithTag(tag);
        // The layer is created once per content view and reused afterwards; because it is added
        // last, it sits above the existing content children.
        if (v == null) {
            watermarkLayer = new FrameLayout(activity);
            watermarkLayer.setTag(tag);
            FrameLayout.LayoutParams watermarkParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            watermarkLayer.setLayoutParams(watermarkParam);
            viewGroup.addView(watermarkLayer);
        } else {
            watermarkLayer = (FrameLayout) v;
        }
        // An existing background is kept, so a later call with new text does not replace a
        // watermark already shown, and the new drawable is dropped.
        if (watermarkLayer.getBackground() == null) {
            watermarkLayer.setBackground(watermarkDrawable);
        }
    }


    /**
     * 水印的drawable
     */
    public class WatermarkDrawable extends Drawable {

        /**
         * 文字缩放密度
         */
        public float density;
        /**
         * 需要绘制的文字
         */
        public String text;
        /**
         * 绘制的颜色
         */
        public int color;
        /**
         * 文字大小
         */
        public float textSize;
        /**
         * 旋转角度
         */
        public float rotation;
        /**
         * 画笔
         */
        public Paint paint = new Paint();
        /**
         * 隐私信息
         */
        public String privacyText = "敏感数据,泄露追责";

        private WatermarkDrawable() {
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // The diagonal c bounds the rows so that the rotated grid still reaches the corners.
            // Example: 1080x1920 bounds give c = 2202 and a step of 220, so rows fall at 220, 440
            // and so on up to 2200, ten in all.
            int right = getBounds().right;
            int bottom = getBounds().bottom;
            // 使用勾股定理获取斜边的长
            int c = (int) Math.sqrt(right * right + bottom * bottom);
            //计算文字长度
            paint.setColor(color);
            paint.setTextSize(DensityUtils.spTopx(textSize, density));
            paint.setAntiAlias(true);
            float textLen = paint.measureText(text);
            // 用于控制绘制多少个文字
            int horizontalNum = 0;
            canvas.drawColor(Color.TRANSPARENT);

            canvas.save();
            canvas.rotate(rotation);
            int stepPixel = c / 10;
            // A zero step or zero-width text would keep the loops from advancing, so those cases
            // draw nothing.
            for (int height = stepPixel; stepPixel > 0 && textLen > 0 && height <= c;
                 height += stepPixel) {
                // Each row starts at -right so the rotated text also fills the left edge. Odd rows
                // shift by one text length, and each copy is followed by a gap of one text length,
                // which staggers the rows.
                for (float width = -right + horizontalNum % 2 * textLen; width < right;
                     width += textLen * 2) {
                    // 绘制文字
                    canvas.drawText(text, width, height, paint);
                }
                horizontalNum++;
            }
            canvas.restore();
            if (HomeVersionUtil.watermark) {
                int saveCount = canvas.save();
                // Drawn after the restore, so the notice rotates about the center rather than the
                // top-left corner.
                canvas.translate(getBounds().right / 2f, getBounds().bottom / 2f);
                canvas.rotate(rotation);
                paint.setTextSize(DensityUtils.spTopx(32, density));
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(0x16000000);
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                float fontTotalHeight = fontMetrics.ascent + fontMetrics.descent;
                // Ascent is negative and descent positive, so offY lowers the baseline to center
                // the glyphs. For example, ascent -30 and descent 8 give offY 11.
                float offY = -fontTotalHeight / 2;
                canvas.drawText(privacyText, 0, offY, paint);
                canvas.restoreToCount(saveCount);
            }
        }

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
    }
}
