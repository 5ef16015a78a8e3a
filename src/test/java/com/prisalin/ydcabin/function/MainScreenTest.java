package com.prisalin.ydcabin.function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;

import androidx.test.core.app.ApplicationProvider;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.prisalin.common_lib.config.Config;
import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.SplashActivity;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.function.login.activity.RegisterActivity;
import com.prisalin.ydcabin.function.main.Face2DetectActivity;
import com.prisalin.ydcabin.function.main.fragment.FragmentFactory;
import com.prisalin.ydcabin.function.main.fragment.HomeFragment;
import com.prisalin.ydcabin.function.main.fragment.IndexDataFragment;
import com.prisalin.ydcabin.function.main.fragment.NewTabFragment;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.ydcabin.listener.ModelActionCallBack;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main screen as a login reaches it, with the gateway stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainScreenTest {
    private GatewayServer gateway;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppData.user = null;
        LaunchApp.dropStaleReceivers();
        FragmentFactory.getFragmentCache().clear();
        app = ApplicationProvider.getApplicationContext();
        LaunchApp.useDevice(app);
        gateway = new GatewayServer();
        gateway.start(LaunchApp.gatewayPort());
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** Runs the main looper (and waits for the gateway's answers) until a screen opens another. */
    private Intent nextScreen() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The main screen as the splash opens it for user 13800000001's kept login. */
    private ActivityController<MainActivity> openMain() throws InterruptedException {
        LaunchApp.storeLogin("13800000001", "gw-token-1001");
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Robolectric.buildActivity(MainActivity.class, nextScreen()).setup();
    }

    @Test
    public void storedLoginRunsTheChecksIntoTheMainScreenWithFiveTabs() throws Exception {
        LaunchApp.storeLogin("13800000001", "gw-token-1001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // a white-listed user is not asked for the location first
        assertNull(shadowOf(splash).getLastRequestedPermission());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(MainActivity.isActive);
        assertTrue(FragmentFactory.getFragment(0).isVisible());
        for (int i = 4; i >= 0; i--) {
            main.tabViews[i].performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(FragmentFactory.getFragment(i).isVisible());
        }
    }

    @Test
    public void tabsSwitchByTheBarAndBackToHomeForTheH5AndTheMineBadgeCountsUnread() throws Exception {
        MainActivity main = openMain().get();
        main.findViewById(R.id.tv_tab_mine).performClick();
        assertEquals(4, main.currentIndex);
        LaunchApp.runUntil(() -> main.mineTagView.getVisibility() == View.VISIBLE);
        assertEquals("3", main.mineTagView.text);
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        main.dispatchToHome(new JSONObject("{\"actionID\":\"4\",\"actionParams\":{\"tab\":1}}"),
                new ModelActionCallBack() {
                    @Override
                    public void onResult(JSONObject result) {
                        answer.set(result);
                    }
                });
        assertEquals(0, main.currentIndex);
        assertTrue(FragmentFactory.getFragment(0).isVisible());
        assertEquals("{}", answer.get().toString());
    }

    @Test
    public void reloadFromTheH5RebuildsThePagesAndBackTwiceOnMineExits() throws Exception {
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        HomeFragment before = (HomeFragment) FragmentFactory.getFragment(0);
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("actionTag", "reload"));
        assertTrue(FragmentFactory.getFragment(0) != before && FragmentFactory.getFragment(0).isVisible());

        main.selectPage(4);
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void workOrderTabShowsOneTabPerMenuOfTheGateway() throws Exception {
        MainActivity main = openMain().get();
        main.findViewById(R.id.tv_tab_order).performClick();
        TabLayout tabs = ((NewTabFragment) FragmentFactory.getFragment(2)).tabLayout;
        LaunchApp.runUntil(() -> tabs.getTabCount() == 3);
        assertEquals("待办工单", tabs.getTabAt(0).getText().toString());
        assertEquals("我发起的", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void logoutEndsTheSessionAtTheGatewayAndReturnsToLogin() throws Exception {
        MainActivity main = openMain().get();
        main.selectPage(4);
        main.findViewById(R.id.tv_logout).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // once loginOut has reached the gateway, the kept login no longer refreshes
        LaunchApp.runUntil(() -> false);
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(RegisterActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void scanningASignInCodeSignsInAfterConfirming() throws Exception {
        System.setProperty("scan.text", "{\"label\":\"signIn\",\"key\":\"signin-hub-001\",\"id\":\"7\"}");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = openMain().get();
        main.selectPage(4);
        main.findViewById(R.id.tv_scan).performClick();
        ShadowLooper.idleMainLooper();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScanKitActivity.class.getName(), scan.getComponent().getClassName());
        ScanKitActivity scanner = Robolectric.buildActivity(ScanKitActivity.class, scan).setup().get();
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否签到?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchApp.runUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dataTabLoadsTheDataPageWithTheUsersToken() throws Exception {
        MainActivity main = openMain().get();
        main.findViewById(R.id.tv_tab_data).performClick();
        ShadowLooper.idleMainLooper();
        IndexDataFragment data = (IndexDataFragment) FragmentFactory.getFragment(1);
        assertEquals(Config.getJINSUANPAN() + AppData.getCurrentUser().getToken(), shadowOf(data.webView).getLastLoadedUrl());
    }

    @Test
    public void fingerprintToggleTurnsFingerprintLoginOnAfterAMatch() throws Exception {
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setHasEnrolledFingerprints(true);
        SPManager.getInstance().putBoolean("isGesture", true);
        MainActivity main = openMain().get();
        main.selectPage(4);
        main.findViewById(R.id.tv_finger).performClick();
        ShadowLooper.idleMainLooper();
        fingerprints.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertTrue(SPManager.getInstance().getBoolean("isFinger", false));
        assertFalse(SPManager.getInstance().getBoolean("isGesture", true));
    }

    @Test
    public void scanningAFaceCheckCodeOpensTheFaceCheckForAKnownCode() throws Exception {
        System.setProperty("scan.text", "{\"label\":\"gxt\",\"key\":\"face-check-001\"}");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = openMain().get();
        main.selectPage(4);
        main.findViewById(R.id.tv_scan).performClick();
        ShadowLooper.idleMainLooper();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        ScanKitActivity scanner = Robolectric.buildActivity(ScanKitActivity.class, scan).setup().get();
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(ScanKitActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Intent face = nextScreen();
        assertEquals(Face2DetectActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("face-check-001", face.getStringExtra("qrString"));
    }

    @Test
    public void clearingTheH5CacheReportsDone() throws Exception {
        MainActivity main = openMain().get();
        main.selectPage(4);
        main.findViewById(R.id.tv_clear_cache).performClick();
        LaunchApp.runUntil(() -> "清除完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dataTabUploadGetsThePickTheMainScreenReceivesAndHandsTheAnswerToThePage() throws Exception {
        MainActivity main = openMain().get();
        main.findViewById(R.id.tv_tab_data).performClick();
        ShadowLooper.idleMainLooper();
        BridgeWebView web = ((IndexDataFragment) FragmentFactory.getFragment(1)).webView;
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        BridgeWebView.NativePipe pipe = (BridgeWebView.NativePipe) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        pipe.send("clientRegistedMethod", new Gson().toJson("{\"actionID\":\"28\",\"param\":{\"passThrough\":true}}"), "cb_1");
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebPageTest.pickDocumentAndConfirm(main, dialog);
        LaunchApp.runUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("uploads/"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().contains("uploads/f-") && shadowOf(web).getLastEvaluatedJavascript().contains(".txt"));
    }

    @Test
    public void dataTabFileChooserHandsEveryFilePickedTogetherToThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openMain().get();
        main.findViewById(R.id.tv_tab_data).performClick();
        ShadowLooper.idleMainLooper();
        BridgeWebView web = ((IndexDataFragment) FragmentFactory.getFragment(1)).webView;
        // the page's <input type="file" accept="application/pdf" multiple>
        WebChromeClient.FileChooserParams input = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN_MULTIPLE; }
            @Override public String[] getAcceptTypes() { return new String[]{"application/pdf"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        };
        AtomicReference<Uri[]> files = new AtomicReference<>();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, files::set, input);
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        // the user picks two documents: the answer carries them as clip data only
        Uri first = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fa.pdf");
        Uri second = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fb.pdf");
        ClipData picked = ClipData.newRawUri(null, first);
        picked.addItem(new ClipData.Item(second));
        Intent answer = new Intent();
        answer.setClipData(picked);
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, answer);
        assertArrayEquals(new Uri[]{first, second}, files.get());
    }
}
