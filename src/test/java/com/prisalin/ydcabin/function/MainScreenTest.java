package com.prisalin.ydcabin.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.ydcabin.SplashActivity;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.function.main.bean.JsBean;
import com.prisalin.ydcabin.function.main.fragment.FragmentFactory;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

/** The main screen as a login reaches it, with the gateway stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainScreenTest {
    private GatewayServer gateway;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppData.user = null;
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
        assertEquals(5, main.tabViews.length);
        assertTrue(FragmentFactory.getFragment(0).isVisible());
    }
}
