package com.prisalin.ydcabin.launch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.function.main.fragment.FragmentFactory;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Screens a logged-in user reaches: the gateway stand-in runs, user 13800000001 is logged in, location is granted. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class LoggedInTest {
    protected GatewayServer gateway;
    protected Application app;

    @Before
    public void logInWithTheGateway() throws Exception {
        LaunchApp.dropStaleReceivers();
        AppData.user = null;
        // each test is a fresh process: no main screen's tabs, no FileProvider roots of another test's folders
        FragmentFactory.getFragmentCache().clear();
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        app = ApplicationProvider.getApplicationContext();
        gateway = new GatewayServer();
        gateway.start(LaunchApp.gatewayPort());
        LaunchApp.logIn();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopTheGateway() {
        gateway.stop();
    }
}
