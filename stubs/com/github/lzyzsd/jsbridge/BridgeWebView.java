// Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge, not served): a JS bridge over the platform WebView.
// When a page finishes loading, window.WebViewJavascriptBridge (callHandler, registerHandler, send, init) is put into it;
// messages go through a JavascriptInterface one way and evaluateJavascript the other. What the page sends reaches Java
// as JSON text (JSON.stringify of the page's value); strings Java sends reach the page as they are.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";

    /** The page side of the bridge; it talks to Java through the object named NATIVE_NAME. */
    private static final String BRIDGE_JS = "(function () {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var nativePipe = window." + NATIVE_NAME + ";"
            + "var messageHandlers = {};"
            + "var responseCallbacks = {};"
            + "var fallbackHandler = null;"
            + "var uniqueId = 1;"
            + "function toJson(value) { return value === undefined ? null : JSON.stringify(value); }"
            + "function callHandler(handlerName, data, responseCallback) {"
            + "  if (typeof data === 'function') { responseCallback = data; data = undefined; }"
            + "  var callbackId = null;"
            + "  if (typeof responseCallback === 'function') {"
            + "    callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();"
            + "    responseCallbacks[callbackId] = responseCallback;"
            + "  }"
            + "  nativePipe.send(handlerName == null ? '' : String(handlerName), toJson(data), callbackId);"
            + "}"
            + "function handleMessageFromNative(message) {"
            + "  if (message.responseId) {"
            + "    var callback = responseCallbacks[message.responseId];"
            + "    delete responseCallbacks[message.responseId];"
            + "    if (callback) { callback(message.responseData); }"
            + "    return;"
            + "  }"
            + "  var respond = function () {};"
            + "  if (message.callbackId) {"
            + "    var callbackId = message.callbackId;"
            + "    respond = function (responseData) { nativePipe.respond(callbackId, toJson(responseData)); };"
            + "  }"
            + "  var handler = messageHandlers[message.handlerName] || fallbackHandler;"
            + "  if (handler) { handler(message.data, respond); }"
            + "}"
            + "var bridge = {"
            + "  init: function (messageHandler) { fallbackHandler = messageHandler; },"
            + "  send: function (data, responseCallback) { callHandler(null, data, responseCallback); },"
            + "  callHandler: callHandler,"
            + "  registerHandler: function (handlerName, handler) { messageHandlers[handlerName] = handler; },"
            + "  _handleMessageFromNative: handleMessageFromNative"
            + "};"
            + "window.WebViewJavascriptBridge = bridge;"
            + "var readyEvent = document.createEvent('Events');"
            + "readyEvent.initEvent('WebViewJavascriptBridgeReady');"
            + "readyEvent.bridge = bridge;"
            + "document.dispatchEvent(readyEvent);"
            + "})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private Gson gson = new Gson();
    /** Messages for the page held until its bridge is in; null while the page can take them. */
    private List<String> startupMessages = new ArrayList<>();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativePipe(this), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient());
    }

    /** The Gson that writes the messages for the page. */
    public void setGson(Gson gson) {
        this.gson = gson;
    }

    /** Takes the page's calls whose handler name is not registered (and its send calls). */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Calls the handler the page registered under handlerName; the page's answer goes to callBack. */
    public void callHandler(final String handlerName, final String data, final CallBackFunction callBack) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                JsonObject message = new JsonObject();
                message.addProperty("handlerName", handlerName);
                message.addProperty("data", data);
                if (callBack != null) {
                    String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                    responseCallbacks.put(callbackId, callBack);
                    message.addProperty("callbackId", callbackId);
                }
                queueMessage(gson.toJson(message));
            }
        });
    }

    /** A new page is loading: messages wait until its bridge is in. */
    void onBridgePageStarted() {
        if (startupMessages == null) {
            startupMessages = new ArrayList<>();
        }
    }

    /** Puts the bridge into the loaded page and hands it the messages that waited. */
    void onBridgePageFinished() {
        evaluateJavascript(BRIDGE_JS, null);
        List<String> waiting = startupMessages;
        startupMessages = null;
        if (waiting != null) {
            for (String message : waiting) {
                queueMessage(message);
            }
        }
    }

    private void queueMessage(String messageJson) {
        if (startupMessages != null) {
            startupMessages.add(messageJson);
        } else {
            evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + messageJson + ");", null);
        }
    }

    private void handleMessageFromPage(String handlerName, String data, final String callbackId) {
        CallBackFunction responseFunction = new CallBackFunction() {
            @Override
            public void onCallBack(final String responseData) {
                if (callbackId == null) {
                    return;
                }
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        JsonObject response = new JsonObject();
                        response.addProperty("responseId", callbackId);
                        response.addProperty("responseData", responseData);
                        queueMessage(gson.toJson(response));
                    }
                });
            }
        };
        BridgeHandler handler = handlerName == null || handlerName.isEmpty() ? null : messageHandlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(data, responseFunction);
        }
    }

    private void handleResponseFromPage(String callbackId, String data) {
        CallBackFunction callBack = responseCallbacks.remove(callbackId);
        if (callBack != null) {
            callBack.onCallBack(data);
        }
    }

    private void runOnMainThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    /**
     * The object the page calls (on the WebView's JavaBridge thread); each call is handed to the main thread. Public so
     * the WebView can reach its methods.
     */
    public static final class NativePipe {

        private final BridgeWebView webView;

        NativePipe(BridgeWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            webView.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    webView.handleMessageFromPage(handlerName, data, callbackId);
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            webView.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    webView.handleResponseFromPage(callbackId, data);
                }
            });
        }
    }
}
