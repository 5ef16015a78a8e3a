/*
 * Lets page JavaScript open a document: the url from a JSON argument is passed to ShowActivity as
 * its url extra.
 */
package com.prisalin.ydcabin.fileOpen;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

import org.json.JSONObject;

public class DocumentModule extends BaseH5Module {
    @JavascriptInterface
    public void open(Object params) {
        if (params instanceof JSONObject) {
            // A missing url key gives an empty string and the activity still starts; any
            // non-JSONObject argument does nothing.
            String url = ((JSONObject) params).optString("url");
            Log.e("tag", "需要打开的文档链接为：" + url);
            // 新开独立的 Activity 来展示文档
            Intent intent = new Intent (getH5SdkInstance().getContext(), ShowActivity.class);
            intent.putExtra("url", url);
            getH5SdkInstance().getContext().startActivity(intent);
        }
    }
}
