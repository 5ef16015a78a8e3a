/*
 * Base class for H5 bridge modules. It keeps the H5SdkInstance a module belongs to and gives every
 * H5ActivityLifecycle callback an empty body, so subclasses override only the events they need.
 */
package com.prisalin.ydx5webview.jsbridge.module;

import android.content.Context;
import android.content.Intent;

import com.prisalin.ydx5webview.jsbridge.H5SdkInstance;
import com.prisalin.ydx5webview.jsbridge.callback.H5ActivityLifecycle;

/**
 * @description H5组件
 */

public abstract class BaseH5Module implements
        H5ActivityLifecycle {
    private H5SdkInstance mH5SdkInstance;
    /**
     * Reads the context from the stored instance, so setH5SdkInstance must be called first or this
     * throws NullPointerException.
     */
    public Context getContext(){
        return mH5SdkInstance.getContext();
    }
    public H5SdkInstance getH5SdkInstance() {
        return mH5SdkInstance;
    }
    public void setH5SdkInstance(H5SdkInstance instance){
        mH5SdkInstance = instance;
    }
    @Override
    public void onActivityCreate() {

    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityResume() {

    }


    @Override
    public void onActivityBack() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityStop() {

    }

    @Override
    public void onActivityDestroy() {

    }

    /**
     * Empty default: result and permission callbacks are ignored unless a subclass overrides them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
