/*
 * Base class for bridge network requests. The three-argument request ignores the SDK instance and
 * forwards to the two-argument one, which does nothing, so subclasses override whichever form they
 * need.
 */
package com.prisalin.ydx5webview.jsbridge.net;

import com.alibaba.fastjson.JSONObject;
import com.prisalin.ydx5webview.jsbridge.H5SdkInstance;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;

public abstract class AbstractH5Net {

    /**
     * js 调用Android接口，传递数据
     */
    public void request(final JSONObject requestParam, final YdCompletionHandler<String> onReturnValue) {
    }

    /**
     * js 调用Android接口，传递数据
     */
    public void request(final JSONObject requestParam, final YdCompletionHandler<String> onReturnValue, H5SdkInstance h5SdkInstance) {
        request(requestParam, onReturnValue);
    }
}
