/*
 * Builds a button as a FrameLayout holding a centred 22dp icon over a light background. Every
 * constructor ends in init, which stores the context that onMeasure uses later. When that context
 * is an Activity, a click finishes it. onMeasure keeps the button at least 46dp wide and 32dp
 * high.
 */
package com.prisalin.android.nav.difference;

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
import com.prisalin.android.nav.R;

public class CapsuleButton extends FrameLayout {
  public Context context;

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

  public final void init(Context context) {
    this.context = context;
    setTheme(true);
    ImageView iconView = new ImageView(context);
    iconView.setImageResource(R.drawable.nav_icon_capsule);
    FrameLayout.LayoutParams layoutParams = new LayoutParams(
            dpToPx(context, 22),
            dpToPx(context, 22));
    layoutParams.gravity = Gravity.CENTER;
    addView(iconView, layoutParams);
    // Only Activity contexts get a click listener, so a button built with any other context
    // ignores clicks.
    if (this.context instanceof Activity) {
      setOnClickListener(new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          // The analytics hooks wrap the finish call: the entry hook runs before it, and the end
          // hook and click tracking run after it.
          MethodInfo.onClickEventEnter(v, CapsuleButton.class);
          ((Activity) CapsuleButton.this.context).finish();
          MethodInfo.onClickEventEnd();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    }
  }


  public void setTheme(boolean light) {
    setBackgroundResource(light ? R.drawable.nav_bg_capsule_button : R.drawable.nav_bg_capsule_button_dark);
  }


  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // super.onMeasure measures the icon child first; the size set below then replaces the layout's
    // own measured size.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int minWidth = dpToPx(context, 46);
    int minHeight = dpToPx(context, 32);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    // When the width is not fixed, both sides fall back to the minimum, even if the height was
    // given exactly. An EXACTLY width keeps the given sizes, each raised to the minimum if it is
    // smaller.
    if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
      widthSize = minWidth;
      heightSize = minHeight;
    }
    widthSize = widthSize < minWidth ? minWidth : widthSize;
    heightSize = heightSize < minHeight ? minHeight : heightSize;
    setMeasuredDimension(widthSize, heightSize);
  }

  public static int dpToPx(Context context, float dp) {
    float density = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 rounds to the nearest pixel: 46dp at density 2.625 is 120.75, which gives 121.
    return (int) (dp * density + 0.5f);
  }
}
