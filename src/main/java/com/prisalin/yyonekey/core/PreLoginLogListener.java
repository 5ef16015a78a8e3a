/*
 * Pre-login result listener that only writes success and failure results to the error log under
 * the YX_APP tag.
 */
package com.prisalin.yyonekey.core;

import android.util.Log;

import com.mobile.auth.gatewayauth.PreLoginResultListener;

class PreLoginLogListener implements PreLoginResultListener {

    @Override
    public void onTokenSuccess(String s) {
        Log.e("YX_APP", "预取号成功: " + s);
    }

    @Override
    public void onTokenFailed(String s, String s1) {
        Log.e("YX_APP", "预取号失败：" + ", " + s1);
    }
}
