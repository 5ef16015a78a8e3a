package com.prisalin.ydx5webview.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;

import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;
import com.prisalin.ydx5webview.jsbridge.callback.YdOnReturnValue;
import com.prisalin.ydx5webview.jsbridge.defalult.DefaultView;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class YdWebViewTest {

    /** Records what the bridge sends to the page instead of running it. */
    static class RecordingWebView extends YdWebView {
        final List<String> scripts = new ArrayList<>();

        RecordingWebView(Context context) {
            super(context);
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
        }
    }

    public static class EchoModule extends BaseH5Module {
        static int created;

        public EchoModule() {
            created++;
        }

        @JavascriptInterface
        public String echo(Object args) throws Exception {
            return ((JSONObject) args).getString("text") + "@" + (getContext() instanceof Activity);
        }

        @JavascriptInterface
        public void later(Object args, YdCompletionHandler<JSONObject> handler) throws Exception {
            handler.setProgressData(new JSONObject().put("progress", 0.5));
            handler.complete(new JSONObject().put("done", args));
        }

        public String hidden(Object args) {
            return "no";
        }
    }

    private Activity activity;
    private RecordingWebView webView;
    private H5SdkInstance instance;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        YdH5ModuleManager.getInstance().registerModule(EchoModule.class, "echo");
        webView = new RecordingWebView(new MutableContextWrapper(activity));
        instance = new H5SdkInstance(activity);
        webView.setH5SdkInstance(instance);
    }

    @Test
    public void setH5SdkInstanceLinksTheWebView() {
        assertSame(webView, instance.getWebView());
    }

    @Test
    public void syncCallInstantiatesAndCachesTheModule() throws Exception {
        int before = EchoModule.created;
        JSONObject ret = new JSONObject(webView.call("echo.echo", "{\"data\":{\"text\":\"hi\"}}"));
        assertEquals(0, ret.getInt("code"));
        assertEquals("hi@true", ret.getString("data"));
        webView.call("echo.echo", "{\"data\":{\"text\":\"again\"}}");
        assertEquals(before + 1, EchoModule.created);
        assertTrue(instance.getH5ModuleCache().get("echo") instanceof EchoModule);
    }

    @Test
    public void asyncCallAnswersThroughTheCallbackFunction() throws Exception {
        JSONObject ret = new JSONObject(webView.call("echo.later", "{\"data\":7,\"callbackId\":\"cb1\"}"));
        assertEquals(0, ret.getInt("code"));
        ShadowLooper.idleMainLooper();
        assertEquals(2, webView.scripts.size());
        assertTrue(webView.scripts.get(0).contains("{\"progress\":0.5}"));
        assertFalse(webView.scripts.get(0).contains("delete"));
        assertTrue(webView.scripts.get(1).contains("{\"done\":7}"));
        assertTrue(webView.scripts.get(1).contains("delete window[\"cb1\"]"));
    }

    @Test
    public void unknownOrUnannotatedMethodsAnswerAnError() throws Exception {
        assertEquals(-1, new JSONObject(webView.call("echo.hidden", "{\"data\":1}")).getInt("code"));
        assertEquals(-1, new JSONObject(webView.call("echo.missing", "{}")).getInt("code"));
        assertEquals(-1, new JSONObject(webView.call("nobody.echo", "{}")).getInt("code"));
    }

    @Test
    public void innerModuleAnswersHasNativeMethod() throws Exception {
        String ns = YdWebView.INNER_NAMESPACE;
        assertTrue(new JSONObject(webView.call(ns + ".hasNativeMethod", "{\"data\":{\"name\":\"echo.later\",\"type\":\"asyn\"}}")).getBoolean("data"));
        assertFalse(new JSONObject(webView.call(ns + ".hasNativeMethod", "{\"data\":{\"name\":\"echo.echo\",\"type\":\"asyn\"}}")).getBoolean("data"));
        assertTrue(new JSONObject(webView.call(ns + ".hasNativeMethod", "{\"data\":{\"name\":\"echo.echo\",\"type\":\"syn\"}}")).getBoolean("data"));
    }

    @Test
    public void callHandlerWaitsForInitThenTakesTheReturnValue() throws Exception {
        final List<Object> values = new ArrayList<>();
        webView.callHandler("TopBarRight", new Object[]{"a", 1}, new YdOnReturnValue<Object>() {
            @Override
            public void onValue(Object value) {
                values.add(value);
            }
        });
        ShadowLooper.idleMainLooper();
        assertTrue(webView.scripts.isEmpty());

        webView.call(YdWebView.INNER_NAMESPACE + ".yjsinit", "{}");
        ShadowLooper.idleMainLooper();
        assertEquals(1, webView.scripts.size());
        String script = webView.scripts.get(0);
        assertTrue(script.startsWith(YdWebView.JS_RECEIVER + "("));
        JSONObject callInfo = new JSONObject(script.substring(script.indexOf('(') + 1, script.length() - 1));
        assertEquals("TopBarRight", callInfo.getString("method"));
        assertEquals(new JSONArray("[\"a\",1]").toString(), callInfo.getString("data"));
        int id = callInfo.getInt("callbackId");

        webView.call(YdWebView.INNER_NAMESPACE + ".returnValue", "{\"data\":{\"id\":" + id + ",\"complete\":true,\"data\":\"ok\"}}");
        ShadowLooper.idleMainLooper();
        assertEquals(1, values.size());
        assertEquals("ok", values.get(0));

        webView.callHandler("again", null);
        ShadowLooper.idleMainLooper();
        assertEquals(2, webView.scripts.size());
    }

    @Test
    public void aNewPageQueuesCallsUntilItsBridgeStartsAndALinkLoadsOnce() throws Exception {
        webView.call(YdWebView.INNER_NAMESPACE + ".yjsinit", "{}");
        WebViewClient client = webView.getWebViewClient();
        client.onPageStarted(webView, "https://example.test/next.html", null);
        webView.callHandler("TopBarRight", null);
        ShadowLooper.idleMainLooper();
        assertTrue(webView.scripts.isEmpty());
        webView.call(YdWebView.INNER_NAMESPACE + ".yjsinit", "{}");
        ShadowLooper.idleMainLooper();
        assertEquals(1, webView.scripts.size());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.test/other.html"));
    }

    @Test
    public void progressBarViewIsAddedToTheWebView() {
        DefaultView.ProgressBarView bar = new DefaultView.ProgressBarView();
        webView.setProgressBarView(bar, activity);
        assertNotNull(bar.getView());
        ViewParent parent = bar.getView().getParent();
        while (parent != null && parent != webView) {
            parent = parent.getParent();
        }
        assertSame(webView, parent);
    }
}
