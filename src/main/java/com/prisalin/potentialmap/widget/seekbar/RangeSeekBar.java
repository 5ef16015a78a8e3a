package com.prisalin.potentialmap.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.prisalin.potentialmap.R;

/**
 * 双滑块范围选择条：进度从 0 到 maxProgress（布局属性 rsb_max，默认100），左滑块不超过右滑块。
 * 按下时移动离手指较近的滑块。
 */
public class RangeSeekBar extends View {

    /**
     * 一个滑块及其进度
     */
    public static class SeekBar {
        private float progress;

        public float getProgress() {
            return progress;
        }
    }

    private final SeekBar leftSeekBar = new SeekBar();
    private final SeekBar rightSeekBar = new SeekBar();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float maxProgress = 100f;
    private OnRangeChangedListener listener;
    private SeekBar tracking;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 11 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
            maxProgress = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100f);
            a.recycle();
        }
        rightSeekBar.progress = maxProgress;
        trackPaint.setColor(0xFFE5E5E5);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(ContextCompat.getColor(context, R.color.poten_yellow));
        rangePaint.setStrokeWidth(3 * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.WHITE);
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(density);
        thumbStrokePaint.setColor(0xFFCCCCCC);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置两个滑块的进度，超出 0..maxProgress 的取边界，左大于右时两者交换
     */
    public void setProgress(float leftValue, float rightValue) {
        float left = clamp(Math.min(leftValue, rightValue));
        float right = clamp(Math.max(leftValue, rightValue));
        leftSeekBar.progress = left;
        rightSeekBar.progress = right;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom() + 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(trackStart(), y, trackEnd(), y, trackPaint);
        float leftX = xOf(leftSeekBar.progress);
        float rightX = xOf(rightSeekBar.progress);
        canvas.drawLine(leftX, y, rightX, y, rangePaint);
        for (float x : new float[]{leftX, rightX}) {
            canvas.drawCircle(x, y, thumbRadius, thumbPaint);
            canvas.drawCircle(x, y, thumbRadius, thumbStrokePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float toLeft = Math.abs(x - xOf(leftSeekBar.progress));
                float toRight = Math.abs(x - xOf(rightSeekBar.progress));
                // With both thumbs at one spot, a touch right of them takes the right thumb.
                tracking = toLeft < toRight || (toLeft == toRight && x < xOf(leftSeekBar.progress))
                        ? leftSeekBar : rightSeekBar;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, tracking == leftSeekBar);
                }
                moveTracking(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (tracking != null) {
                    moveTracking(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking != null) {
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, tracking == leftSeekBar);
                    }
                    tracking = null;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTracking(float x) {
        float progress = clamp(progressOf(x));
        if (tracking == leftSeekBar) {
            leftSeekBar.progress = Math.min(progress, rightSeekBar.progress);
        } else {
            rightSeekBar.progress = Math.max(progress, leftSeekBar.progress);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.progress, rightSeekBar.progress, true);
        }
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(float progress) {
        return trackStart() + (trackEnd() - trackStart()) * (maxProgress <= 0 ? 0 : progress / maxProgress);
    }

    private float progressOf(float x) {
        float length = trackEnd() - trackStart();
        return length <= 0 ? 0 : (x - trackStart()) / length * maxProgress;
    }

    private float clamp(float progress) {
        return Math.max(0, Math.min(maxProgress, progress));
    }
}
