package com.prisalin.ydcabin.h5wutong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.prisalin.configuration.YdConfigManage;
import com.prisalin.hybrid.WebActivityTest;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.function.MainActivity;
import com.prisalin.ydcabin.fileOpen.ShowActivity;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.ydcabin.launch.LoggedInTest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The token, document and file bridges and the marketing pop-up, as an H5 screen's page and the SDKs reach them. */
public class AppModulesTest extends LoggedInTest {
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

    private String call(String method, String data) throws Exception {
        String cb = "cb" + System.nanoTime();
        WebActivityTest.callBridge(web, method, "{\"data\":" + data + ",\"callbackId\":\"" + cb + "\"}");
        LaunchApp.runUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(cb));
        String js = String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
        return js.contains(cb) ? js : null;
    }

    @Test
    public void tokenAndTicketOfTheUser() throws Exception {
        String token = call("appToken.appToken", "{}");
        assertTrue(token, token.contains("gxt") && token.contains("user-token-1001"));
        String ticket = call("appToken.appTicket", "{}");
        assertTrue(ticket, ticket.contains("\\\"ticket\\\":\\\"") && !ticket.contains("{}"));
    }

    @Test
    public void tokenInvalidLogsOutWithTheCodesMessageOrOnlyShowsTheMessage() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        WebActivityTest.callBridge(web, "appToken.tokenInvalid", "{\"data\":{\"msg\":\"请稍后\",\"pushToLogin\":false}}");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("请稍后"));
        assertNotNull(AppData.getCurrentUser());
        WebActivityTest.callBridge(web, "appToken.tokenInvalid", "{\"data\":{\"code\":\"TOKEN_EXPIRED\",\"msg\":\"过期\"}}");
        ShadowLooper.idleMainLooper();
        assertEquals("网关登录信息失效！", ShadowToast.getTextOfLatestToast());
        assertNull(AppData.getCurrentUser());
    }

    /** The config centre's pull, as AppObserver sends it at the app's start, until it has answered. */
    public static void pullConfig() throws InterruptedException {
        AtomicBoolean pulled = new AtomicBoolean();
        YdConfigManage.getInstance().pullConfig(new HashMap<>(), new YdConfigManage.OnPullConfigListener() {
            @Override public void onFail(String stateCode) { }
            @Override public void onSuccess(String path) { pulled.set(true); }
        });
        LaunchApp.runUntil(pulled::get);
    }

    @Test
    public void scanAndCustomerPagesAndLocation() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("scan.text", "YD1234567890");
        WebActivityTest.callBridge(web, "appToken.callQRCodeScan", "{\"data\":{},\"callbackId\":\"scan\"}");
        Intent scan = shadowOf(page).getNextStartedActivityForResult().intent;
        ActivityController<Activity> scanner = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(scan.getComponent().getClassName()), scan).setup();
        shadowOf(page).receiveResult(scan, shadowOf(scanner.get()).getResultCode(), shadowOf(scanner.get()).getResultIntent());
        System.clearProperty("scan.text");
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().contains("YD1234567890"));

        // the config centre's pull (AppObserver's, at the app's start) names the module of the customer pages
        pullConfig();
        call("appToken.clientRegistedMethod", "{\"actionID\":2,\"param\":{\"sellerId\":\"S1\"}}");
        Intent followUp = shadowOf(app).getNextStartedActivity();
        assertEquals("dc-map-h5", followUp.getStringExtra("h5Url"));
        assertTrue(followUp.getStringExtra("options"), followUp.getStringExtra("options").contains("PageFollowUp"));
        WuTongWebViewActivity map = Robolectric.buildActivity(WuTongWebViewActivity.class, followUp).setup().get();
        LaunchApp.runUntil(() -> String.valueOf(((WebView) map.getYdx5Web().getView()).getUrl()).contains("dc-map"));
        assertTrue(((WebView) map.getYdx5Web().getView()).getUrl(), ((WebView) map.getYdx5Web().getView()).getUrl().contains("dc-map"));

        String location = call("appToken.clientRegistedMethod", "{\"actionID\":3}");
        assertTrue(location, location.contains("31.23") && location.contains("121.47"));
    }

    /** Under the start's native graphics, whose bitmap decoding needs java.io opened to it (the build's java arguments). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraAndAlbumPhotosComeBackAsBase64() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebActivityTest.callBridge(web, "appToken.callCamera", "{\"data\":{},\"callbackId\":\"photo\"}");
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertTrue(output.toString(), output.toString().startsWith("content://com.prisalin.ydcabin.file.path.share/"));
        File photo = new File(Environment.isExternalStorageEmulated() ? app.getExternalCacheDir() : app.getCacheDir(), "fromCamera.jpg");
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().contains("window[\"photo\"]"));

        // the album's pick, a content address, is copied and answered the same way
        WebActivityTest.callBridge(web, "appToken.callAlbum", "{\"data\":{},\"callbackId\":\"album\"}");
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://media/external/images/media/9");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        LocalMedia media = new LocalMedia();
        media.setPath(picked.toString());
        page.onActivityResult(album.requestCode, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().contains("window[\"album\"]"));
    }

    @Test
    public void documentIsDownloadedFromTheServerAndHandedToTheViewer() throws Exception {
        WebActivityTest.callBridge(web, "document.open", "{\"data\":{\"url\":\"" + gateway.url() + "files/docs/notice.pdf\"}}");
        Intent show = shadowOf(app).getNextStartedActivity();
        ShowActivity activity = Robolectric.buildActivity(ShowActivity.class, show).setup().get();
        LaunchApp.runUntil(activity::isFinishing);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString(), view.getData().toString().endsWith(".pdf"));
    }

    @Test
    public void fileInputGetsThePickedImages() throws Exception {
        WebActivityTest.callBridge(web, "file.openFile", "{\"data\":{}}");
        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        web.getWebChromeClient().onShowFileChooser(web, chosen::set, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN_MULTIPLE; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        assertNotNull(chosen.get());
        assertEquals(image, chosen.get()[0]);
    }

    @Test
    public void popupLinkClickOpensTheWebPage() {
        System.setProperty("sensorsfocus.popup.link", gateway.url() + "h5/demo");
        Robolectric.buildActivity(Activity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WuTongWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(gateway.url() + "h5/demo", next.getStringExtra("h5Url"));
    }
}
