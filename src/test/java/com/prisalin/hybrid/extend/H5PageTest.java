package com.prisalin.hybrid.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prisalin.configuration.ConfigCenterHelper;
import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.hybrid.R;
import com.prisalin.hybrid.WebActivity;
import com.prisalin.hybrid.module.NavigatorInfoInterface;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.ydrouter.YdRouterManager;
import com.prisalin.ydx5webview.jsbridge.YdH5SdkManager;
import com.prisalin.ydx5webview.jsbridge.YdWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

/** The embeddable H5 page as native screens use it (HomeFragment, WuTong* screens): created in a host, then loaded. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class H5PageTest {
    private GatewayServer gateway;
    private AppCompatActivity host;
    private H5Page page;
    private YdWebView web;

    @Before
    public void setUp() throws Exception {
        gateway = new GatewayServer();
        gateway.start(LaunchApp.gatewayPort());
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        page = new H5Page();
        web = (YdWebView) page.createWebView(host, null);
        host.setContentView(web);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void loadsAPageServedHereWithItsOptionsForTheScript() {
        String url = gateway.url() + "h5/demo";
        HashMap<String, Object> options = new HashMap<>();
        options.put("empCode", "10000001");
        AtomicReference<String> loaded = new AtomicReference<>();
        page.loadH5ByDirectPush(url, false, options, loaded::set);
        ShadowLooper.idleMainLooper();

        WebView sys = (WebView) web.getView();
        assertEquals(url, loaded.get());
        assertEquals(url, shadowOf(sys).getLastLoadedUrl());
        NavigatorInfoInterface info = (NavigatorInfoInterface) shadowOf(sys).getJavascriptInterface("navigatorInfo");
        assertEquals("{\"empCode\":\"10000001\"}", info.getNavigatorInfo());
    }

    @Test
    public void pageImagesUnderTheLocalImagePrefixComeThroughTheAppsCache() throws Exception {
        String image = gateway.url() + "files/h5/stamp.png?y-image";
        WebView sys = (WebView) web.getView();
        WebResourceResponse response = shadowOf(sys).getWebViewClient().shouldInterceptRequest(sys, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(image); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        });
        assertNotNull(response);
        assertTrue(response.getData().read() >= 0);
    }

    @Test
    public void unknownRouterActionShowsTheConfigErrorAndPullsTheConfigAgain() throws Exception {
        YdRouterManager.getInstance().configCache = new HashMap<>();
        // an earlier test's pull may have left the router module in the config centre
        ConfigCenterHelper.getInstance().deleteConfig("router", null);
        page.loadH5ByDirectPush("report_daily", true, new HashMap<>(), null);
        String error = host.getString(R.string.hybrid_config_error);
        LaunchApp.runUntil(() -> shows(web, error));
        assertTrue(shows(web, error));

        // the pulled router config reaches the router through the config centre's change event
        LaunchApp.runUntil(() -> YdRouterManager.getInstance().getActionContent("report_daily") != null);
        assertEquals("report/daily", YdRouterManager.getInstance().getActionContent("report_daily").getString("js"));
    }

    @Test
    public void closingTheScreenDropsItsTitleBarFromTheSdk() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.launchH5Activity(from, gateway.url() + "h5/demo", false, new HashMap<>());
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        int key = controller.get().hashCode();
        assertNotNull(YdH5SdkManager.getInstance().getActivityNavBarSetter(key));
        controller.pause().stop().destroy();
        assertNull(YdH5SdkManager.getInstance().getActivityNavBarSetter(key));
    }
}
