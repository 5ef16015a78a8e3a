/*
 * Lets the web page recolor the status bar. The JSON argument gives a background color string and
 * whether the status bar icons should be dark. The color is checked and parsed on the calling
 * thread. The window changes are then posted to the Activity's UI thread, because window and view
 * calls belong on that thread.
 */
package com.prisalin.potentialmap;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

public class StatusBarModule extends BaseH5Module {

    @JavascriptInterface
    @Keep
    public void setStatusBarStyle(Object object){
        JSONObject jsonObject = JSON.parseObject(object.toString());
        final String bgColor = jsonObject.getString("bgColor");
        final boolean isDarkFont = jsonObject.getBoolean("isDarkFont");

        // Strings shorter than five characters are dropped before parsing. So "#fff" is ignored,
        // while "#ffffff" goes on to Color.parseColor.
        if(TextUtils.isEmpty(bgColor) || bgColor.length() < 5) return;

        try {


            if(getH5SdkInstance().getContext() instanceof Activity){
                final Activity activity = (Activity) getH5SdkInstance().getContext();
                // Parsing here, inside the try, means a malformed color such as "#12345" throws
                // IllegalArgumentException into the catch before anything is posted.
                final int statusBarColor = Color.parseColor(bgColor);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
                    public void run() {

                        Window window = activity.getWindow();
                        // Clearing translucent status and enabling system bar backgrounds lets the
                        // window paint the bar itself with the color set next.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(statusBarColor);

                        View decor = activity.getWindow().getDecorView();
                        if (isDarkFont) {
                            // setSystemUiVisibility replaces all flags at once, so each branch
                            // sets exactly one. The light-status-bar flag gives dark icons;
                            // layout-stable alone also clears any earlier light flag.
                            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else {
                            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                });

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
