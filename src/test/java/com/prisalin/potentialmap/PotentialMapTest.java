package com.prisalin.potentialmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import com.baidu.mapapi.model.LatLng;
import com.prisalin.configuration.ConfigCenterHelper;
import com.prisalin.configuration.YdConfigManage;
import com.prisalin.guan.MapActivityTest;
import com.prisalin.hybrid.WebActivity;
import com.prisalin.hybrid.WebActivityTest;
import com.prisalin.hybrid.utils.SerializableMap;
import com.prisalin.potentialmap.bean.MarkerBean;
import com.prisalin.potentialmap.http.ZkHttp;
import com.prisalin.potentialmap.ui.PotentialMapActivity;
import com.prisalin.potentialmap.ui.SearchActivity;
import com.prisalin.potentialmap.ui.pop.ScreenPopWindow;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.ydcabin.launch.LoggedInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Dispatcher;

/** The potential-customer map as the data page opens it, against the gateway stand-in's maps.json. */
public class PotentialMapTest extends LoggedInTest {
    private static final LatLng CENTRE = new LatLng(31.2304, 121.4737);

    /** The markers on the map: "name" for shops, "name:count" for regions. */
    private static List<String> shown(PotentialMapActivity map) {
        List<String> names = new ArrayList<>();
        for (MarkerBean m : new ArrayList<>(map.markers)) {
            names.add(m.proportion >= 13 ? m.shopName : m.shopName + ":" + m.total);
        }
        return names;
    }

    /** Until the markers are these and drawn, and no answer is still on its way to redraw them. */
    private static void waitFor(PotentialMapActivity map, String shown) throws InterruptedException {
        Dispatcher calls = ZkHttp.getInstance().httpClient.dispatcher();
        LaunchApp.runUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shown.equals(String.join(",", shown(map))) && map.renderFinished);
        assertEquals("calls " + calls.runningCallsCount() + "+" + calls.queuedCallsCount() + ", toast " + ShadowToast.getTextOfLatestToast(),
                shown, String.join(",", shown(map)));
    }

    /** Opened from the data page for user 10000001: the role's centre at zoom 13 with its shops around. */
    private PotentialMapActivity open() throws InterruptedException {
        Intent intent = MapActivityTest.fromTheDataPage(app, "zhike");
        assertEquals(PotentialMapActivity.class.getName(), intent.getComponent().getClassName());
        PotentialMapActivity map = Robolectric.buildActivity(PotentialMapActivity.class, intent).setup().get();
        waitFor(map, "黄浦鞋包店,人民广场数码,静安家电城,陆家嘴美妆,黄浦网点");
        return map;
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void mapShowsTheRolesShopsByZoomAndStatusLocatesAndOpensMine() throws Exception {
        PotentialMapActivity map = open();
        assertEquals("10000001", ZkManager.getInstance().getRole());
        assertEquals(13, Math.round(map.baiduMap.getMapStatus().zoom));
        // below the outlet zoom: regions with their customer counts
        map.zoomTo(CENTRE, 10);
        waitFor(map, "黄浦区:2,静安区:1,浦东新区:1");
        map.zoomTo(CENTRE, 13);
        map.pendingButton.performClick();
        waitFor(map, "黄浦鞋包店,陆家嘴美妆,黄浦网点");
        // nowhere near a shop
        map.zoomTo(new LatLng(39.9, 116.4), 13);
        waitFor(map, "");

        map.locateView.performClick();
        assertEquals(31.23, map.baiduMap.getMapStatus().target.latitude, 1e-9);
        map.mineView.performClick();
        Intent mine = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("dc-map-h5", mine.getStringExtra("h5Url"));
        assertEquals("{from=app, page=Mine, role=10000001}", new TreeMap<>(((SerializableMap) mine.getSerializableExtra("options")).getMap()).toString());
    }

    @Test
    public void searchFindsTheRolesShopWhosePreviewOpensItsDetailVisitAndNavigationApp() throws Exception {
        PotentialMapActivity map = open();
        map.searchView.performClick();
        ShadowActivity.IntentForResult search = shadowOf(map).getNextStartedActivityForResult();
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, search.intent).setup().get();
        page.searchInput.setText("无此店");
        LaunchApp.runUntil(() -> page.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        page.searchInput.setText("鞋");
        LaunchApp.runUntil(() -> page.adapter.getCount() == 1);
        assertEquals("黄浦鞋包店", page.adapter.getItem(0).shopName);
        page.searchList.performItemClick(null, 0, 0);
        shadowOf(map).receiveResult(search.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        assertTrue(map.previewPopWindow.isShowing());
        assertEquals("黄浦鞋包店", map.previewPopWindow.shopNameText.getText().toString());
        install("com.baidu.BaiduMap");
        map.previewPopWindow.distanceText.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        String route = shadowOf(map).getNextStartedActivity().getDataString();
        assertTrue(route, route.startsWith("baidumap://map/direction?destination=name:") && route.contains("latlng:31.233,121.48"));

        // the card and 拜访 open the shop's pages of the dc-map-h5 module
        map.previewPopWindow.previewLayout.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("dc-map-h5", detail.getStringExtra("h5Url"));
        assertTrue(detail.getStringExtra("options"), detail.getStringExtra("options").matches(".*PageCustomerInfo.*S0001.*|.*S0001.*PageCustomerInfo.*"));
        map.previewPopWindow.visitButton.performClick();
        String visit = shadowOf(app).getNextStartedActivity().getStringExtra("options");
        assertTrue(visit, visit.matches(".*PageFollowUp.*S0001.*|.*S0001.*PageFollowUp.*"));
    }

    @Test
    public void filterRangesNarrowTheShopsToTheirSalesAndWeight() throws Exception {
        PotentialMapActivity map = open();
        map.screenView.performClick();
        ScreenPopWindow filter = map.screenPopWindow;
        assertEquals("0.2-10w+", filter.salesText.getText().toString());
        assertEquals("0-10kg+", filter.weightText.getText().toString());
        assertEquals("0-200+", filter.priceText.getText().toString());
        filter.salesSeekBar.setProgress(45, 90);
        filter.weightSeekBar.setProgress(50, 110);
        assertEquals("1-10w", filter.salesText.getText().toString());
        assertEquals("1-10kg", filter.weightText.getText().toString());
        filter.contentView.findViewById(R.id.btn_confirm).performClick();
        waitFor(map, "人民广场数码,静安家电城,黄浦网点");
    }

    @Test
    public void minePageIsTheServedModuleWhoseModulesSetTheStatusBarAndNavigate() throws Exception {
        PotentialMapActivity map = open();
        // the config centre's pull (as the app does on start) names the page's offline module
        YdConfigManage.getInstance().pullConfig(null, null);
        AtomicBoolean known = new AtomicBoolean();
        ConfigCenterHelper.ConfigListener state = new ConfigCenterHelper.ConfigListener() {
            @Override public void onSuccess(String data) { known.set(data != null && data.contains("dc-map")); }
            @Override public void onFail(String message) { }
        };
        LaunchApp.runUntil(() -> {
            ConfigCenterHelper.getInstance().getConfig("h5Config", state, "h5_app_download_state", "dc-map");
            return known.get();
        });
        map.mineView.performClick();
        WebActivity mine = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = WebActivityTest.systemView(mine);
        LaunchApp.runUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(gateway.url() + "files/online/dc-map/index.html", shadowOf(web).getLastLoadedUrl());
        WebActivityTest.callBridge(web, "statusBar.setStatusBarStyle", "{\"data\":{\"bgColor\":\"#FFC300\",\"isDarkFont\":true}}");
        assertEquals(0xFFFFC300, mine.getWindow().getStatusBarColor());
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, mine.getWindow().getDecorView().getSystemUiVisibility());

        install("com.autonavi.minimap");
        WebActivityTest.callBridge(web, "navigation.navigateTo",
                "{\"data\":{\"latitude\":\"31.2330\",\"longitude\":\"121.4800\",\"name\":\"黄浦鞋包店\"},\"callbackId\":\"cb1\"}");
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().contains("cb1"));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(0);
        assertTrue(shadowOf(mine).getNextStartedActivity().getDataString().startsWith("amapuri://route/plan/?dlat="));
    }
}
