/*
 * Opens a native page by using url as an ARouter path, carries navigator info in a Bundle, and
 * reports any exception during navigation as false.
 */
package com.prisalin.ydrouter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 原生 Android 跳转 类型的 Handler
 */

public class NativeTypeHandler implements ITypeHandler {

    @Override
    public boolean push(Context context, String url, String registerName, String navigatorInfo, int requestCode) {
        try {

            Bundle bundle = new Bundle();
            if (navigatorInfo != null) {
                bundle.putString(RouterOperate.NAVIGATOR_PUSH_INFO, navigatorInfo);
            }

            // Only an Activity context passes requestCode on, so only then can the target page
            // send a result back.
            if (context instanceof Activity) {
                //context可以是Activity，则跳转兼容startActivityForResult
                ARouter.getInstance().build(url).with(bundle).navigation((Activity) context, requestCode);
            } else {
                //context是非Activity，则不兼容startActivityForResult
                ARouter.getInstance().build(url).with(bundle).navigation(context);
            }


            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
