package com.prisalin.hybrid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.ydx5webview.jsbridge.YdWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The H5 container screen as the app opens it (CabinApp from the manifest, pages from the gateway stand-in). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebActivityTest {
    private GatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new GatewayServer();
        gateway.start(LaunchApp.gatewayPort());
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** launchH5Activity from a screen, as PotentialMapActivity does; the started WebActivity is built. */
    public static WebActivity open(String url, boolean isAction, HashMap<String, Object> options) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.launchH5Activity(host, url, isAction, options);
        Intent intent = shadowOf(host).getNextStartedActivity();
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public static WebView systemView(WebActivity activity) {
        return (WebView) activity.getYdx5Web().getView();
    }

    /** What the page's script does: _ydbridge.call("ns.method", JSON.stringify({data: ...})). */
    public static String callBridge(WebView web, String method, String args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(YdWebView.BRIDGE_NAME);
        String ret = (String) bridge.getClass().getMethod("call", String.class, String.class).invoke(bridge, method, args);
        ShadowLooper.idleMainLooper();
        return ret;
    }

    @Test
    public void opensThePageServedHereAndItsScriptSetsTheTitleBar() throws Exception {
        String url = gateway.url() + "h5/demo";
        WebActivity activity = open(url, false, new HashMap<>());
        WebView web = systemView(activity);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(html);
        title.find();
        callBridge(web, "navigator.setNavBarTitle", "{\"data\":{\"title\":\"" + title.group(1) + "\"}}");

        TextView tvTitle = activity.findViewById(R.id.yd_h5_tv_title);
        assertEquals("网点日报", tvTitle.getText().toString());
        assertEquals(View.VISIBLE, tvTitle.getVisibility());
    }

    @Test
    public void pushUiConfigSetsTitleAndRightButton() {
        HashMap<String, Object> uiConfig = new HashMap<>();
        uiConfig.put("center", "{\"title\":\"日报\"}");
        uiConfig.put("right", "{\"title\":\"分享\"}");
        HashMap<String, Object> options = new HashMap<>();
        options.put("pushUiConfig", uiConfig);
        WebActivity activity = open(gateway.url() + "h5/demo", false, options);

        assertEquals("日报", ((TextView) activity.findViewById(R.id.yd_h5_tv_title)).getText().toString());
        TextView right = activity.findViewById(R.id.yd_h5_tv_right);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yd_h5_fl_right).getVisibility());
        assertEquals("分享", right.getText().toString());
    }

    @Test
    public void fileInputOfDocumentsOpensTheSystemPickerAndHandsItsChoiceToThePage() {
        WebActivity activity = open(gateway.url() + "h5/demo", false, new HashMap<>());
        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        WebView web = systemView(activity);
        web.getWebChromeClient().onShowFileChooser(web, chosen::set, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{".pdf"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertNull(chosen.get());
        Uri doc = Uri.parse("content://docs/report.pdf");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(doc));
        assertArrayEquals(new Uri[]{doc}, chosen.get());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longPressOnAPageImageSavesItToTheGallery() throws Exception {
        WebActivity activity = open(gateway.url() + "h5/demo", false, new HashMap<>());
        WebView web = systemView(activity);
        String image = gateway.url() + "h5/stamp.png";
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        // the gallery: the stream written for the row the save inserts (ids are shared with the analytics' rows)
        java.io.ByteArrayOutputStream gallery = new java.io.ByteArrayOutputStream();
        for (int id = 0; id < 50; id++) {
            shadowOf(activity.getContentResolver()).registerOutputStream(
                    Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id), gallery);
        }
        // the press as the web view's long-click listener receives it (WebView.performLongClick needs a window)
        shadowOf(web).getOnLongClickListener().onLongClick(web);

        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        try (InputStream in = new URL(image).openStream()) {
            assertArrayEquals(in.readAllBytes(), gallery.toByteArray());
        }
    }

    @Test
    public void waterMarkOptionOverlaysThePageAndThePageCanHideIt() throws Exception {
        HashMap<String, Object> mark = new HashMap<>();
        mark.put("mark", "张三 10000001");
        HashMap<String, Object> options = new HashMap<>();
        options.put("waterMark", mark);
        WebActivity activity = open(gateway.url() + "h5/demo", false, options);
        View overlay = activity.findViewById(R.id.hybrid_water_mark_fl);
        assertEquals(activity.findViewById(R.id.hybrid_h5_container), overlay.getParent());
        assertEquals("WatermarkDrawable", overlay.getBackground().getClass().getSimpleName());

        callBridge(systemView(activity), "navigator.waterMark", "{\"data\":{\"showMark\":false}}");
        assertNull(activity.findViewById(R.id.hybrid_water_mark_fl));
    }
}
