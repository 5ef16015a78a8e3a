/*
 * Shows or removes a full-size overlay that tiles watermark text across a view tree. Both show
 * overloads check their input and then call addMarkView. addMarkView either reveals an overlay
 * that already carries the fixed id or adds a new FrameLayout whose background is a
 * WatermarkDrawable. The hide overloads find that id and remove the view on the UI thread. show
 * itself does not switch threads, so callers must already be on the UI thread to add views.
 */
package com.prisalin.hybrid.watermark;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.prisalin.hybrid.R;

public class VisibleWaterMark {

    /**
     * Does nothing for a null or empty text. Other errors, such as a null rootView, are caught and
     * only logged.
     */
    public static void show(Context context, ViewGroup rootView, WatermarkText watermarkText) {

        if (watermarkText==null){
            return;
        }

        if (TextUtils.isEmpty(watermarkText.getText())){
            return;
        }

        try {
            addMarkView(context, rootView, watermarkText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the config is null, its mark is empty, or showMark is false. The overlay
     * is added to the activity's content view.
     */
    public static void show(Activity context, WaterMarkConfig config) {

        if (config==null){
            return;
        }

        if (TextUtils.isEmpty(config.getMark())){
            return;
        }

        if (!config.isShowMark()){
            return;
        }

        try {
            ViewGroup decorView = (ViewGroup) context.findViewById(android.R.id.content);
            // The blind flag is passed only to setTextColor. This path always draws a visible
            // overlay and never builds a hidden mark.
            addMarkView(context, decorView, new WatermarkText(config.getMark())
                    .setTextColor(config.getMarkColor(),config.isBlind())
                    .setTextSize(config.getMarkTextSize())
                    .setRotation(config.getRotation()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the UI thread, so it may be called from any thread. It searches the whole activity
     * and removes the first view with the overlay id.
     */
    public static void hide(final Activity context) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    View mark = context.findViewById(R.id.hybrid_water_mark_fl);
                    if (mark != null) {
                        mark.setVisibility(View.GONE);
                        ViewParent parent = mark.getParent();
                        if (parent != null) {
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(mark);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Same as the activity-wide hide, but it searches only below rootView.
     */
    public static void hide(final Activity context, final ViewGroup rootView) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    View mark = rootView.findViewById(R.id.hybrid_water_mark_fl);
                    if (mark != null) {
                        mark.setVisibility(View.GONE);
                        ViewParent parent = mark.getParent();
                        if (parent != null) {
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(mark);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * An overlay that already exists is only made visible again. Its text, color, size and
     * rotation stay as they were first drawn, and no second overlay is stacked on top.
     */
    private static void addMarkView(Context context, ViewGroup rootView, WatermarkText watermarkText) {
        int id = R.id.hybrid_water_mark_fl;
        View watermarkView = rootView.findViewById(id);
        if (watermarkView != null) {
            watermarkView.setVisibility(View.VISIBLE);
        } else {
            WatermarkDrawable watermarkDrawable = new WatermarkDrawable();
            watermarkDrawable.setText(watermarkText.getText());
            watermarkDrawable.setTextColor(watermarkText.getTextColor());
            watermarkDrawable.setTextSize(watermarkText.getTextSize());
            watermarkDrawable.setRotation(watermarkText.getPosition().getRotation());
            // The drawable converts its sp text size to pixels with this scaled density when it
            // draws.
            float scaleSize = context.getResources().getDisplayMetrics().scaledDensity;
            watermarkDrawable.setScale(scaleSize);
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setId(id);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            frameLayout.setLayoutParams(layoutParams);
            frameLayout.setBackground(watermarkDrawable);
            // The overlay matches the parent's size and is added last, so it draws above the
            // existing children.
            rootView.addView(frameLayout);
        }
    }
}
