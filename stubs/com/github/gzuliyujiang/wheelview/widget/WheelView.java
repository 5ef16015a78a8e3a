// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelview.widget.WheelView), which is not
// served: a vertical list of items that is dragged with the finger and comes to rest with one item
// in the middle row. Items show their WheelFormatter text, else their TextProvider text, else toString().
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.contract.TextProvider;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private static final int VISIBLE_ITEM_COUNT = 5;

    private final List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentPosition = 0;
    /** Distance the list is moved up, in px; position * itemHeight when at rest. */
    private float scrollOffset = 0;
    private float lastTouchY;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private float textSize;
    private float selectedTextSize;
    private int itemSpace;
    private boolean indicatorEnabled = true;
    private OnWheelChangedListener onWheelChangedListener;
    private WheelFormatter formatter;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        itemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Replaces the items (null empties the wheel) and selects the first one. */
    public void setData(List<?> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        scrollTo(0);
        requestLayout();
    }

    /** Replaces the items and selects the one at defaultPosition (clamped into range). */
    public void setData(List<?> data, int defaultPosition) {
        setData(data);
        scrollTo(defaultPosition);
    }

    /** Text for each item; null goes back to TextProvider / toString(). */
    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
        requestLayout();
        invalidate();
    }

    /** Selects the item equal to value; a value that is not among the items changes nothing. */
    public void setDefaultValue(Object value) {
        int index = data.indexOf(value);
        if (index >= 0) {
            scrollTo(index);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getItem(int position) {
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return (T) data.get(position);
    }

    /** The selected item, or null while the wheel is empty. */
    public <T> T getCurrentItem() {
        return getItem(currentPosition);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private String formatItem(Object item) {
        if (item == null) {
            return "";
        }
        if (formatter != null) {
            return formatter.formatItem(item);
        }
        if (item instanceof TextProvider) {
            return ((TextProvider) item).provideText();
        }
        return item.toString();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.onWheelChangedListener = listener;
    }

    public void setTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        invalidate();
    }

    /** Size in px. */
    public void setTextSize(float px) {
        this.textSize = px;
        requestLayout();
    }

    /** Size in px of the selected row; 0 draws it at the text size. */
    public void setSelectedTextSize(float px) {
        this.selectedTextSize = px;
        requestLayout();
    }

    /** Lines above and below the selected row. */
    public void setIndicatorEnabled(boolean enabled) {
        this.indicatorEnabled = enabled;
        invalidate();
    }

    private int itemHeight() {
        return (int) Math.max(textSize, selectedTextSize) + itemSpace;
    }

    private void scrollTo(int position) {
        currentPosition = Math.max(0, Math.min(position, data.size() - 1));
        scrollOffset = currentPosition * itemHeight();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(Math.max(textSize, selectedTextSize));
        float maxWidth = 0;
        for (Object item : data) {
            maxWidth = Math.max(maxWidth, paint.measureText(formatItem(item)));
        }
        int width = (int) maxWidth + getPaddingLeft() + getPaddingRight() + itemSpace;
        int height = itemHeight() * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < data.size(); i++) {
            float itemCenterY = centerY + i * itemHeight - scrollOffset;
            if (itemCenterY < -itemHeight || itemCenterY > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(i == currentPosition ? selectedTextColor : textColor);
            paint.setTextSize(i == currentPosition && selectedTextSize > 0 ? selectedTextSize : textSize);
            canvas.drawText(formatItem(data.get(i)), centerX, itemCenterY + baselineShift, paint);
        }
        if (indicatorEnabled) {
            paint.setColor(textColor);
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onWheelChangedListener != null) {
                    onWheelChangedListener.onWheelScrollStateChanged(this, SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += lastTouchY - event.getY();
                lastTouchY = event.getY();
                scrollOffset = Math.max(0, Math.min(scrollOffset, (data.size() - 1) * itemHeight()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int oldPosition = currentPosition;
                scrollTo(Math.round(scrollOffset / itemHeight()));
                if (onWheelChangedListener != null) {
                    onWheelChangedListener.onWheelScrollStateChanged(this, SCROLL_STATE_IDLE);
                    if (currentPosition != oldPosition) {
                        onWheelChangedListener.onWheelSelected(this, currentPosition);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
