package com.prisalin.ydx5webview.jsbridge.callback;

import android.content.Intent;

/**
 * 宿主页面的生命周期，分发给各个H5模块
 */
public interface H5ActivityLifecycle {
    void onActivityCreate();

    void onActivityStart();

    void onActivityResume();

    void onActivityBack();

    void onActivityPause();

    void onActivityStop();

    void onActivityDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
