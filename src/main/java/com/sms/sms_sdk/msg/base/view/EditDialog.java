/*
 * Holds a context and, in Builder, a dialog and a window, exposing them through static accessors
 * that EditDialogKeyboardListener uses to reach the window and the input service.
 */
package com.sms.sms_sdk.msg.base.view;

import android.content.Context;
import android.view.Window;

import com.welvilio.sdk.agent.engine.external.Instrumented;

public class EditDialog {

    public Context context;

    @Instrumented
    public static class Builder {
        public EditDialog dialog;

        public Window window;

        public static Window getWindow(Builder builder) {
            return builder.window;
        }
    }

    public static Context getContext(EditDialog dialog) {
        return dialog.context;
    }
}
