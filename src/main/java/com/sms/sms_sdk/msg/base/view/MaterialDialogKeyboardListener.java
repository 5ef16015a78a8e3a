/*
 * Focus listener that forces the soft keyboard open in a MaterialDialog's window.
 */
package com.sms.sms_sdk.msg.base.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class MaterialDialogKeyboardListener implements View.OnFocusChangeListener {
    public MaterialDialog.Builder builder;

     MaterialDialogKeyboardListener(MaterialDialog.Builder builder) {
        this.builder = builder;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on gaining and on losing focus. builder.window is set only in the Builder
        // constructor, so this listener must be attached after the first show. toggleSoftInput
        // switches the keyboard's current state.
        builder.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // 对话框窗口的上下文以创建对话框时传入的Context为基础
        InputMethodManager imm = (InputMethodManager) builder.window.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
    }
}
