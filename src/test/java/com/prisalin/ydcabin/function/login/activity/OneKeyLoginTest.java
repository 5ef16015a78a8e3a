package com.prisalin.ydcabin.function.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.function.MainActivity;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.yyonekey.core.YYLoginData;
import com.prisalin.yyonekey.event.YYLoginCallback;
import com.prisalin.yyonekey.okhttp.OkHttpClient;

import java.net.InetAddress;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

/** The carrier one-key login as CabinApp sets it up, with the token server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OneKeyLoginTest {

    @Test
    public void oneKeyLoginHandsBackTheCarrierTokenForThisPhone() throws Exception {
        GatewayServer gateway = startStandIns();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AtomicReference<String> result = new AtomicReference<>();
            YYLoginCallback callback = new YYLoginCallback() {
                @Override
                public void onSuccess(YYLoginData data) {
                    result.set(data.token);
                }

                @Override
                public void onFailure(int code, String msg) {
                    result.set("failed " + code + " " + msg);
                }

                @Override
                public void onCheckResult(boolean status) {
                }
            };
            OneKeyLogin oneKeyLogin = new OneKeyLogin();
            PhoneNumberAuthHelper helper = oneKeyLogin.createAuthHelper(activity, callback);
            oneKeyLogin.configureAuthPage(helper, activity);
            oneKeyLogin.startLogin(activity, callback);
            for (int i = 0; i < 100 && result.get() == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            assertEquals("onekey-13800000001", result.get());
        } finally {
            gateway.stop();
            System.clearProperty("onekey.phone");
        }
    }

    /** Phone 13800000001 as the carrier's, the gateway and token server stand-ins, the token server's host on this machine. */
    private static GatewayServer startStandIns() throws Exception {
        Properties settings = LaunchApp.settings();
        System.setProperty("onekey.phone", "13800000001");
        GatewayServer gateway = new GatewayServer();
        gateway.start(LaunchApp.gatewayPort());
        gateway.startOneKey(Integer.parseInt(settings.getProperty("onekey_server_port")));
        // the token server's host is named in yyonekey's HttpCaller: this run resolves it to this machine
        OkHttpClient client = OkHttpClient.getInstance();
        client.httpClient = client.httpClient.newBuilder()
                .dns(host -> Collections.singletonList(InetAddress.getLoopbackAddress())).build();
        return gateway;
    }

    @Test
    public void oneKeyLoginFromTheLoginScreenOpensTheMainScreen() throws Exception {
        GatewayServer gateway = startStandIns();
        try {
            Application app = ApplicationProvider.getApplicationContext();
            LaunchApp.useDevice(app);
            Robolectric.buildActivity(RegisterActivity.class).setup();
            for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertNotEquals("", AppData.getGatewayToken());
            assertNotEquals("gw-token-1001", AppData.getGatewayToken());
        } finally {
            gateway.stop();
            System.clearProperty("onekey.phone");
        }
    }
}
