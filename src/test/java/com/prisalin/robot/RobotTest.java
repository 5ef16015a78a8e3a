package com.prisalin.robot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.prisalin.easyfloat.EasyFloat;
import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.hybrid.WebActivity;
import com.prisalin.hybrid.WebActivityTest;
import com.prisalin.robot.floatview.RobotFloatView;
import com.prisalin.robot.wakeup.out.WakeUpManager;
import com.prisalin.ydcabin.launch.LaunchApp;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** Voice wake-up from a page (gxt key "carema", use "GPT") and the floating assistant as a screen shows it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RobotTest {

    @After
    public void tearDown() {
        WakeUpManager.INSTANCE.release();
        System.clearProperty("speech.wakeup.word");
    }

    private boolean wakeUpFromPage(boolean recordGranted) throws Exception {
        System.setProperty("speech.wakeup.word", "小达小达");
        Application app = ApplicationProvider.getApplicationContext();
        if (recordGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        GatewayServer gateway = new GatewayServer();
        gateway.start(LaunchApp.gatewayPort());
        try {
            WebActivity activity = WebActivityTest.open(gateway.url() + "h5/demo", false, new HashMap<>());
            WebView web = WebActivityTest.systemView(activity);
            WebActivityTest.callBridge(web, "gxt.clientRegistedMethod",
                    "{\"data\":{\"key\":\"carema\",\"use\":\"GPT\",\"identification\":\"home\"},\"callbackId\":\"cb1\"}");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        } finally {
            gateway.stop();
        }
        return ShadowLog.getLogsForTag(WakeUpManager.GLOBAL_TAG).stream().anyMatch(l -> l.msg.equals("home wake up: 小达小达"));
    }

    @Test
    public void pageStartsWakeUpAndTheWakeWordReachesTheListener() throws Exception {
        assertTrue(wakeUpFromPage(true));
    }

    @Test
    public void withoutRecordPermissionWakeUpDoesNotStart() throws Exception {
        assertFalse(wakeUpFromPage(false));
    }

    @Test
    public void floatWithoutOverlayPermissionIsTheScreensOwnAndDismissRemovesIt() {
        ShadowSettings.setCanDrawOverlays(false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RobotFloatView.INSTANCE.showFloatView(activity);
        String tag = RobotFloatView.tags.get(activity);
        assertTrue(EasyFloat.isShow(tag));

        RobotFloatView.INSTANCE.dismiss(activity);
        assertFalse(EasyFloat.isShow(tag));
    }

    @Test
    public void floatWithOverlayPermissionIsGlobalAndItsClickReachesTheListener() {
        ShadowSettings.setCanDrawOverlays(true);
        boolean[] clicked = {false};
        RobotFloatView.INSTANCE.setRobotClickListener(v -> clicked[0] = true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RobotFloatView.INSTANCE.showFloatView(activity);
        ShadowLooper.idleMainLooper();

        View robot = EasyFloat.getFloatView("Global_Robot_Window").findViewById(R.id.ic_robot);
        robot.performClick();
        assertTrue(clicked[0]);
        RobotFloatView.INSTANCE.dismiss(activity);
        assertFalse(EasyFloat.isShow("Global_Robot_Window"));
    }
}
