package com.prisalin.ydcabin.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;


import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.common_lib.config.Config;
import com.prisalin.ydcabin.common.constant.ActivityCode;
import com.prisalin.ydcabin.function.index_report.activity.ReportImgActitivity;
import com.prisalin.ydcabin.function.index_setting.activity.MsgListAct;
import com.prisalin.ydcabin.function.login.activity.RegisterActivity;
import com.prisalin.ydcabin.function.main.DetailConversationActivity;
import com.prisalin.ydcabin.launch.LoggedInTest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The generic web page and its bridge, as the page calls it, with the gateway stand-in. */
public class WebPageTest extends LoggedInTest {
    /** The page the Mine tab's privacy entry opens, loaded: its bridge is in. */
    private WebViewActivity open(String url) {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", url).putExtra("title", "页面");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        BridgeWebView web = page.getWebViewFragment().webView;
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        return page;
    }

    /** WebViewJavascriptBridge.callHandler('clientRegistedMethod', JSON.stringify(action), callback) */
    private static String call(BridgeWebView web, String handler, String action) {
        BridgeWebView.NativePipe pipe = (BridgeWebView.NativePipe) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        pipe.send(handler, new Gson().toJson(action), "cb_1");
        ShadowLooper.idleMainLooper();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void bridgeAnswersTheUserAndOpensPagesAndMessages() throws Exception {
        WebViewActivity page = open(gateway.url() + "files/share/safety-month.html");
        BridgeWebView web = page.getWebViewFragment().webView;
        String answer = call(web, "clientRegistedMethod", "{\"actionID\":\"1\"}");
        assertTrue(answer, answer.contains("cb_1") && answer.contains("张三") && answer.contains("10000001"));

        call(web, "clientRegistedMethod", "{\"actionID\":\"5\",\"param\":{\"url\":\"http://127.0.0.1/a\",\"title\":\"详情\",\"isShowBreadcrumb\":0}}");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a", next.getStringExtra("url"));
        assertEquals(0, next.getIntExtra("isShowBreadcrumb", -1));

        call(web, "clientRegistedMethod", "{\"actionID\":\"10\"}");
        Intent messages = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MsgListAct.class.getName(), messages.getComponent().getClassName());
        shadowOf(page).receiveResult(messages, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("jsRegistedFunction"));

        call(web, "clientRegistedMethod", "{\"actionID\":\"11\"}");
        assertTrue(page.isFinishing());

        call(web, "clientRegistedMethod", "{\"actionID\":\"2\",\"param\":{\"reason\":\"1\",\"code\":\"SSO_INVALID\",\"msg\":\"\"}}");
        assertEquals("该账户已在其他地方登录，请重新登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppData.getCurrentUser());
        assertEquals(RegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uploadDialogSendsThePickedFileAndHandsTheAnswerToThePage() throws Exception {
        WebViewActivity page = open(gateway.url() + "files/share/safety-month.html");
        BridgeWebView web = page.getWebViewFragment().webView;
        call(web, "clientRegistedMethod", "{\"actionID\":\"28\",\"param\":{\"passThrough\":true}}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        pickDocumentAndConfirm(page, dialog);
        for (int i = 0; i < 100 && !shadowOf(web).getLastEvaluatedJavascript().contains("uploads/"); i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().contains("uploads/f-") && shadowOf(web).getLastEvaluatedJavascript().contains(".txt"));
    }

    @Test
    public void aiAssistantPageSendsTheRecognisedSpeechBack() throws Exception {
        System.setProperty("speech.text", "今天的揽收量");
        WebViewActivity page = open(gateway.url() + "h5/ai-asst/index.html");
        WebView web = page.getWebViewFragment().webView;
        Object recorder = shadowOf(web).getJavascriptInterface("recorder");
        recorder.getClass().getMethod("startRecorder").invoke(recorder);
        recorder.getClass().getMethod("releaseRecorder").invoke(recorder);
        assertEquals("javascript:receiveNativeRecordAudioText({\"info\":\"今天的揽收量\",\"status\":\"1\"});",
                shadowOf(web).getLastEvaluatedJavascript());
        System.clearProperty("speech.text");
    }

    @Test
    public void videoGoesFullscreenAndBack() throws Exception {
        WebViewActivity page = open(gateway.url() + "files/share/safety-month.html");
        WebView web = page.getWebViewFragment().webView;
        View video = new View(app);
        shadowOf(web).getWebChromeClient().onShowCustomView(video, () -> { });
        Intent next = shadowOf(app).getNextStartedActivity();
        ActivityController<FullscreenActivity> full = Robolectric.buildActivity(FullscreenActivity.class, next).setup();
        assertEquals(video, ((FrameLayout) full.get().findViewById(R.id.container)).getChildAt(0));
        shadowOf(web).getWebChromeClient().onHideCustomView();
        ShadowLooper.idleMainLooper();
        assertTrue(full.get().isFinishing());
    }

    @Test
    public void chatDetailShowsCloseOnTheSessionPageAndReturnsItsResult() throws Exception {
        Intent intent = new Intent(app, DetailConversationActivity.class).putExtra("url", "http://127.0.0.1/im/session?id=1");
        DetailConversationActivity chat = Robolectric.buildActivity(DetailConversationActivity.class, intent).setup().get();
        shadowOf(chat.webView).getWebViewClient().onPageFinished(chat.webView, "http://127.0.0.1/im/session?id=1");
        call(chat.webView, DetailConversationActivity.CLIENT_METHOD_NAME, "{\"actionID\":\"36\",\"param\":{\"url\":\"http://127.0.0.1/im/session?id=1\"}}");
        assertEquals(View.VISIBLE, chat.closeLayout.getVisibility());
        chat.onBackPressed();
        assertEquals(100005, shadowOf(chat).getResultCode());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void imageLinkOpensThePreviewWhichReportsAMissingImage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebViewActivity page = open(gateway.url() + "files/share/safety-month.html");
        WebView web = page.getWebViewFragment().webView;
        String image = gateway.url() + "files/none?name=a.png";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, image));
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(image, preview.getStringExtra("fileUrl"));
        Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup();
        for (int i = 0; i < 100 && !"图片不存在或网络异常".equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("图片不存在或网络异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportImageViewerShowsTheImageFromTheDownloadServer() throws Exception {
        Intent intent = new Intent(app, ReportImgActitivity.class).putExtra(ActivityCode.IMG_URL, "r101/2024-05.png");
        ReportImgActitivity report = Robolectric.buildActivity(ReportImgActitivity.class, intent).setup().get();
        String html = shadowOf(report.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<img src=\"" + Config.getDownLoadImgUrl() + "?filePath=r101/2024-05.png\"/>"));
    }

    /**
     * In the upload dialog host shows: opens the documents picker, picks 周报.txt ("本周揽收") and confirms the upload.
     */
    public static void pickDocumentAndConfirm(Activity host, Dialog dialog) {
        dialog.findViewById(R.id.iv_state).performClick();
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        // the documents picker's answer: a content address with its display name and bytes
        Uri picked = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2F1");
        Robolectric.setupContentProvider(PickedDocument.class, picked.getAuthority());
        shadowOf(host.getApplication().getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream("本周揽收".getBytes(StandardCharsets.UTF_8)));
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        dialog.findViewById(R.id.bt_confirm).performClick();
    }

    /** The documents picker's side: the picked document is named 周报.txt. */
    public static class PickedDocument extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor name = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            name.addRow(new Object[]{"周报.txt"});
            return name;
        }
        @Override public String getType(Uri uri) { return "text/plain"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
