/*
 * Gives editText input focus when run.
 */
package com.prisalin.ypscreen.util;

import android.widget.EditText;

class RequestFocusTask implements Runnable {
    public EditText editText;

    @Override
    public void run() {
        // Focus is enabled first because requestFocus does not focus a view that cannot take
        // focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }
}
