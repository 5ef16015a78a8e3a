/*
 * Base dialog that fixes the order of setup: the subclass's layout is set, the window is made
 * transparent and sized and placed from overridable hooks, then the subclass's init runs, and last
 * the cancel flags are applied. Subclasses supply LayoutId and init and may override the size,
 * gravity and cancel hooks.
 */
package com.prisalin.guan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.prisalin.guan.R;

/**
 * @func : dialog基类
 */


public abstract class AbstractDialog extends Dialog {

    public AbstractDialog(@NonNull Context context) {
        // Falls back to BaseDialogStyle when no theme is given.
        this(context, R.style.BaseDialogStyle);
    }

    public AbstractDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract int LayoutId();

    public abstract void init();

    public boolean cancelable() {
        return false;
    }

    public int setWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public int setHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public boolean onTouchCancel() {
        return false;
    }

    public int setGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before init so that init can look up views in the layout.
        setContentView(LayoutId());
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialogWindow.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A fresh LayoutParams replaces the window's attributes; by default the dialog fills
            // the screen.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(setWidth(), setHeight());
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(setGravity());
        }
        init();
        // With the default hooks, neither the back key nor a touch outside dismisses the dialog.
        setCancelable(cancelable());
        setCanceledOnTouchOutside(onTouchCancel());
    }
}
