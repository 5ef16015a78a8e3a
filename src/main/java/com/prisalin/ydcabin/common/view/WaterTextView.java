/*
 * Draws a square, centered text view whose content is rotated about its center. The angle comes
 * from the RotateTextView styleable attributes or from setDegrees. onDraw applies it between save
 * and restore, so only this view's own drawing is turned. Any text set on the view is replaced by
 * a shared static placeholder.
 */
package com.prisalin.ydcabin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.prisalin.ydcabin.R;

/**
 * 旋转text组件
 */
public class WaterTextView extends TextView {

    public int degrees;

    public static String placeholder = "";

    public WaterTextView(Context context) {
        // This constructor skips the attribute lookup and the centering, so degrees stays 0 unless
        // setDegrees is called.
        super(context, null);
    }

    public WaterTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        setGravity(Gravity.CENTER);
        //从xml中获取自定义属性
        TypedArray typeArr = context.obtainStyledAttributes(attrs, R.styleable.RotateTextView);
        // Index 0 of RotateTextView is read as a pixel dimension, defaulting to 0, and used
        // directly as the rotation angle.
        degrees = typeArr.getDimensionPixelSize(0, 0);
        typeArr.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        // 设置旋转角度
        canvas.rotate(degrees, getWidth() / 2.0F, getHeight() / 2.0F);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is set to the measured width, so the view always measures as a square.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    /**
     * Only the field changes and no redraw is requested, so the new angle shows on the next draw.
     */
    public void setDegrees(int degrees) {
        this.degrees = degrees;
    }

    /**
     * 任何调用时都为占位符
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Text from XML and from every setText call is swapped for the one static placeholder
        // shared by all instances.
        super.setText(placeholder, type);
    }

}
