package com.prisalin.guan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.prisalin.common_lib.config.Config;
import com.prisalin.guan.util.YdMapUtil;
import com.prisalin.ydcabin.function.WebViewActivity;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.ydcabin.launch.LoggedInTest;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The operations map as the data page opens it, against the gateway stand-in's maps.json. */
public class MapActivityTest extends LoggedInTest {

    /** The data page's bridge asks for a map (clientRegistedMethod action 15 with its class name): the screen it starts. */
    public static Intent fromTheDataPage(Application app, String className) {
        String url = Config.getJINSUANPAN() + AppData.getCurrentUser().getToken();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", url)).setup().get();
        ShadowLooper.idleMainLooper();
        BridgeWebView web = page.getWebViewFragment().webView;
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        BridgeWebView.NativePipe pipe = (BridgeWebView.NativePipe) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        pipe.send("clientRegistedMethod", new Gson().toJson("{\"actionID\":\"15\",\"param\":{\"url\":\"" + className + "|地图\"}}"), "cb_1");
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    /** A finger's tap on the map, dy pixels below the place. */
    public static void tap(MapView mapView, LatLng place, int dy) {
        Point p = mapView.getMap().getProjection().toScreenLocation(place);
        View surface = mapView.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y + dy, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y + dy, 0));
    }

    /** Taps the place until its marker's pop-up is up (the markers come in from the gateway). */
    private static void tapMarker(MapActivity map, LatLng place) throws InterruptedException {
        LaunchApp.runUntil(() -> {
            if (map.infoWindow == null) {
                tap(map.mapView, place, 0);
            }
            return map.infoWindow != null;
        });
    }

    private MapActivity open() {
        Intent intent = fromTheDataPage(app, "com.prisalin.guan.MapDataActivity");
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Config.getConfig("http_server_url"), intent.getStringExtra(MapActivity.APP_SERVICE_URL));
        return Robolectric.buildActivity(MapActivity.class, intent).setup().get();
    }

    @Test
    public void carsInViewComeFirstAndACarsPopupShowsItsDriverPlaceAndRoute() throws Exception {
        MapActivity map = open();
        LatLng car = new LatLng(31.2304, 121.4737);
        tapMarker(map, car);
        LaunchApp.runUntil(() -> map.routerManager != null);
        Polyline track = (Polyline) map.routerManager.getOverlayList().get(0);
        assertEquals(4, track.getPoints().size());
        // the pop-up (drawn 60 px above its marker) opens the car's panel
        tap(map.mapView, car, -70);
        assertEquals(View.VISIBLE, map.carCl.getVisibility());
        assertEquals("沪A12345", map.tvFirst.getText().toString());
        assertEquals("王师傅: 13900000011", map.tvSecond.getText().toString());
        assertEquals("上海分拨中心", map.tvCarStart.getText().toString());
        assertEquals("当前位置: 纬度31.23040，经度121.47370", map.tvCarLocation.getText().toString());
    }

    @Test
    public void carsAfterOneHeadingSomewhereKeepTheirOwnIcon() throws Exception {
        MapActivity map = open();
        Field markers = MapActivity.class.getDeclaredField("mOverlayList"), icon = Marker.class.getDeclaredField("icon");
        markers.setAccessible(true);
        icon.setAccessible(true);
        for (int i = 0; i < 100 && ((List<?>) markers.get(map)).size() < 2; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        List<?> cars = (List<?>) markers.get(map);
        assertEquals(2, cars.size());
        // the first car, heading for Nanjing, has a turned copy of the icon; the next is not turned with it
        assertEquals(31.2304, ((Marker) cars.get(0)).getPosition().latitude, 1e-6);
        assertNotSame(icon.get(cars.get(0)), icon.get(cars.get(1)));
    }

    @Test
    public void outletPopupOpensItsCountsPanelAndAnAreaWithoutMarketsHasNoData() throws Exception {
        MapActivity map = open();
        LaunchApp.runUntil(() -> map.currentClassType == 0);
        map.ivOrg.performClick();
        LaunchApp.runUntil(() -> map.currentClassType == 2);
        LatLng outlet = new LatLng(30.2741, 120.1551);
        tapMarker(map, outlet);
        tap(map.mapView, outlet, -70);
        LaunchApp.runUntil(() -> map.bottomCl.getVisibility() == View.VISIBLE);
        assertEquals("201001 杭州西湖网点", map.tvFirst.getText().toString());
        assertEquals("负责人: 钱七  13900000044", map.tvThree.getText().toString());
        assertEquals(4, map.recyclerView.getAdapter().getItemCount());

        map.baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(45.8, 126.6)).zoom(12).build()));
        map.ivMarket.performClick();
        LaunchApp.runUntil(() -> map.currentClassType == 3);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapWithoutServiceUrlOrAppIdFinishes() {
        for (String[] extras : new String[][]{{"", "ydcabin-local"}, {Config.getConfig("http_server_url"), ""}}) {
            android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
            YdMapUtil.goMapActivity(host, extras[0], extras[1], "user-token-1001");
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertTrue(Robolectric.buildActivity(MapActivity.class, intent).create().get().isFinishing());
        }
    }
}
