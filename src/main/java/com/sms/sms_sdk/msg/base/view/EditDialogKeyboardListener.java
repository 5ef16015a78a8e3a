/*
 * On every focus change, gained or lost, because hasFocus is not checked, sets the builder's
 * window to keep the soft keyboard visible and forces the keyboard open. The builder and its
 * dialog must be set before any focus event arrives.
 */
package com.sms.sms_sdk.msg.base.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class EditDialogKeyboardListener implements View.OnFocusChangeListener {
	public EditDialog.Builder builder;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditDialog.Builder.getWindow(builder).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager)EditDialog.getContext(builder.dialog).getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
