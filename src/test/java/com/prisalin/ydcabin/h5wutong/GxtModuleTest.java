package com.prisalin.ydcabin.h5wutong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.prisalin.common_lib.update.UpdateFragment;
import com.prisalin.feedback.ui.FeedBackActivity;
import com.prisalin.hybrid.WebActivityTest;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.function.MainActivity;
import com.prisalin.ydcabin.function.WebViewActivity;
import com.prisalin.ydcabin.function.index_setting.activity.MsgType3Activity;
import com.prisalin.ydcabin.function.WebPageTest;
import com.prisalin.ydcabin.function.index_setting.activity.MsgListAct;
import com.prisalin.ydcabin.function.index_setting.activity.ThemeSetActivity;
import com.prisalin.ydcabin.function.main.DetailConversationActivity;
import com.prisalin.ydcabin.function.main.fragment.FragmentFactory;
import com.prisalin.ydcabin.function.main.fragment.HomeFragment;
import com.prisalin.ydcabin.vlc.VLCPlayerActivity;
import com.prisalin.ydcabin.x5FilePre.FilePreviewActivity;
import com.prisalin.ydx5webview.jsbridge.YdWebView;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.ydcabin.launch.LoggedInTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The app's own bridge modules as an H5 screen's page calls them: _ydbridge.call(...). */
public class GxtModuleTest extends LoggedInTest {
    private ActivityController<WuTongWebViewActivity> controller;
    private WuTongWebViewActivity page;
    private WebView web;

    @Before
    public void openPage() {
        Intent intent = new Intent(app, WuTongWebViewActivity.class).putExtra("h5Url", gateway.url() + "h5/demo")
                .putExtra("options", "{}");
        controller = Robolectric.buildActivity(WuTongWebViewActivity.class, intent).setup();
        page = controller.get();
        ShadowLooper.idleMainLooper();
        web = (WebView) page.getYdx5Web().getView();
    }

    private String lastJs() {
        return String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
    }

    /** The page's call with its JSON; the answer its callback gets (null when none comes). */
    private String call(String data) throws Exception {
        String cb = "cb" + System.nanoTime();
        WebActivityTest.callBridge(web, "gxt.clientRegistedMethod", "{\"data\":" + data + ",\"callbackId\":\"" + cb + "\"}");
        LaunchApp.runUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(cb));
        String js = String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
        return js.contains(cb) ? js : null;
    }

    /** A call the page makes without waiting for an answer. */
    private void send(String data) throws Exception {
        WebActivityTest.callBridge(web, "gxt.clientRegistedMethod", "{\"data\":" + data + "}");
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void actionsAnswerFromTheUserAndDevice() throws Exception {
        String user = call("{\"actionID\":\"1\"}");
        assertTrue(user, user.contains("张三") && user.contains("10000001"));
        String header = call("{\"actionID\":\"9\"}");
        assertTrue(header, header.contains("ydCommanderClientType") && header.contains("android"));
        String canOpen = call("{\"actionID\":\"30\",\"param\":{\"url\":\"com.none.app\"}}");
        assertTrue(canOpen, canOpen.contains("canOpen") && canOpen.contains("false"));
        // an image of the H5 site (home_web_url) as a data address
        String image = call("{\"actionID\":\"19\",\"param\":{\"imageUrl\":\"stamp.png\"}}");
        assertTrue(image, image.contains("data:image") && image.contains("png;base64,iVBORw0KGgo"));
        String location = call("{\"actionID\":\"58\"}");
        assertTrue(location, location.contains("121.47") && location.contains("isOpenPreciseLocation"));
        String overlay = call("{\"actionID\":\"52\"}");
        assertTrue(overlay, overlay.contains("\\\"code\\\":1"));
        // an action this version lacks, and an action without its param
        send("{\"actionID\":\"77\"}");
        assertEquals("该版本暂不支持，请尝试升级到最新版本!", ShadowToast.getTextOfLatestToast());
        send("{\"actionID\":\"12\"}");
        assertEquals(null, shadowOf(page).getLastRequestedPermission());
        // the 韵之家 app, not installed here, is offered for download
        send("{\"actionID\":\"14\",\"param\":{\"url\":\"yunshome://home\"}}");
        assertEquals("您还未安装韵之家,是否跳转到下载页面?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        send("{\"actionID\":\"12\",\"param\":{\"phoneNum\":\"13800000002\"}}");
        assertEquals("android.permission.CALL_PHONE", shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void keysCheckTheVersionRecordSpeechAndReportBadData() throws Exception {
        send("{\"key\":\"update\"}");
        LaunchApp.runUntil(() -> page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UpdateFragment));
        assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UpdateFragment));
        // the prompt downloads the newer package from the server, then hands it to the installer
        LaunchApp.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertNotNull(shadowOf(app).getNextStartedActivity());

        System.setProperty("speech.text", "查询今日揽收");
        WebActivityTest.callBridge(web, "gxt.clientRegistedMethod", "{\"data\":{\"key\":\"voice\"},\"callbackId\":\"voice\"}");
        ShadowLooper.idleMainLooper();
        View record = ShadowDialog.getLatestDialog().findViewById(R.id.record);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(300);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 1, 1, 0));
        LaunchApp.runUntil(() -> lastJs().contains("window[\"voice\"]"));
        System.clearProperty("speech.text");
        assertTrue(lastJs(), lastJs().contains("查询今日揽收") && lastJs().contains("\\\"status\\\":1"));

        send("{\"key\":\"logout\"}");
        assertEquals("数据异常，请重新进入应用", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    @Test
    public void actionsOpenTheirScreensAndReturnToThePage() throws Exception {
        send("{\"actionID\":\"10\"}");
        ShadowActivity.IntentForResult messages = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MsgListAct.class.getName(), messages.intent.getComponent().getClassName());
        WebActivityTest.callBridge(web, YdWebView.INNER_NAMESPACE + ".yjsinit", "{\"data\":{}}");
        page.onActivityResult(messages.requestCode, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertTrue(lastJs(), lastJs().contains("jsRegistedFunction"));

        String[][] opens = {
                {"17", "{\"name\":\"-\",\"url\":\"" + gateway.url() + "h5/demo\"}", WuTongWebViewActivity.class.getName()},
                {"29", "{\"url\":\"rtsp://127.0.0.1/live\"}", VLCPlayerActivity.class.getName()},
                {"33", "{}", ThemeSetActivity.class.getName()},
                {"15", "{\"url\":\"" + MsgListAct.class.getName() + "|消息\",\"type\":\"1\"}", MsgListAct.class.getName()},
                {"5", "{\"url\":\"" + gateway.url() + "h5/demo\",\"title\":\"详情\"}", WebViewActivity.class.getName()},
                {"18", "{\"name\":\"" + gateway.url() + "h5/demo\"}", WuTongWebViewActivity.class.getName()},
                {"31", "{\"url\":\"https://www.example.org/app\"}", Intent.ACTION_VIEW},
                {"38", "{\"messageType\":4,\"myMessageId\":3}", MsgType3Activity.class.getName()},
                {"44", "{}", MainActivity.class.getName()},
                {"39", "{}", FeedBackActivity.class.getName()},
                {"34", "{}", FeedBackActivity.class.getName()},
                {"59", "{}", Settings.ACTION_APPLICATION_DETAILS_SETTINGS}};
        for (String[] open : opens) {
            send("{\"actionID\":\"" + open[0] + "\",\"param\":" + open[1] + "}");
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(open[0], open[2], next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
        }

        // a file downloaded from the server, then opened by another app
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        send("{\"actionID\":\"32\",\"param\":{\"url\":\"" + gateway.url() + "files/docs/notice.pdf\",\"type\":\"2\",\"name\":\"docs/notice.pdf\"}}");
        AtomicReference<Intent> chooser = new AtomicReference<>();
        LaunchApp.runUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            chooser.set(next != null && Intent.ACTION_CHOOSER.equals(next.getAction()) ? next : chooser.get());
            return chooser.get() != null;
        });
        Intent view = chooser.get().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString(), view.getData().toString().endsWith("docs-notice.pdf"));
    }

    @Test
    public void actionsSetTheScreensBarsAndOrientationAndCloseIt() throws Exception {
        send("{\"actionID\":\"25\",\"param\":{\"type\":1}}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        send("{\"actionID\":\"41\",\"param\":{\"isShowNavBar\":1,\"title\":\"日报\"}}");
        assertEquals("日报", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
        send("{\"actionID\":\"42\",\"param\":{\"isShowClose\":0}}");
        send("{\"actionID\":\"43\",\"param\":{\"isShowBack\":0}}");
        assertEquals(View.GONE, page.findViewById(R.id.web_close).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.web_back).getVisibility());
        send("{\"actionID\":\"11\"}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void resultsOfScanFacePreviewAndSignInReachThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebActivityTest.callBridge(web, "gxt.clientRegistedMethod", "{\"data\":{\"actionID\":\"13\"},\"callbackId\":\"qr\"}");
        ShadowLooper.idleMainLooper();
        Intent scan = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "YD9876"));
        assertTrue(lastJs(), lastJs().contains("window[\"qr\"]") && lastJs().contains("YD9876"));

        WebActivityTest.callBridge(web, "gxt.clientRegistedMethod", "{\"data\":{\"actionID\":\"54\"},\"callbackId\":\"face\"}");
        ShadowLooper.idleMainLooper();
        Intent face = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(face, Activity.RESULT_OK, new Intent().putExtra("resultData", "{\"pass\":true}"));
        assertTrue(lastJs(), lastJs().contains("window[\"face\"]") && lastJs().contains("pass"));

        // a document to sign, downloaded and previewed; the preview's return answers the page
        WebActivityTest.callBridge(web, "gxt.clientRegistedMethod", "{\"data\":{\"actionID\":\"20\",\"param\":{\"url\":\""
                + gateway.url() + "files/docs/notice.pdf\",\"fileId\":\"f1\",\"uploadUrl\":\"" + gateway.url() + "upload/file\"}},\"callbackId\":\"sign\"}");
        LaunchApp.runUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult preview = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(FilePreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        page.onActivityResult(preview.requestCode, Activity.RESULT_OK, null);
        assertTrue(lastJs(), lastJs().contains("window[\"sign\"]"));

        // a sign-in point's code, scanned by the Huawei scanner, signs the user in after the prompt
        System.setProperty("scan.text", "{\"label\":\"signIn\",\"key\":\"signin-hub-001\",\"id\":\"7\"}");
        send("{\"actionID\":\"57\"}");
        ShadowActivity.IntentForResult hw = shadowOf(page).getNextStartedActivityForResult();
        Activity scanner = Robolectric.buildActivity(ScanKitActivity.class, hw.intent).setup().get();
        System.clearProperty("scan.text");
        page.onActivityResult(hw.requestCode, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchApp.runUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadNeedsStorageThenSendsThePickedFileAndAnswersThePage() throws Exception {
        send("{\"actionID\":\"28\",\"param\":{}}");
        ShadowActivity.PermissionsRequest ask = shadowOf(page).getLastRequestedPermission();
        int[] denied = new int[ask.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        page.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, denied);
        ShadowLooper.idleMainLooper();
        assertEquals("请先去系统设置中开启应用读写权限，且选择可访问所有文件", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebActivityTest.callBridge(web, "gxt.clientRegistedMethod", "{\"data\":{\"actionID\":\"28\",\"param\":{}},\"callbackId\":\"up\"}");
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebPageTest.pickDocumentAndConfirm(page, dialog);
        LaunchApp.runUntil(() -> lastJs().contains("window[\"up\"]"));
        assertTrue(lastJs(), lastJs().contains("window[\"up\"]") && lastJs().contains("uploads"));
    }

    @Test
    public void conversationOpensFromTheHomeScreenUnderThePage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = new Intent(app, WuTongWebViewActivity.class).putExtra("h5Url", gateway.url() + "h5/demo").putExtra("options", "{}");
        page = Robolectric.buildActivity(WuTongWebViewActivity.class, intent).setup().get();
        web = (WebView) page.getYdx5Web().getView();
        send("{\"actionID\":\"35\",\"param\":{\"url\":\"http://127.0.0.1/im/session?id=1\"}}");
        assertTrue(page.isFinishing());
        ShadowActivity.IntentForResult chat = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DetailConversationActivity.class.getName(), chat.intent.getComponent().getClassName());
        assertEquals(100005, chat.requestCode);
    }

    @Test
    public void homeTabsPageDrivesTheMainScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        web = (WebView) ((HomeFragment) FragmentFactory.getFragment(0)).webView.getView();
        send("{\"actionID\":\"6\",\"param\":{\"show\":false}}");
        assertEquals(View.GONE, main.findViewById(R.id.ll_bottom).getVisibility());
        send("{\"actionID\":\"53\",\"param\":{\"showTab\":true}}");
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_news_dot).getVisibility());
        main.selectPage(4);
        String home = call("{\"actionID\":\"26\",\"param\":{\"page\":\"todo\"}}");
        assertTrue(home, home.contains("{}"));
        assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());
    }

    @Test
    public void lockScreenPageOpensWhenTheScreenGoesOff() throws Exception {
        // the page may show over the lock screen once the user allows drawing over other apps
        ShadowSettings.setCanDrawOverlays(false);
        WebActivityTest.callBridge(web, "gxt.clientRegistedMethod",
                "{\"data\":{\"actionID\":\"50\",\"param\":{\"url\":\"" + gateway.url() + "h5/demo\"}},\"callbackId\":\"lock\"}");
        ShadowLooper.idleMainLooper();
        ArrayList<View> yes = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(yes, "是", View.FIND_VIEWS_WITH_TEXT);
        yes.stream().filter(v -> "是".contentEquals(((TextView) v).getText())).findFirst().get().performClick();
        ShadowActivity.IntentForResult settings = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        page.onActivityResult(settings.requestCode, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        String answer = lastJs();
        assertTrue(answer, answer.contains("\\\"code\\\":0"));
        controller.pause().stop();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WuTongScreenWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(gateway.url() + "h5/demo", next.getStringExtra("h5Url"));
    }
}
