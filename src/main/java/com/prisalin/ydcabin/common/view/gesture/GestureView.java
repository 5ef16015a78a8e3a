package com.prisalin.ydcabin.common.view.gesture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码控件：3x3 个点，按顺序连成手势。
 * The points are numbered 0 to 8 row by row, and a finished gesture is reported as the string of
 * the connected point numbers in drawing order, e.g. "0125". That string is what GestureAct saves
 * as the SP value "gestureWord" and what GestureLoginActivity compares with it.
 */
public class GestureView extends View {

    /**
     * 手势回调。Every method has an empty default, so a listener overrides only what it uses:
     * the gesture login screen uses onStart, onPointSelected, onTooFewPoints and onComplete; the
     * gesture set/check screen uses onPointCount, showShortPasswordError and onGestureFinished.
     */
    public interface GestureListener {
        /** 开始绘制（手指按下） */
        default void onStart() {
        }

        /** 连上了一个点，position 为点的序号 0-8 */
        default void onPointSelected(int position) {
        }

        /** 连接的点数不足 MIN_POINT_COUNT */
        default void onTooFewPoints() {
        }

        /** 绘制完成，password 为点序号组成的字符串 */
        default void onComplete(String password) {
        }

        /** 已连接的点数 */
        default void onPointCount(int count) {
        }

        /** 连接的点数不足 MIN_POINT_COUNT */
        default void showShortPasswordError() {
        }

        /** 绘制完成，password 为点序号组成的字符串 */
        default void onGestureFinished(String password) {
        }
    }

    /**
     * 手势密码最少连续四个点
     */
    public static final int MIN_POINT_COUNT = 4;

    public static final int COLOR_NORMAL = Color.parseColor("#FFBBBBBB");
    public static final int COLOR_SELECTED = Color.parseColor("#FF1678FF");

    public GestureListener listener;

    /** 9 个点的圆心 */
    public final float[] pointX = new float[9];
    public final float[] pointY = new float[9];
    public float pointRadius;

    /** 按连接顺序记录的点序号 */
    public final List<Integer> selectedPoints = new ArrayList<>();

    /** 手指当前位置，绘制时画到这里的连线 */
    public float touchX;
    public float touchY;
    public boolean drawing;

    public Paint ringPaint;
    public Paint dotPaint;
    public Paint linePaint;

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(COLOR_SELECTED);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setColor(COLOR_SELECTED);
    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = w - getPaddingLeft() - getPaddingRight();
        int height = h - getPaddingTop() - getPaddingBottom();
        // The grid is the largest square that fits, centred in the view.
        float side = Math.min(width, height);
        float cell = side / 3f;
        float left = getPaddingLeft() + (width - side) / 2f;
        float top = getPaddingTop() + (height - side) / 2f;
        for (int i = 0; i < 9; i++) {
            pointX[i] = left + cell * (i % 3 + 0.5f);
            pointY[i] = top + cell * (i / 3 + 0.5f);
        }
        pointRadius = cell * 0.3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 连线
        if (!selectedPoints.isEmpty()) {
            Path path = new Path();
            int first = selectedPoints.get(0);
            path.moveTo(pointX[first], pointY[first]);
            for (int i = 1; i < selectedPoints.size(); i++) {
                int p = selectedPoints.get(i);
                path.lineTo(pointX[p], pointY[p]);
            }
            if (drawing) {
                path.lineTo(touchX, touchY);
            }
            canvas.drawPath(path, linePaint);
        }
        // 圆点
        for (int i = 0; i < 9; i++) {
            boolean selected = selectedPoints.contains(i);
            ringPaint.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(pointX[i], pointY[i], pointRadius, ringPaint);
            if (selected) {
                canvas.drawCircle(pointX[i], pointY[i], pointRadius / 3f, dotPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture always starts from an empty pattern.
                selectedPoints.clear();
                drawing = true;
                // GestureAct is its own listener, and its public onStart() is the Activity
                // lifecycle method, so the start notice goes only to listeners that are not an
                // Activity.
                if (listener != null && !(listener instanceof Activity)) {
                    listener.onStart();
                }
                selectPointAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                selectPointAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                finishGesture();
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                selectedPoints.clear();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Adds the point under (x, y), if any and not already connected.
     */
    public void selectPointAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            if (selectedPoints.contains(i)) {
                continue;
            }
            float dx = x - pointX[i];
            float dy = y - pointY[i];
            if (dx * dx + dy * dy <= pointRadius * pointRadius) {
                selectedPoints.add(i);
                if (listener != null) {
                    listener.onPointSelected(i);
                    listener.onPointCount(selectedPoints.size());
                }
                return;
            }
        }
    }

    /**
     * Reports the finished gesture. A touch that connected no point reports nothing. The pattern
     * stays drawn until a reset or the next touch.
     */
    public void finishGesture() {
        if (selectedPoints.isEmpty() || listener == null) {
            return;
        }
        if (selectedPoints.size() < MIN_POINT_COUNT) {
            listener.onTooFewPoints();
            listener.showShortPasswordError();
        } else {
            String password = getPassword();
            listener.onComplete(password);
            listener.onGestureFinished(password);
        }
    }

    /**
     * 当前手势：点序号按连接顺序组成的字符串
     */
    public String getPassword() {
        StringBuilder sb = new StringBuilder();
        for (int p : selectedPoints) {
            sb.append(p);
        }
        return sb.toString();
    }

    /**
     * 清除手势，回到未绘制状态
     */
    public void reset() {
        selectedPoints.clear();
        drawing = false;
        invalidate();
    }

    /**
     * 清除手势（同 reset）
     */
    public void clearGesture() {
        reset();
    }

    /**
     * 重置手势（同 reset）
     */
    public void resetGesture() {
        reset();
    }
}
