/*
 * Shows short toasts through one shared Toast, built on first use and then only given new text;
 * calls made off the main thread show nothing.
 */
package com.example.bluetooth;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public class Utils {
    public static Toast toast;

    public static void showToast(Context context, String msg) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (toast == null)
                toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            else
                toast.setText(msg);
            toast.show();
        }
    }

}
