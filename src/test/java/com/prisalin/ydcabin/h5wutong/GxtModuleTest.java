package com.prisalin.ydcabin.h5wutong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.prisalin.hybrid.WebActivityTest;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.ydcabin.launch.LoggedInTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The app's own bridge modules as an H5 screen's page calls them: _ydbridge.call("gxt.clientRegistedMethod", ...). */
public class GxtModuleTest extends LoggedInTest {
    private WuTongWebViewActivity page;
    private WebView web;

    @Before
    public void openPage() {
        Intent intent = new Intent(app, WuTongWebViewActivity.class).putExtra("h5Url", gateway.url() + "h5/demo")
                .putExtra("options", "{}");
        page = Robolectric.buildActivity(WuTongWebViewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        web = (WebView) page.getYdx5Web().getView();
    }

    /** The page's call with its JSON; the answer its callback gets (null when none comes). */
    private String call(String method, String data) throws Exception {
        String cb = "cb" + System.nanoTime();
        WebActivityTest.callBridge(web, method, "{\"data\":" + data + ",\"callbackId\":\"" + cb + "\"}");
        LaunchApp.runUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(cb));
        String js = String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
        return js.contains(cb) ? js : null;
    }

    @Test
    public void actionsAnswerFromTheUserAndDevice() throws Exception {
        String user = call("gxt.clientRegistedMethod", "{\"actionID\":\"1\"}");
        assertTrue(user, user.contains("张三") && user.contains("10000001"));
        String header = call("gxt.clientRegistedMethod", "{\"actionID\":\"9\"}");
        assertTrue(header, header.contains("ydCommanderClientType") && header.contains("android"));
        String canOpen = call("gxt.clientRegistedMethod", "{\"actionID\":\"30\",\"param\":{\"url\":\"com.none.app\"}}");
        assertTrue(canOpen, canOpen.contains("canOpen") && canOpen.contains("false"));
        // an action this version lacks, and an action without its param
        call("gxt.clientRegistedMethod", "{\"actionID\":\"77\"}");
        assertEquals("该版本暂不支持，请尝试升级到最新版本!", ShadowToast.getTextOfLatestToast());
        call("gxt.clientRegistedMethod", "{\"actionID\":\"12\"}");
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
