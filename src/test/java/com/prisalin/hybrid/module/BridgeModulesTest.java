package com.prisalin.hybrid.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.hybrid.WebActivity;
import com.prisalin.hybrid.WebActivityTest;
import com.prisalin.ydcabin.h5wutong.WuTongWebViewActivity;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.ydx5webview.jsbridge.YdWebView;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

/** The JS bridge of an H5 screen as its page calls it: _ydbridge.call("ns.method", JSON) with CabinApp's set-up. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BridgeModulesTest {
    private GatewayServer gateway;
    private WebActivity activity;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        gateway = new GatewayServer();
        gateway.start(LaunchApp.gatewayPort());
        activity = WebActivityTest.open(gateway.url() + "h5/demo", false, new HashMap<>());
        web = WebActivityTest.systemView(activity);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void httpRequestGoesThroughTheAppsNetToTheGatewayAndAnswersTheCallback() throws Exception {
        WebActivityTest.callBridge(web, "http.request", "{\"data\":{\"action\":\"ydCommanderReportSys.v1.updateNotice.notice\","
                + "\"version\":\"V1.0\",\"params\":{}},\"callbackId\":\"cb1\"}");
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("cb1"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("window[\"cb1\"]"));
        assertTrue(script, script.contains("\\\"errorcode\\\":\\\"SUCCESS\\\""));
    }

    @Test
    public void httpRequestAnsweredWithAnErrorPageGivesThePageCode1() throws Exception {
        // the gateway stand-in answers every POST with JSON: a plain server on its port answers as a proxy in front of a down gateway does
        gateway.stop();
        NanoHTTPD proxy = new NanoHTTPD("127.0.0.1", LaunchApp.gatewayPort()) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse(Response.Status.SERVICE_UNAVAILABLE, "text/html",
                        "<html><head><title>503 Service Unavailable</title></head><body><h1>503 Service Unavailable</h1></body></html>");
            }
        };
        proxy.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        try {
            WebActivityTest.callBridge(web, "http.request", "{\"data\":{\"action\":\"ydCommanderReportSys.v1.updateNotice.notice\","
                    + "\"version\":\"V1.0\",\"params\":{}},\"callbackId\":\"cb1\"}");
            LaunchApp.runUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("cb1"));
        } finally {
            proxy.stop();
        }
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("window[\"cb1\"]"));
        assertTrue(script, script.contains("\\\"code\\\":1"));
    }

    @Test
    public void navigatorPushOpensTheScreenThroughTheAppsDispatcher() throws Exception {
        WebActivityTest.callBridge(web, "navigator.push",
                "{\"data\":{\"pageAction\":\"report_daily\",\"params\":{\"day\":\"2026-12-15\"}},\"callbackId\":\"cb2\"}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WuTongWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("report_daily", next.getStringExtra("h5Url"));
        assertTrue(next.getBooleanExtra("isAction", false));
        assertEquals("{\"day\":\"2026-12-15\"}", next.getStringExtra("options"));
    }

    @Test
    public void everyNamespaceHybridInitRegistersAnswersHasNativeMethod() throws Exception {
        String[][] methods = {{"navigator.push", "asyn"}, {"http.request", "asyn"}, {"common.getAppInfo", "syn"},
                {"statusBar.setStatusBarStyle", "syn"}, {"YDZTStorage.setItem", "syn"}};
        for (String[] m : methods) {
            String ret = WebActivityTest.callBridge(web, YdWebView.INNER_NAMESPACE + ".hasNativeMethod",
                    "{\"data\":{\"name\":\"" + m[0] + "\",\"type\":\"" + m[1] + "\"}}");
            assertTrue(m[0], new JSONObject(ret).getBoolean("data"));
        }
    }

    @Test
    public void closePageClosesTheScreen() throws Exception {
        WebActivityTest.callBridge(web, YdWebView.INNER_NAMESPACE + ".closePage", "{}");
        assertTrue(activity.isFinishing());
    }
}
