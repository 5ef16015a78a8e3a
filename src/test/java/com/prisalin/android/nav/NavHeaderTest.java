package com.prisalin.android.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.TextView;

import com.prisalin.android.nav.difference.DifferenceActivity;
import com.prisalin.android.nav.http.RetrofitManager;
import com.prisalin.android.nav.performance.PerformanceActivity;
import com.prisalin.android.nav.ui.FeedbackNavActivity;
import com.prisalin.android.nav.ui.ReportNavActivity;
import com.prisalin.android.nav.ui.SearchActivity;
import com.prisalin.feedback.ui.FeedBackFragment;
import com.prisalin.hybrid.WebActivityTest;
import com.prisalin.ydcabin.h5wutong.ButtonCreate;
import com.prisalin.ydcabin.h5wutong.CustomAddActivity;
import com.prisalin.ydcabin.h5wutong.WuTongWebViewActivity;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.ydcabin.launch.LoggedInTest;
import com.prisalin.ydx5webview.jsbridge.YdWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The navigation header on a WuTong page after login, its buttons and screens, against the gateway stand-in. */
public class NavHeaderTest extends LoggedInTest {

    @Before
    public void loggedOutHeader() {
        NavComponent.clearNavParams();
        // each test starts its own gateway stand-in on the same port: the header's client drops the old connections
        ((okhttp3.OkHttpClient) RetrofitManager.INSTANCE.getRetrofit().callFactory()).connectionPool().evictAll();
    }

    /** A WuTong page as the app opens it, with the header's answers in. */
    private Activity wuTong(String phone, String account) throws Exception {
        NavComponent.saveParams(phone, account, "预警阅读率:90%");
        Intent intent = new Intent(app, WuTongWebViewActivity.class).putExtra("h5Url", gateway.url() + "h5/demo");
        Activity page = Robolectric.buildActivity(WuTongWebViewActivity.class, intent).setup().get();
        LaunchApp.runUntil(() -> !text(page, R.id.tv_diff_count).isEmpty() && !text(page, R.id.tv_report_count).isEmpty()
                && !text(page, R.id.tv_rate).isEmpty() && !text(page, R.id.tv_person_info).isEmpty());
        return page;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private static WebView web(Activity a) {
        return (WebView) ((YdWebView) ((ViewGroup) a.findViewById(R.id.web_container)).getChildAt(0)).getView();
    }

    @Test
    public void headerShowsTheUserAndCountsFromTheServersAndClearsOnLogout() throws Exception {
        Activity page = wuTong("13800000001", "10000001");
        assertTrue(text(page, R.id.tv_person_info), text(page, R.id.tv_person_info).startsWith("张三/上海"));
        assertTrue(text(page, R.id.tv_person_info).endsWith("/13800000001"));
        assertEquals("3/2/1", text(page, R.id.tv_feedback_count));
        assertEquals("2/1/1", text(page, R.id.tv_report_count));
        assertEquals("4/2/2", text(page, R.id.tv_diff_count));
        assertEquals("87.50%", text(page, R.id.tv_rate));
        assertEquals("预警阅读率:90%", text(page, R.id.tv_template_string));

        NavComponent.clearNavParams();
        assertEquals("", text(page, R.id.tv_template_string));
        assertEquals(null, click(page, R.id.ll_diff));
        assertEquals("账号信息为空，无法打开页面", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmployeeWithNothingStoredGetsZeroCountsAndNoRate() throws Exception {
        Activity page = wuTong("13800000002", "10000002");
        assertEquals("0/0/0", text(page, R.id.tv_feedback_count));
        assertEquals("0/0/0", text(page, R.id.tv_diff_count));
        assertEquals("-", text(page, R.id.tv_rate));
    }

    @Test
    public void aRefusedCountRequestLeavesTheCountsOpen() throws Exception {
        Activity page = wuTong(null, "10000001");
        assertEquals("-/-/-", text(page, R.id.tv_feedback_count));
        assertEquals("-/-/-", text(page, R.id.tv_report_count));
        assertEquals("4/2/2", text(page, R.id.tv_diff_count));
    }

    @Test
    public void feedbackReportDifferenceAndSearchOpenTheirPages() throws Exception {
        Activity page = wuTong("13800000001", "10000001");
        Intent feedback = click(page, R.id.ll_feedback);
        assertEquals(FeedbackNavActivity.class.getName(), feedback.getComponent().getClassName());
        FeedbackNavActivity fb = Robolectric.buildActivity(FeedbackNavActivity.class, feedback).setup().get();
        assertTrue(fb.getSupportFragmentManager().findFragmentByTag("feedback_fragment") instanceof FeedBackFragment);

        Intent report = click(page, R.id.ll_report);
        assertEquals(ReportNavActivity.class.getName(), report.getComponent().getClassName());
        Robolectric.buildActivity(ReportNavActivity.class, report).setup();

        Intent diff = click(page, R.id.ll_diff);
        assertTrue(diff.getStringExtra("h5Url"), diff.getStringExtra("h5Url").endsWith("ydzt_difference/index.html#/?userId=10000001&userName=%E5%BC%A0%E4%B8%89"));
        DifferenceActivity d = Robolectric.buildActivity(DifferenceActivity.class, diff).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(diff.getStringExtra("h5Url"), shadowOf(web(d)).getLastLoadedUrl());

        ((ViewGroup) page.findViewById(R.id.ll_buttons)).getChildAt(0).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(web(s)).getLastLoadedUrl().endsWith("/files/online/ydzt_search/index.html"));
    }

    @Test
    public void collectFlagsAddButtonOpensTheCollectPage() throws Exception {
        NavComponent.getButtonCreators().add(new ButtonCreate());
        try {
            Activity page = wuTong("13800000001", "10000001");
            ((ViewGroup) page.findViewById(R.id.ll_buttons)).getChildAt(1).performClick();
            assertEquals(CustomAddActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            NavComponent.getButtonCreators().remove(1);
        }
    }

    @Test
    public void performancePageSharesTheDownloadedExportAndReportsAFailedOne() throws Exception {
        Activity page = wuTong("13800000001", "10000001");
        Intent perf = click(page, R.id.ll_performance);
        PerformanceActivity p = Robolectric.buildActivity(PerformanceActivity.class, perf).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = web(p);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/files/online/ydkj_search_h5/index.html#/performance"));
        // the device's share targets and type table
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("csv", "text/csv");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.mail", "com.example.mail.Send"));
        IntentFilter share = new IntentFilter(Intent.ACTION_SEND);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        share.addDataType("*/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.mail", "com.example.mail.Send"), share);

        WebActivityTest.callBridge(web, "renXiaoModule.excelShare", "{\"data\":{\"url\":\"" + gateway.url() + "nav/performance/10000001.csv\"}}");
        LaunchApp.runUntil(() -> shadowOf(p).peekNextStartedActivity() != null);
        Intent sent = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri file = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // no external storage here: the downloader lands it in the app's files
        assertEquals("content://com.prisalin.ydcabin.nav.share.fileprovider/nav_share_files_docs/10000001.csv", file.toString());
        String csv = new String(Files.readAllBytes(new File(app.getFilesDir(), "docs/10000001.csv").toPath()), StandardCharsets.UTF_8);
        assertTrue(csv, csv.contains("10000001,张三,\"2026-11-01,2026-11-30\",87.50"));

        WebActivityTest.callBridge(web, "renXiaoModule.excelShare", "{\"data\":{\"url\":\"" + gateway.url() + "nav/performance/10000009.csv\"}}");
        LaunchApp.runUntil(() -> "文档下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("文档下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportBridgeOfTheDifferencePageDownloadsTheFileForThePage() throws Exception {
        Intent diff = NavComponent.buildDifferenceIntent(app, "10000001", "张三");
        WebView web = web(Robolectric.buildActivity(DifferenceActivity.class, diff).setup().get());
        WebActivityTest.callBridge(web, "report.download", "{\"data\":{\"url\":\"" + gateway.url() + "files/docs/notice.pdf\"},\"callbackId\":\"cb1\"}");
        LaunchApp.runUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("\"status\":1"));
        File landed = new File(app.getFilesDir(), "report/notice.pdf");
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().contains(landed.getPath().replace("/", "\\/")));
        assertEquals(new File("stubs/gateway-data/files/docs/notice.pdf").length(), landed.length());
    }
}
