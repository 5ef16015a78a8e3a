package com.prisalin.potentialmap.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 气泡背景：圆角矩形，底部中间一个向下的小三角指向地图上的点。背景色由 setBgColor 设置
 */
public class BubbleLayout extends LinearLayout {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float radius;
    private final float arrowHeight;
    private final float arrowWidth;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 6 * density;
        arrowHeight = 6 * density;
        arrowWidth = 10 * density;
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(0x33000000);
        setWillNotDraw(false);
        // Room for the arrow under the content.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) arrowHeight);
    }

    /**
     * 设置气泡颜色
     */
    public void setBgColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float bodyBottom = getHeight() - arrowHeight;
        path.reset();
        path.addRoundRect(new RectF(0, 0, width, bodyBottom), radius, radius, Path.Direction.CW);
        Path arrow = new Path();
        arrow.moveTo(width / 2 - arrowWidth / 2, bodyBottom - 1);
        arrow.lineTo(width / 2, getHeight());
        arrow.lineTo(width / 2 + arrowWidth / 2, bodyBottom - 1);
        arrow.close();
        path.op(arrow, Path.Op.UNION);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        super.onDraw(canvas);
    }
}
