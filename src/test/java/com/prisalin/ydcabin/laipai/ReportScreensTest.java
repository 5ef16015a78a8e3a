package com.prisalin.ydcabin.laipai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.prisalin.configuration.ConfigCenterHelper;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.activitys.ScreenLockActivity;
import com.prisalin.ydcabin.activitys.SignatureActivity;
import com.prisalin.ydcabin.datePicker.DateEntity;
import com.prisalin.ydcabin.datePicker.widget.AddressWheelLayout;
import com.prisalin.ydcabin.datePicker.widget.DateWheelLayout;
import com.prisalin.ydcabin.function.WebViewActivity;
import com.prisalin.ydcabin.h5wutong.AppModulesTest;
import com.prisalin.ydcabin.h5wutong.WuTongWebViewActivity;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.ydcabin.launch.LoggedInTest;
import com.prisalin.ydcabin.vlc.VLCPlayerActivity;
import com.prisalin.ydcabin.vlc.VideoActivity;
import com.prisalin.ydcabin.x5FilePre.FilePreviewActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Report viewers, video monitoring, preview and signature, and the lock-screen dashboard, opened as pages open them. */
public class ReportScreensTest extends LoggedInTest {
    private WebViewActivity page;
    private BridgeWebView web;

    /** A page's clientRegistedMethod call (WebViewActivity's bridge); the screen it starts, if any. */
    private Intent call(String action) {
        if (web == null) {
            String url = gateway.url() + "files/share/safety-month.html";
            page = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("url", url)).setup().get();
            ShadowLooper.idleMainLooper();
            web = page.getWebViewFragment().webView;
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
        }
        BridgeWebView.NativePipe pipe = (BridgeWebView.NativePipe) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        pipe.send("clientRegistedMethod", new Gson().toJson(action), "cb_1");
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    /** What the file reader shows in the screen's container. */
    private static String reader(Activity screen) {
        ViewGroup container = screen.findViewById(R.id.fl_container);
        return container.getChildCount() == 0 ? "" : ((TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    /** The picker dialog last shown: its body (the wheel layout); ok taps its confirm button. */
    private static View pickerBody() {
        return ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    private static void ok(Dialog picker) {
        ((ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(2).performClick();
    }

    private static void sign(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 120, 40, 0));
    }

    @Test
    public void reportOfTheThemeOpensFromThePageAndOpensWithAnotherApp() throws Exception {
        Intent intent = call("{\"actionID\":\"15\",\"param\":{\"url\":\"com.prisalin.ydcabin.laipai.LaipaiActivity|\",\"themeName\":\"揽派对流\",\"configParams\":{\"themeCode\":\"T366\"}}}");
        Activity screen = Robolectric.buildActivity(LaipaiActivity.class, intent).setup().get();
        LaunchApp.runUntil(() -> reader(screen).contains("合计"));
        // the default province of the area tree, the theme's newest day (T-1), the province's cities summed
        assertTrue(reader(screen), reader(screen).contains("地区: 安徽省") && reader(screen).contains("合肥市\t3405\t3357"));
        assertEquals("安徽省", ((TextView) screen.findViewById(R.id.tv_area)).getText().toString());
        screen.findViewById(R.id.openMore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.more_open_tv).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString(), open.getData().toString().endsWith("T366_T366A_340000.txt"));
    }

    @Test
    public void themeWithoutAreaTakesTheHomePagesDefaultDay() throws Exception {
        Activity screen = Robolectric.buildActivity(ThemeNoAddressActivity.class, new Intent(app, ThemeNoAddressActivity.class).putExtra("themeCode", "T372")).setup().get();
        LaunchApp.runUntil(() -> false);
        // the home page answers "getDefaultTime" with its day offset
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.prisalin.common_lib.bean.EventCenter<>("pushDefaultTime", "{\"T\":-1}"));
        LaunchApp.runUntil(() -> reader(screen).contains("合计"));
        assertTrue(reader(screen), reader(screen).contains("时效日报") && reader(screen).contains("地区: 全网"));
    }

    @Test
    public void dateAndAreaPickersRequeryTheReport() throws Exception {
        Activity cus = Robolectric.buildActivity(LaipaiCusActivity.class, new Intent(app, LaipaiCusActivity.class).putExtra("themeCode", "T366")).setup().get();
        LaunchApp.runUntil(() -> reader(cus).contains("合计"));
        // the default area stops where the tree offers "全部" (合肥市)
        assertTrue(reader(cus), reader(cus).contains("地区: 合肥市"));
        cus.findViewById(R.id.date_layout).performClick();
        Dialog datePicker = ShadowDialog.getLatestDialog();
        datePicker.findViewById(R.id.week_mode).performClick();
        ok(datePicker);
        cus.findViewById(R.id.prov_layout).performClick();
        AddressWheelLayout area = (AddressWheelLayout) pickerBody();
        area.onWheelSelected(area.provinceWheel, 1);
        ok(ShadowDialog.getLatestDialog());
        LaunchApp.runUntil(() -> reader(cus).contains("天河区"));
        assertTrue(reader(cus), reader(cus).contains("(周)") && reader(cus).contains("石牌街道\t1688\t1702"));
        assertEquals("天河区", ((TextView) cus.findViewById(R.id.tv_area)).getText().toString());

        // a theme of two area levels (orgType 2) with custom periods: the last one is the default
        Activity cus2 = Robolectric.buildActivity(LaipaiCus2Activity.class, new Intent(app, LaipaiCus2Activity.class).putExtra("themeCode", "T390")).setup().get();
        LaunchApp.runUntil(() -> reader(cus2).contains("合计"));
        cus2.findViewById(R.id.date_layout).performClick();
        datePicker = ShadowDialog.getLatestDialog();
        datePicker.findViewById(R.id.cus_mode).performClick();
        ok(datePicker);
        LaunchApp.runUntil(() -> reader(cus2).contains("自定义"));
        assertEquals("2024六一八", ((TextView) cus2.findViewById(R.id.tv_date)).getText().toString());
        cus2.findViewById(R.id.prov_layout).performClick();
        area = (AddressWheelLayout) pickerBody();
        assertEquals(View.GONE, area.districtWheel.getVisibility());
        assertEquals(View.GONE, area.streetWheel.getVisibility());
        area.onWheelSelected(area.cityWheel, 1);
        ok(ShadowDialog.getLatestDialog());
        LaunchApp.runUntil(() -> reader(cus2).contains("江苏省"));
        assertTrue(reader(cus2), reader(cus2).contains("2024D618 (自定义)") && reader(cus2).contains("南京市\t1530\t1498"));
    }

    @Test
    public void dateWheelModesKeepToTheAllowedRange() {
        DateWheelLayout wheel = new DateWheelLayout(app);
        wheel.setDateMode(3);
        wheel.setDateRangeAndValue(DateEntity.target(2024, 1, 1), DateEntity.target(2024, 3, 10), null);
        assertEquals(View.GONE, wheel.monthWheel.getVisibility());
        assertEquals("2024.03.04~2024.03.10", wheel.dateShowView.getText().toString());
        wheel.setDateMode(0);
        wheel.setDateRangeAndValue(DateEntity.target(2024, 1, 15), DateEntity.target(2024, 3, 10), DateEntity.target(2024, 3, 31));
        assertEquals(10, (int) wheel.dayValue);
        try {
            wheel.setDateRangeAndValue(DateEntity.target(2024, 3, 10), DateEntity.target(2024, 1, 15), null);
            throw new AssertionError("an end before the start was taken");
        } catch (IllegalArgumentException expected) {
            assertEquals(2024, (int) wheel.getEndValue().getYear());
            assertEquals(3, wheel.getEndValue().getMonth());
        }
    }

    @Test
    public void videoMonitoringListsTheTabsMonitorsAndPlaysTheTappedStream() throws Exception {
        Intent intent = call("{\"actionID\":\"15\",\"param\":{\"url\":\"com.prisalin.ydcabin.vlc.VideoActivity\",\"themeCode\":\"T322\"}}");
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        Activity video = controller.get();
        LaunchApp.runUntil(() -> video.findViewById(R.id.recyclerview) != null
                && ((RecyclerView) video.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 2);
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) video.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals("合肥分拨中心", ((TextView) video.findViewById(R.id.fbName)).getText().toString());
        ((EditText) video.findViewById(R.id.inputText)).setText("分拣");
        RecyclerView monitors = video.findViewById(R.id.recyclerview);
        monitors.measure(0, 0);
        monitors.layout(0, 0, 1000, 1000);
        assertEquals(1, monitors.getChildCount());
        monitors.getChildAt(0).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertFalse(Robolectric.buildActivity(VLCPlayerActivity.class, play).setup().get().isFinishing());
        try (InputStream stream = new URL(play.getStringExtra("url")).openStream()) {
            assertTrue(new String(stream.readAllBytes()).startsWith("#EXTM3U"));
        }
        // a region dialog filtered and cancelled: the next one lists all regions again
        video.findViewById(R.id.fbName).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.fbInput)).setText("南京");
        assertEquals(1, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.fbList)).getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        video.findViewById(R.id.fbName).performClick();
        assertEquals(2, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.fbList)).getAdapter().getItemCount());
        // turned: the restored tab pages ask for their own monitors again
        controller.recreate();
        Activity turned = controller.get();
        LaunchApp.runUntil(() -> turned.findViewById(R.id.recyclerview) != null
                && ((RecyclerView) turned.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 2);
        assertEquals(2, ((RecyclerView) turned.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void previewSignsTheDocumentUploadsItAndAnswersThePage() throws Exception {
        String upload = gateway.url() + "upload/file";
        // without a fileId nothing is downloaded
        assertNull(call("{\"actionID\":\"20\",\"param\":{\"url\":\"" + gateway.url() + "files/docs/notice.pdf\",\"uploadUrl\":\"" + upload + "\"}}"));
        assertNull(shadowOf(page).peekNextStartedActivityForResult());
        call("{\"actionID\":\"20\",\"param\":{\"url\":\"" + gateway.url() + "files/docs/notice.pdf\",\"fileId\":\"F1\",\"uploadUrl\":\"" + upload + "\"}}");
        LaunchApp.runUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        FilePreviewActivity preview = Robolectric.buildActivity(FilePreviewActivity.class, intent).setup().get();
        assertTrue(reader(preview), reader(preview).contains("类型: pdf"));
        preview.findViewById(R.id.bt_sign).performClick();
        ShadowLooper.idleMainLooper();
        sign(preview.findViewById(R.id.sign_view));
        preview.findViewById(R.id.save).performClick();
        LaunchApp.runUntil(preview::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        shadowOf(page).receiveResult(intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("cb_1"));

        // without an upload address there is nothing to sign for
        intent.removeExtra("uploadUrl");
        FilePreviewActivity readOnly = Robolectric.buildActivity(FilePreviewActivity.class, intent).setup().get();
        assertEquals(View.GONE, readOnly.findViewById(R.id.bt_sign).getVisibility());
    }

    @Test
    public void signatureIsUploadedOnlyOnceSigned() throws Exception {
        Intent intent = call("{\"actionID\":\"15\",\"param\":{\"url\":\"com.prisalin.ydcabin.activitys.SignatureActivity\",\"fileId\":\"F2\",\"uploadUrl\":\"" + gateway.url() + "upload/file\"}}");
        SignatureActivity screen = Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
        screen.findViewById(R.id.save).performClick();
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        sign(screen.findViewById(R.id.sign_view));
        screen.findViewById(R.id.save).performClick();
        LaunchApp.runUntil(screen::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockScreenSelectorsToggleAndTheDetailLoadsTheOfflineModule() throws Exception {
        ScreenLockActivity lock = Robolectric.buildActivity(ScreenLockActivity.class).setup().get();
        lock.up1Button.performClick();
        assertTrue(lock.up1Button.getBackground() != null && lock.down1Button.getBackground() == null);
        lock.down1Button.performClick();
        assertTrue(lock.down1Button.getBackground() != null && lock.up1Button.getBackground() == null);

        // the config centre's pull names the module of the detail page, which looks it up in the download states the
        // config centre then makes from h5Config.apps (on a device the pull at the app's start has long made them)
        AppModulesTest.pullConfig();
        AtomicBoolean known = new AtomicBoolean();
        LaunchApp.runUntil(() -> {
            ConfigCenterHelper.getInstance().getConfig("h5Config", new ConfigCenterHelper.ConfigListener() {
                @Override public void onSuccess(String state) { known.compareAndSet(false, state != null); }
                @Override public void onFail(String message) { }
            }, "h5_app_download_state", "zsfb_module");
            return known.get();
        });
        lock.findViewById(R.id.tab3_detail).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WuTongWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("zsfb_module", next.getStringExtra("h5Url"));
        assertTrue(lock.isFinishing());
        WebView detail = (WebView) Robolectric.buildActivity(WuTongWebViewActivity.class, next).setup().get().getYdx5Web().getView();
        LaunchApp.runUntil(() -> String.valueOf(detail.getUrl()).contains("zsfb_module"));
        assertTrue(detail.getUrl(), String.valueOf(detail.getUrl()).contains("zsfb_module"));
    }
}
