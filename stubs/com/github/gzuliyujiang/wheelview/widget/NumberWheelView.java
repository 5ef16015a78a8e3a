// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelview.widget.NumberWheelView), which is not
// served: a WheelView whose items are the numbers of a range.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class NumberWheelView extends WheelView {

    public NumberWheelView(Context context) {
        super(context);
    }

    public NumberWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Items min, min + step, ... up to max (Integer). */
    public void setRange(int min, int max, int step) {
        List<Integer> numbers = new ArrayList<>();
        for (int value = min; value <= max; value += Math.max(1, step)) {
            numbers.add(value);
        }
        setData(numbers);
    }
}
