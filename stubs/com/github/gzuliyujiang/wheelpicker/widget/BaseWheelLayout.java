// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker.widget.BaseWheelLayout), which is
// not served: a horizontal row of WheelViews. A subclass names its layout (0 for none, then it adds
// the wheels itself in onInit), binds the wheels in onInit, lists them in provideWheelViews and
// hears their changes through OnWheelChangedListener. The text settings apply to every wheel.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.List;

public abstract class BaseWheelLayout extends LinearLayout implements OnWheelChangedListener {

    public BaseWheelLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseWheelLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseWheelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BaseWheelLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        int layoutRes = provideLayoutRes();
        if (layoutRes != 0) {
            LayoutInflater.from(context).inflate(layoutRes, this, true);
        }
        onInit(context);
        for (WheelView wheelView : provideWheelViews()) {
            if (wheelView != null) {
                wheelView.setOnWheelChangedListener(this);
            }
        }
    }

    @LayoutRes
    public abstract int provideLayoutRes();

    public abstract void onInit(@NonNull Context context);

    @NonNull
    public abstract List<WheelView> provideWheelViews();

    public void setTextColor(int color) {
        for (WheelView wheelView : provideWheelViews()) {
            wheelView.setTextColor(color);
        }
    }

    public void setSelectedTextColor(int color) {
        for (WheelView wheelView : provideWheelViews()) {
            wheelView.setSelectedTextColor(color);
        }
    }

    /** Size in px. */
    public void setTextSize(float px) {
        for (WheelView wheelView : provideWheelViews()) {
            wheelView.setTextSize(px);
        }
    }

    /** Size in px of the selected rows. */
    public void setSelectedTextSize(float px) {
        for (WheelView wheelView : provideWheelViews()) {
            wheelView.setSelectedTextSize(px);
        }
    }

    public void setIndicatorEnabled(boolean enabled) {
        for (WheelView wheelView : provideWheelViews()) {
            wheelView.setIndicatorEnabled(enabled);
        }
    }
}
