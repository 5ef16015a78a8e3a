package com.prisalin.ydcabin.launch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.function.main.fragment.FragmentFactory;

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
        AppData.user = null;
        // the tabs an earlier test's main screen cached: its onDestroy, which drops them, never ran
        FragmentFactory.getFragmentCache().clear();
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
