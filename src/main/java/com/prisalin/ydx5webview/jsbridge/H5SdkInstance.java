/*
 * Holds per-page bridge state: the context, an image loader adapter, the web view, and a map of
 * module instances keyed by name. Host activity lifecycle callbacks, permission results and
 * activity results are fanned out to every non-null module in that map. fireEvent calls a named
 * handler in the page and hands its reply to a listener. This class never adds entries itself; the
 * private map is reachable for filling only through getH5ModuleCache. After onActivityDestroy the
 * map is null, so later lifecycle calls do nothing and the getter returns null.
 */
package com.prisalin.ydx5webview.jsbridge;

import android.content.Context;
import android.content.Intent;

import com.prisalin.ydx5webview.jsbridge.adapter.IH5ImgLoaderAdapter;
import com.prisalin.ydx5webview.jsbridge.callback.FireEventListener;
import com.prisalin.ydx5webview.jsbridge.callback.H5ActivityLifecycle;
import com.prisalin.ydx5webview.jsbridge.callback.YdOnReturnValue;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 管理SDK实例
 */
public final class H5SdkInstance implements H5ActivityLifecycle {


    /**
     * 上下文
     */
    private Context context;

    /**
     * 图片加载适配器
     */
    private IH5ImgLoaderAdapter h5ImgLoaderAdapter;

    /**
     * H5功能模块缓存
     */
    private Map<String, BaseH5Module> h5ModuleCache;


    /**
     * 依赖的webView
     */
    private YdWebView webView;


    /**
     * Starts with an empty module map. The web view and image loader adapter stay null until their
     * setters are called.
     */
    public H5SdkInstance(Context context) {
        this.context = context;
        this.h5ModuleCache = new HashMap<>();
    }

    /**
     * Does nothing when no web view has been set, so events fired too early are dropped and the
     * listener is never called. A null listener is allowed; the page's reply is then discarded.
     */
    public  <T> void fireEvent(final String event, Object[] params, final FireEventListener<T> fireEventListener) {
        if (webView != null) {
            webView.callHandler(event, params, new YdOnReturnValue<T>() {
                @Override
                public void onValue(T jsonResult) {
                    if (fireEventListener != null) {
                        fireEventListener.onValueCallback(jsonResult);
                    }
                }
            });
        }
    }

    public Context getContext() {
        return context;
    }

    public IH5ImgLoaderAdapter getH5ImgLoaderAdapter() {
        return h5ImgLoaderAdapter;
    }

    public Map<String, BaseH5Module> getH5ModuleCache() {
        return h5ModuleCache;
    }

    public YdWebView getWebView() {
        return webView;
    }

    /**
     * Every forwarding method checks the map for null (after destroy) and for emptiness, then
     * calls the same callback on each non-null module. Modules are visited in HashMap order, not
     * the order they were added.
     */
    @Override
    public void onActivityBack() {
        if (h5ModuleCache != null && !h5ModuleCache.isEmpty()) {
            for (Map.Entry<String, BaseH5Module> entry : h5ModuleCache.entrySet()) {
                BaseH5Module value = entry.getValue();
                if (value != null) {
                    value.onActivityBack();
                }
            }
        }
    }

    @Override
    public void onActivityCreate() {
        if (h5ModuleCache != null && !h5ModuleCache.isEmpty()) {
            for (Map.Entry<String, BaseH5Module> entry : h5ModuleCache.entrySet()) {
                BaseH5Module value = entry.getValue();
                if (value != null) {
                    value.onActivityCreate();
                }
            }
        }
    }

    @Override
    public void onActivityDestroy() {
        if (h5ModuleCache != null && !h5ModuleCache.isEmpty()) {
            // An explicit iterator is used because entries are removed during the walk; removing
            // inside a for-each loop would throw ConcurrentModificationException.
            Iterator<Map.Entry<String, BaseH5Module>> iterator = h5ModuleCache.entrySet().iterator();
            while (iterator.hasNext()){
                BaseH5Module value = iterator.next().getValue();
                if (value != null) {
                    value.onActivityDestroy();
                }
                // Each entry is removed after its destroy callback, including entries whose module
                // is null.
                iterator.remove();
            }
            // Dropping the map ends this instance's use for modules: a later create or resume
            // finds null and does nothing.
            h5ModuleCache = null;
        }
    }

    @Override
    public void onActivityPause() {
        if (h5ModuleCache != null && !h5ModuleCache.isEmpty()) {
            for (Map.Entry<String, BaseH5Module> entry : h5ModuleCache.entrySet()) {
                BaseH5Module value = entry.getValue();
                if (value != null) {
                    value.onActivityPause();
                }
            }
        }
    }

    /**
     * Every module receives every result unfiltered, so each module must check requestCode itself
     * to pick out its own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (h5ModuleCache != null && !h5ModuleCache.isEmpty()) {
            for (Map.Entry<String, BaseH5Module> entry : h5ModuleCache.entrySet()) {
                BaseH5Module value = entry.getValue();
                if (value != null) {
                    value.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onActivityResume() {
        if (h5ModuleCache != null && !h5ModuleCache.isEmpty()) {
            for (Map.Entry<String, BaseH5Module> entry : h5ModuleCache.entrySet()) {
                BaseH5Module value = entry.getValue();
                if (value != null) {
                    value.onActivityResume();
                }
            }
        }
    }

    @Override
    public void onActivityStart() {
        if (h5ModuleCache != null && !h5ModuleCache.isEmpty()) {
            for (Map.Entry<String, BaseH5Module> entry : h5ModuleCache.entrySet()) {
                BaseH5Module value = entry.getValue();
                if (value != null) {
                    value.onActivityStart();
                }
            }
        }
    }

    @Override
    public void onActivityStop() {
        if (h5ModuleCache != null && !h5ModuleCache.isEmpty()) {
            for (Map.Entry<String, BaseH5Module> entry : h5ModuleCache.entrySet()) {
                BaseH5Module value = entry.getValue();
                if (value != null) {
                    value.onActivityStop();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (h5ModuleCache != null && !h5ModuleCache.isEmpty()) {
            for (Map.Entry<String, BaseH5Module> entry : h5ModuleCache.entrySet()) {
                BaseH5Module value = entry.getValue();
                if (value != null) {
                    // Permission results are likewise sent to all modules, whichever one made the
                    // request.
                    value.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setH5ImgLoaderAdapter(IH5ImgLoaderAdapter h5ImgLoaderAdapter) {
        this.h5ImgLoaderAdapter = h5ImgLoaderAdapter;
    }

    /**
     * This must be set before fireEvent can reach the page; setting null makes fireEvent a no-op
     * again.
     */
    public void setWebView(YdWebView webView) {
        this.webView = webView;
    }
}
