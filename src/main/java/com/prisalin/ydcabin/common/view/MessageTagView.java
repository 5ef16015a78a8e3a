/*
 * Badge view that draws its text in white on a red rounded shape. onMeasure takes the height from
 * the parent spec, derives the text size from it and widens the view for longer text. onDraw
 * paints a pill with radius height/2 and centers the text in it. setText stores the text and
 * requests layout so the width is worked out again before the next draw.
 */
package com.prisalin.ydcabin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.prisalin.ydcabin.R;

/**
 * <p>Title: MessageTagView</p>
 */
public class MessageTagView extends View {

    public Paint backgroundPaint;
    public RectF bounds;
    public Paint textPaint;
    public String text;
    public int width;
    public int height;
    public float textSize;
    public PaintFlagsDrawFilter drawFilter;

    public MessageTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        // The text starts as "0" so that measuring and drawing work before setText is called.
        text = "0";
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.RED);
        bounds = new RectF();
        textPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The draw filter adds anti-aliasing and bitmap filtering to every paint used on the
        // canvas.
        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        bounds.set(0, 0, width, height);
        // A radius of height/2 (integer division) makes both ends semicircles; when width equals
        // height the shape is a circle.
        canvas.drawRoundRect(bounds, height / 2, height / 2, backgroundPaint);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontTop = fontMetrics.top;//基线到字体上边框的距离
        float fontBottom = fontMetrics.bottom;//基线到字体下边框的距离

        // top is negative and bottom positive, so centerY - (top + bottom)/2 puts the middle of
        // the glyph box on the view's center. With height 40, top -30 and bottom 8, that is 20 +
        // 15 - 4 = 31.
        int textBaseLineY = (int) (bounds.centerY() - fontTop / 2 - fontBottom / 2);//基线中间点的y轴计算公式

        canvas.drawText(text, bounds.centerX(), textBaseLineY, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is taken from the spec whatever its mode; the text size is that height minus
        // dimen_6 in pixels, e.g. 40 - 6 = 34.
        height = MeasureSpec.getSize(heightMeasureSpec);
        textSize = height - getResources().getDimensionPixelSize(R.dimen.dimen_6);
        textPaint.setTextSize(textSize);
        int textWidth = (int) textPaint.measureText(text);
        if (text.length() > 1) {
            // The extra width is the text width minus one average character, so one character fits
            // the circle and each further one widens it: with height 40 and "12" measuring 30, the
            // width is 40 + 30 - 15 = 55.
            width = height + textWidth - (textWidth / text.length());
        } else {
            width = height;
        }
        setMeasuredDimension(width, height);
    }

    public void setText(String text) {
        this.text = text;
        // The width depends on the text, so requestLayout is needed to run onMeasure again before
        // the next draw.
        requestLayout();
    }

}
