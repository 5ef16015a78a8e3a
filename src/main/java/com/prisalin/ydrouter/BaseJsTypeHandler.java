/*
 * Opens a JavaScript-rendered page. push asks the subclass for an Intent, sorts the url into an
 * online or a local extra, and startActivity attaches those extras and the navigator info before
 * starting the page. Subclasses supply only createIntent, and a null Intent makes push return
 * false.
 */
package com.prisalin.ydrouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * js 跳转 类型的 Handler
 */

public abstract class BaseJsTypeHandler implements ITypeHandler {

    @Override
    public boolean push(Context context, String url, String registerName, String navigatorInfo, int requestCode) {
        Intent intent = createIntent(context, registerName);
        if (intent == null) {
            return false;
        }
        String mBundleUrl = null;
        String mBundleUrlOnline = null;
        if (url.trim().startsWith("https://") || url.trim().startsWith("http://")) {
            mBundleUrlOnline = url;
        } else {
            mBundleUrl = url;
        }
        // Any exception while starting is printed and reported as false.
        try {
            startActivity(intent, context, mBundleUrl, mBundleUrlOnline, navigatorInfo, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 创建 Jump Js 的 Intent 对象
     */
    public abstract Intent createIntent(Context context, String url);

    public void startActivity(Intent intent, Context context, String mBundleUrl, String mBundleUrlOnline, String navigatorInfo, int requestCode) {
        if (!TextUtils.isEmpty(mBundleUrl)) {
            intent.putExtra(RouterOperate.BUNDLE_URL, mBundleUrl);
        }
        if (!TextUtils.isEmpty(mBundleUrlOnline)) {
            intent.putExtra(RouterOperate.BUNDLE_URL_ONLINE, mBundleUrlOnline);
        }
        if (navigatorInfo != null) {
            intent.putExtra(RouterOperate.NAVIGATOR_PUSH_INFO, navigatorInfo);
        }
        // An Activity context lets a result come back, while other contexts need
        // FLAG_ACTIVITY_NEW_TASK to start an Activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
