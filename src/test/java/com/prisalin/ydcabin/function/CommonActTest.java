package com.prisalin.ydcabin.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.ydcabin.CabinApp;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.util.ACache;
import com.prisalin.ydcabin.function.index_setting.activity.ConnectAct;
import com.prisalin.ydcabin.function.login.activity.RegisterActivity;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.ydcabin.launch.LoggedInTest;
import com.prisalin.ydcabin.utils.WaterMark;
import com.tencent.mmkv.MMKV;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What every CommonAct screen does, on the contact screen the Mine tab opens, with the gateway stand-in. */
public class CommonActTest extends LoggedInTest {
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
        System.clearProperty("location.address");
    }

    @Test
    public void twelveIdleHoursCountDownThenLogOut() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ConnectAct screen = Robolectric.buildActivity(ConnectAct.class).setup().get();
        ShadowLooper.idleMainLooper(11, TimeUnit.HOURS);
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("CountDownDialog"));
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        Fragment countDown = screen.getSupportFragmentManager().findFragmentByTag("CountDownDialog");
        assertEquals(app.getString(R.string.text_count_down, 7),
                ((TextView) countDown.getView().findViewById(R.id.tv_timer)).getText().toString());
        clock.advanceTimeBy(7, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancellingTheCountDownKeepsTheUserInForAnotherTwelveHours() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ConnectAct screen = Robolectric.buildActivity(ConnectAct.class).setup().get();
        ShadowLooper.idleMainLooper(12, TimeUnit.HOURS);
        CountDownDialog countDown = (CountDownDialog) screen.getSupportFragmentManager().findFragmentByTag("CountDownDialog");
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        countDown.getDialog().cancel();
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("CountDownDialog"));
        ShadowLooper.idleMainLooper(12, TimeUnit.HOURS);
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("CountDownDialog") != null);
    }

    @Test
    public void mainScreenTakesOneFixAndKeepsItForTheOtherScreens() throws Exception {
        System.setProperty("location.lat", "30.2741");
        System.setProperty("location.lng", "120.1551");
        System.setProperty("location.address", "浙江省杭州市西湖区");
        CabinApp.address = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        LaunchApp.runUntil(() -> CabinApp.address != null);
        assertEquals("30.274100", CabinApp.latitude);
        assertEquals("120.155100", CabinApp.longitude);
        assertEquals("浙江省杭州市西湖区", CabinApp.address);
    }

    @Test
    public void everyScreenCarriesTheUsersWatermark() throws Exception {
        ConnectAct screen = Robolectric.buildActivity(ConnectAct.class).setup().get();
        View layer = screen.findViewById(android.R.id.content).findViewWithTag("waterMark");
        assertEquals("10000001 张三", ((WaterMark.WatermarkDrawable) layer.getBackground()).text);
    }

    @Test
    public void afterAnAutoLoginTheStoredNoticeShowsOnTheFirstScreenOnly() throws Exception {
        SPManager.getInstance().putBoolean("isAutoLogin", true);
        MMKV.defaultMMKV().encode("NOTICE_STRING", "{\"android\":{\"status\":1,\"title\":\"系统升级\",\"updateTime\":\"05-25\"}}");
        Robolectric.buildActivity(ConnectAct.class).setup();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("系统升级", ((TextView) notice.findViewById(R.id.title)).getText().toString());
        assertEquals("【更新时间】05-25", ((TextView) notice.findViewById(R.id.time)).getText().toString());
        ShadowDialog.reset();
        Robolectric.buildActivity(ConnectAct.class).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void automaticUpdateCheckOffersTheNewVersionOnceADay() throws Exception {
        MMKV.defaultMMKV().encode("UPDATE_FLAG", true);
        ConnectAct screen = Robolectric.buildActivity(ConnectAct.class).setup().get();
        LaunchApp.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("UpdateFragment") != null);
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("UpdateFragment") != null);

        ConnectAct again = Robolectric.buildActivity(ConnectAct.class).setup().get();
        LaunchApp.runUntil(() -> !again.checkingUpdate);
        assertEquals(null, again.getSupportFragmentManager().findFragmentByTag("UpdateFragment"));
    }

    @Test
    public void withoutLocationPermissionTheHelpDialogOffersExit() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ConnectAct screen = Robolectric.buildActivity(ConnectAct.class).setup().get();
        AlertDialog help = (AlertDialog) screen.locationDialog;
        assertTrue(help.isShowing());
        help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        help.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void screenshotIsUploadedAndLoggedOrKeptForRetry() throws Exception {
        ConnectAct screen = Robolectric.buildActivity(ConnectAct.class).setup().get();
        File shot = new File(app.getCacheDir(), "Screenshot_1.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.screenShotManager.listener.onScreenShot(shot.getPath(), 0);
        LaunchApp.runUntil(() -> false);
        assertEquals(null, ACache.getCache(app).readString("screenShot"));

        gateway.stop();
        screen.screenShotManager.listener.onScreenShot(shot.getPath(), 0);
        LaunchApp.runUntil(() -> ACache.getCache(app).readString("screenShot") != null);
        assertTrue(ACache.getCache(app).readString("screenShot").startsWith("false|"));
    }
}
