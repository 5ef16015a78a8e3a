/*
 * Makes a YdWebView long-clickable and, when the press lands on an image or a linked image, shows
 * a one-item dialog. Choosing the item logs the hit result's extra value and reports the dialog
 * click to analytics. setWebView and setActivity must both be called before initLongPress, because
 * initLongPress and onLongClick use both fields without null checks.
 */
package com.prisalin.hybrid.extend;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.WebView;
import com.prisalin.ydx5webview.jsbridge.YdWebView;

/**
 * WebView长按保存图片功能实现
 */
public class LongPressHandler implements View.OnLongClickListener {

    /**
     * Both fields are set from outside and only read here.
     */
    private YdWebView mWebView;
    private AppCompatActivity mActivity;

    @JavascriptInterface
    @Keep
    public void initLongPress() {
        // This object becomes the view's only long-click listener and replaces any listener set
        // before it.
        mWebView.setLongClickable(true); // 设置WebView的长按属性
        mWebView.setOnLongClickListener(this); // 设置长按监听器为当前对象
    }

    /**
     * 长按监听器，用于接收到长按事件时进行相应的处理
     */
    @Override
    public boolean onLongClick(View view) {
        // 通过getHitTestResult方法获取当前点击的元素类型
        WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
        // 5：图片，8：带链接的图片
        if (hitTestResult.getType() == 5 ||
                hitTestResult.getType() == 8) {
            // 显示菜单
            new AlertDialog.Builder(mActivity).setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // The hit result is captured from the enclosing method when the dialog is
                    // built, so its extra value belongs to the press that opened the dialog.
                    Log.e("H5", " 获取到的图片地址为  ：" +hitTestResult.getExtra());
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).show();
            // Returning true consumes the press, so the web view's default long-press handling
            // does not run for images.
            return true;
        }
        // For text, links and other hits, false passes the press on to the web view's default
        // handling.
        return false;
    }

    public void setWebView(YdWebView webView) {
        this.mWebView = webView;
    }

    public void setActivity(AppCompatActivity mActivity) {
        this.mActivity = mActivity;
    }
}
