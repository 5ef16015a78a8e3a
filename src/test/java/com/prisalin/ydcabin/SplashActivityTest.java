package com.prisalin.ydcabin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.function.login.activity.RegisterActivity;
import com.prisalin.ydcabin.function.main.bean.JsBean;
import com.prisalin.ydcabin.launch.LaunchApp;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The splash screen as the app starts it: CabinApp from the manifest, the gateway stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashActivityTest {
    private GatewayServer gateway;
    private Application app;

    @Before
    public void setUp() throws Exception {
        LaunchApp.dropStaleReceivers();
        AppData.user = null;
        app = ApplicationProvider.getApplicationContext();
        gateway = new GatewayServer();
        gateway.start(LaunchApp.gatewayPort());
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private void storeLogin(String gatewayToken) {
        JsBean user = new JsBean(1001, "app", "auth-1001", "user-token-1001", "", "", "张三", "10000001", "0");
        user.setGatewayToken(gatewayToken);
        SPManager.getInstance().putString("phone", "13800000001");
        SPManager.getInstance().putString("user", JsonUtils.objectToJson(user));
    }

    /** Runs the main looper (and waits for the gateway's answers) until the splash opens another screen. */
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
    public void withoutStoredLoginTheLoginScreenOpensAfterTwoSeconds() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        Intent next = nextScreen();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void aSplashLeftWithinTwoSecondsOpensNothing() {
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void storedLoginRefreshesTheTokenAtTheGateway() throws Exception {
        storeLogin("gw-token-1001");
        Robolectric.buildActivity(SplashActivity.class).setup();
        for (int i = 0; i < 100 && "gw-token-1001".equals(AppData.getGatewayToken()); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNotEquals("gw-token-1001", AppData.getGatewayToken());
        assertEquals("免密登录", CabinApp.appId);
    }

    @Test
    public void refusedRefreshShowsTheGatewayMessageAndOpensLogin() throws Exception {
        storeLogin("stale-token");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextScreen();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录信息已过期，请重新登录!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkErrorOpensLogin() throws Exception {
        gateway.stop();
        storeLogin("gw-token-1001");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextScreen();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void reloginBroadcastShowsItsMessageAndLogsOut() throws Exception {
        storeLogin("gw-token-1001");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent relogin = new Intent("prisalin.commander.NEED_RELOGIN");
        relogin.putExtra("prisalin_code", "TOKEN_INVALID");
        relogin.putExtra("prisalin_data", "账号已过期");
        LocalBroadcastManager.getInstance(app).sendBroadcast(relogin);
        ShadowLooper.idleMainLooper();
        assertEquals("账号已过期", ShadowToast.getTextOfLatestToast());
        assertNull(AppData.getCurrentUser());
        assertEquals(RegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
