package com.prisalin.guan.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载动画：12条辐条围成一圈，颜色由浅到深，整体按步旋转
 */
public class LoadingView extends View {

    private static final int LINE_COUNT = 12;
    private static final int DEGREE_PER_LINE = 360 / LINE_COUNT;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int size;
    private int color = Color.WHITE;
    private int animateValue = 0;
    private ValueAnimator animator;

    public LoadingView(Context context) {
        super(context);
        size = (int) (32 * context.getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 设置辐条颜色
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * 设置宽高（px）
     */
    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofInt(0, LINE_COUNT - 1);
        animator.addUpdateListener(animation -> {
            animateValue = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.rotate(animateValue * DEGREE_PER_LINE, getWidth() / 2f, getHeight() / 2f);
        float width = size / 12f;
        float height = size / 6f;
        paint.setStrokeWidth(width);
        for (int i = 0; i < LINE_COUNT; i++) {
            canvas.rotate(DEGREE_PER_LINE, getWidth() / 2f, getHeight() / 2f);
            // Alpha rises around the circle so the spokes fade toward the tail.
            paint.setColor(color);
            paint.setAlpha((int) (255f * (i + 1) / LINE_COUNT));
            canvas.drawLine(getWidth() / 2f, width / 2f, getWidth() / 2f, width / 2f + height, paint);
        }
        canvas.restoreToCount(saveCount);
    }
}
