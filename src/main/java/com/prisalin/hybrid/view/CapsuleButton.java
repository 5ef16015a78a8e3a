/*
 * A FrameLayout that shows a centred 22dp icon over a background drawable and, when built with an
 * Activity context, finishes that Activity on click. setTheme swaps the background between two
 * drawables and starts on the dark one; onMeasure enforces a minimum size of 46dp by 32dp.
 */
package com.prisalin.hybrid.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.hybrid.R;
import com.prisalin.hybrid.utils.DpUtil;

public class CapsuleButton extends FrameLayout {
    /**
     * Kept so the click handler can finish the Activity and onMeasure can convert dp to pixels.
     */
    private Context mContext = null;

    public CapsuleButton(@NonNull Context context) {
        this(context, null);
    }

    public CapsuleButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CapsuleButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Starts on the dark background; callers switch it with setTheme(true).
        setTheme(false);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.icon_capsule);
        FrameLayout.LayoutParams lp = new LayoutParams(DpUtil.dip2px(context, 22), DpUtil.dip2px(context, 22));
        lp.gravity = Gravity.CENTER;

        addView(imageView, lp);

        // Only an Activity can be finished, so any other context, including a wrapper around an
        // Activity, gets no click listener.
        if (mContext instanceof Activity) {
            setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, CapsuleButton.class);
                    ((Activity)mContext).finish();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an AT_MOST or UNSPECIFIED width mode the incoming sizes are discarded and the
        // defaults of 46dp by 32dp are used. With an EXACTLY width both sizes are kept but raised
        // to at least the defaults, so an exact 30dp width becomes 46dp. The height mode is never
        // checked.
        int defaultSize = DpUtil.dip2px(mContext, 46);
        int defaultHeight = DpUtil.dip2px(mContext, 32);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            width = defaultSize;
            height = defaultHeight;
        }
        width = (width < defaultSize) ? defaultSize : width;
        height = (height < defaultHeight) ? defaultHeight : height;
        setMeasuredDimension(width, height);
    }

    public void setTheme(boolean isLightTheme) {
        // true selects the light background and false the dark one.
        setBackgroundResource(isLightTheme?R.drawable.bg_capsule_button:R.drawable.bg_capsule_button_dark);
    }
}
