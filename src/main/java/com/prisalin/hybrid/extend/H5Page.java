/*
 * Binds one hybrid H5 page to its host activity. createWebView builds the YdWebView, an
 * H5SdkInstance that hosts bridge modules, and the H5LoadImpl that all load requests go to.
 * Activity lifecycle calls are forwarded to the SDK instance, and pause and resume are also sent
 * to the page as DOM events. createWebView must run first: until then, every load and lifecycle
 * call finds a null delegate and does nothing. onActivityDestroy releases the web view,
 * unregisters the page and drops the SDK instance.
 */
package com.prisalin.hybrid.extend;

import android.app.Activity;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.prisalin.hybrid.callback.H5LoadCallback;
import com.prisalin.hybrid.callback.H5LoadContact;
import com.prisalin.hybrid.callback.IBeforeLoadCallback;
import com.prisalin.hybrid.callback.IH5PageLoad;
import com.prisalin.hybrid.module.DFileChooserModule;
import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.log.LogUtils;
import com.prisalin.ydx5webview.jsbridge.H5SdkInstance;
import com.prisalin.ydx5webview.jsbridge.YdH5SdkManager;
import com.prisalin.ydx5webview.jsbridge.YdWebView;
import com.prisalin.ydx5webview.jsbridge.callback.H5ActivityLifecycle;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

import java.util.Map;

/**
 * 每个页面的一个实例
 * 持有{@link H5SdkInstance}以提供给{@link YdWebView}，作为{@link BaseH5Module}的宿主
 *
 */
public final class H5Page implements H5ActivityLifecycle, IH5PageLoad {

    // SDK实例
    public H5SdkInstance mH5SdkInstance;
    // 加载实体接口
    private H5LoadContact mH5LoadContact;
    // WebView实体
    private YdWebView mYdWebView;

    /**
     * 释放webView占用的内存
     */
    private void onReleaseWebview() {

        // Teardown order matters. The view first drops its history and content and stops loading,
        // then is detached from its parent before destroy() runs, so a destroyed view is never
        // left attached to a layout.
        if (mYdWebView != null) {
            mYdWebView.clearHistory();
            // The empty URL is loaded twice, once through the JSHookAop helper and once directly
            // on the view.
            JSHookAop.loadUrl(mYdWebView, "");
            mYdWebView.loadUrl("");
            mYdWebView.stopLoading();
            mYdWebView.clearCache(true);
            if (mYdWebView.getParent() != null && mYdWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mYdWebView.getParent()).removeView(mYdWebView);
            }
            mYdWebView.destroy();
            // Pointing the wrapper back at the application context drops the wrapper's reference
            // to the activity. Views made by createWebView are always wrapped, so they take this
            // branch and the field is cleared.
            if (mYdWebView.getContext() instanceof MutableContextWrapper) {
                MutableContextWrapper mContext = (MutableContextWrapper) mYdWebView.getContext();
                mContext.setBaseContext(mContext.getApplicationContext());
                mYdWebView = null;
            }
        }
    }

    /**
     * 创建WebView响应页面
     */
    public View createWebView(@NonNull Activity mContext, Map<String, Object> map) {
        // The MutableContextWrapper lets the activity behind the view be swapped for the
        // application context later, in onReleaseWebview.
        mYdWebView = new YdWebView(new MutableContextWrapper(mContext));

        // The SDK instance keeps the activity itself, and onActivityDestroy later reads its
        // hashCode as the page key.
        mH5SdkInstance = new H5SdkInstance(mContext);
        mYdWebView.setH5SdkInstance(mH5SdkInstance);

        // The loader gets the application context rather than the activity, together with the view
        // it will load into.
        mH5LoadContact = new H5LoadImpl(mContext.getApplicationContext(), mYdWebView);

        // 增加长按返回图片功能：
        try {
            // Any exception is swallowed so the web view is still returned. That includes the
            // ClassCastException thrown when the activity is not a ComponentActivity.
            LongClickHandler longClickHandler = new LongClickHandler();
            longClickHandler.setWebView(mYdWebView);
            longClickHandler.setActivity((ComponentActivity) mContext);
            longClickHandler.initLongPress();
        } catch (Exception e) {

        }

        // 将文件选择的module 添加到WebView中去
        try {
            // The chooser module is put straight into the SDK instance's module cache under the
            // name "hybridFileChooser", and it is bound to this page's SDK instance before init
            // runs.
            Map<String, BaseH5Module> moduleHashMap = mH5SdkInstance.getH5ModuleCache();
            DFileChooserModule fileChooserModule = new DFileChooserModule();
            fileChooserModule.setH5SdkInstance(mH5SdkInstance);
            moduleHashMap.put("hybridFileChooser", fileChooserModule);
            fileChooserModule.init(null);
        } catch (Exception e) {
        }
        return mYdWebView;
    }

    public H5SdkInstance getH5SdkInstance() {
        return mH5SdkInstance;
    }

    public YdWebView getYdWebView() { return mYdWebView; }

    @Override
    public void loadDirectPushWithBefore(final String url, final boolean isExtra, final Map<String, Object> openPageParams, final H5LoadCallback loadCallback, IBeforeLoadCallback beforeLoadCallback) {
        LogUtils.getInstance().error("loadDirectPushWithBefore url:" + url + " isAction:" + isExtra);
        // The load call is dropped silently if createWebView has not run yet.
        if (mH5LoadContact != null) {
            mH5LoadContact.loadDirectPushWithBefore(url, isExtra, openPageParams, loadCallback, beforeLoadCallback);
        }
    }

    @Override
    public void loadDirectWithoutMix(String url, boolean isAction, Map<String, Object> openPageParams, H5LoadCallback loadCallback, IBeforeLoadCallback beforeLoadCallback) {
        if (mH5LoadContact != null) {
            mH5LoadContact.loadDirectWithoutMix(url, isAction, openPageParams, loadCallback, beforeLoadCallback);
        }
    }

    @Override
    public void loadH5ByDirectPush(String url, boolean isExtra, Map<String, Object> openPageParams, H5LoadCallback loadCallback) {
        // The three loadH5By* shortcuts pass a null before-load callback to their *WithBefore
        // counterparts.
        loadDirectPushWithBefore(url, isExtra, openPageParams, loadCallback, null);
    }

    @Override
    public void loadH5ByModuleName(String moduleName, Map<String, Object> params, H5LoadCallback loadCallback) {
        loadModuleWithBefore(moduleName, params, loadCallback, null);
    }

    @Override
    public void loadH5ByRouterPush(String url, Map<String, Object> params, H5LoadCallback loadCallback) {
        loadRouterPushWithBefore(url, params, loadCallback, null);
    }

    @Override
    public void loadModuleWithBefore(String moduleName, Map<String, Object> params, H5LoadCallback loadCallback, IBeforeLoadCallback beforeLoadCallback) {
        LogUtils.getInstance().error("loadModuleWithBefore moduleName:" + moduleName);
        if (mH5LoadContact != null) {
            mH5LoadContact.loadModuleWithBefore(moduleName, params, loadCallback, beforeLoadCallback);
        }
    }

    @Override
    public void loadRouterPushWithBefore(String url, Map<String, Object> params, H5LoadCallback loadCallback, IBeforeLoadCallback beforeLoadCallback) {
        LogUtils.getInstance().error("loadRouterPushWithBefore url:" + url);
        if (mH5LoadContact != null) {
            mH5LoadContact.loadRouterPushWithBefore(url, params, loadCallback, beforeLoadCallback);
        }
    }

    @Override
    public void onActivityBack() {
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityBack();
        }
    }

    @Override
    public void onActivityCreate() {
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityCreate();
        }
    }

    @Override
    public void onActivityDestroy() {
        // The web view is released before the SDK instance is notified, so modules that handle
        // onActivityDestroy no longer have a live view.
        onReleaseWebview();

        if (mH5SdkInstance != null) {
            // 标题栏按页面所在 Activity 的 hashCode 登记（H5TitleBar.setH5SdkInstance）
            YdH5SdkManager.getInstance().removePageCache(mH5SdkInstance.getContext().hashCode());
            mH5SdkInstance.onActivityDestroy();

            // The SDK instance is re-pointed at the application before the reference is dropped,
            // so anything still holding it no longer reaches the destroyed activity.
            mH5SdkInstance.setContext(YdLocalConfigManage.getInstance().getApplication());
            mH5SdkInstance = null;
        }
    }

    @Override
    public void onActivityPause() {
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityPause();
        }

        try {
            if (mYdWebView != null) {
                // Page scripts can listen for a document "pause" event; the script result is
                // ignored because the callback is null.
                mYdWebView.evaluateJavascript("document.dispatchEvent(new CustomEvent('pause'));", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onActivityResume() {
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityResume();
        }

        try {
            if (mYdWebView != null) {
                // This mirrors onActivityPause, so scripts get a matching "resume" event after the
                // SDK instance has been resumed.
                mYdWebView.evaluateJavascript("document.dispatchEvent(new CustomEvent('resume'));", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityStart() {
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityStart();
        }
    }

    @Override
    public void onActivityStop() {
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onActivityStop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mH5SdkInstance != null) {
            mH5SdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
