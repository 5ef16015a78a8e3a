// Stand-in for AndroidPicker (com.github.gzuliyujiang.dialog.ModalDialog), which is not served: a
// dialog at the bottom of the screen with a header (cancel, title, ok), the body the subclass
// creates and an optional footer. Ok calls onOk, cancel calls onCancel; both then dismiss it.
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ModalDialog extends Dialog {
    /** Background styles: no rounding, rounded top corners, all corners rounded. */
    public static final int BACKGROUND_STYLE_NONE = 0;
    public static final int BACKGROUND_STYLE_TOP_ROUND = 1;
    public static final int BACKGROUND_STYLE_ALL_ROUND = 2;

    protected Activity activity;
    protected TextView cancelView;
    protected TextView titleView;
    protected TextView okView;
    private LinearLayout contentView;
    private int backgroundStyle = BACKGROUND_STYLE_NONE;
    private int backgroundRadiusDp = 0;
    private int backgroundColor = Color.WHITE;

    public ModalDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(createHeaderView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.addView(createBodyView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View footerView = createFooterView();
        if (footerView != null) {
            contentView.addView(footerView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        applyBackground();
        initView();
    }

    private View createHeaderView() {
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        cancelView = new TextView(activity);
        cancelView.setText("取消");
        cancelView.setPadding(padding, padding, padding, padding);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        okView = new TextView(activity);
        okView.setText("确定");
        okView.setPadding(padding, padding, padding, padding);
        header.addView(cancelView);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(okView);
        return header;
    }

    @NonNull
    protected abstract View createBodyView();

    @Nullable
    protected View createFooterView() {
        return null;
    }

    /** Runs once the views exist; subclasses call super first and then style the views. */
    protected void initView() {
        cancelView.setOnClickListener(v -> {
            onCancel();
            dismiss();
        });
        okView.setOnClickListener(v -> {
            onOk();
            dismiss();
        });
    }

    protected abstract void onOk();

    protected abstract void onCancel();

    /**
     * @param style        one of the BACKGROUND_STYLE_ constants
     * @param cornerRadius corner radius in dp
     * @param color        background colour
     */
    public void setBackgroundColor(int style, int cornerRadius, int color) {
        this.backgroundStyle = style;
        this.backgroundRadiusDp = cornerRadius;
        this.backgroundColor = color;
        applyBackground();
    }

    private void applyBackground() {
        if (contentView == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        float r = dp(backgroundRadiusDp);
        if (backgroundStyle == BACKGROUND_STYLE_TOP_ROUND) {
            drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        } else if (backgroundStyle == BACKGROUND_STYLE_ALL_ROUND) {
            drawable.setCornerRadius(r);
        }
        contentView.setBackground(drawable);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
