/*
 * Shows toasts. Two helpers wrap Toast.makeText and differ only in duration. The custom one
 * inflates its own layout, writes the message into its text view and shows it briefly near the top
 * of the screen.
 */
package com.prisalin.guan.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.prisalin.guan.R;
import com.prisalin.ypscreen.util.DeviceUtil;

@Instrumented
public class ToastUtil {

    /**
     * 显示短时间Toast
     *
     * @param context Context
     * @param message 信息
     */
    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示长时间Toast
     *
     * @param context Context
     * @param message 信息
     */
    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示自定义Toast
     *
     * @param context Context
     * @param message 信息
     */
    public static void showCustomToast(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View toastView;
        // LayoutInflater.from returns a LayoutInflater, so the else branch through
        // XMLParseInstrumentation is the one taken.
        if (!(inflater instanceof LayoutInflater)) {
            toastView = inflater.inflate(R.layout.custom_toast, null);
        } else {
            toastView = XMLParseInstrumentation.inflate(inflater, R.layout.custom_toast, null);
        }
        TextView toastTV = toastView.findViewById(R.id.toast_text);
        toastTV.setText(message);
        Toast customToast = new Toast(context);
        customToast.setDuration(Toast.LENGTH_SHORT);
        customToast.setView(toastView);
        //顶部水平居中显示
        customToast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0, DeviceUtil.dpToPx(330));
        customToast.show();
    }
}
