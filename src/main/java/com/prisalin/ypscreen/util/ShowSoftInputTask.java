/*
 * Opens the on-screen keyboard for editText when run, using the input method service from the
 * view's context.
 */
package com.prisalin.ypscreen.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowSoftInputTask implements Runnable {
    public EditText editText;

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for no special show behaviour.
        inputManager.showSoftInput(editText, 0);
    }
}
