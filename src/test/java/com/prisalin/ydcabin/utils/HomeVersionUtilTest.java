package com.prisalin.ydcabin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.prisalin.common_lib.update.UpdateFragment;
import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.SplashActivity;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.function.MainActivity;
import com.prisalin.ydcabin.function.main.fragment.FragmentFactory;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.ydcabin.switchDevice.ChangeRequestActivity;
import com.prisalin.ydcabin.switchDevice.SwitchDeviceDialogFragment;
import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The post-login checks as the splash runs them after a kept login, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeVersionUtilTest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private GatewayServer gateway;
    private Application app;
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        AppData.user = null;
        HomeVersionUtil.forceUpdate = false;
        FragmentFactory.getFragmentCache().clear();
        app = ApplicationProvider.getApplicationContext();
        gateway = new GatewayServer();
        gateway.start(LaunchApp.gatewayPort());
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** Runs the main looper, waiting for the gateway's answers, until there is something to see. */
    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        T found = null;
        for (int i = 0; i < 100 && (found = what.get()) == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return found;
    }

    private SplashActivity login(String phone, String token) {
        AppData.user = null;
        LaunchApp.storeLogin(phone, token);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) throws InterruptedException {
        return waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) {
                    return type.cast(f);
                }
            }
            return null;
        });
    }

    @Test
    public void offTheWhiteListLocationIsAskedFirstAndRefusingBothShowsTheHelp() throws Exception {
        LaunchApp.useDevice(app);
        SplashActivity splash = login("13800000003", "gw-token-1003");
        Intent prompt = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", prompt.getAction());
        assertFalse(MMKV.defaultMMKV().decodeBool("isWhite", true));
        int code = shadowOf(splash).getLastRequestedPermission().requestCode;
        splash.onRequestPermissionsResult(code, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog help = waitFor(ShadowDialog::getLatestDialog);
        assertEquals("帮助", ((TextView) help.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateFlagMakesTheMainScreensUpdatePromptBlocking() throws Exception {
        LaunchApp.useDevice(app);
        shadowOf(app).grantPermissions(LOCATION);
        login("13800000003", "gw-token-1003");
        Intent next = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        UpdateFragment update = shown(main, UpdateFragment.class);
        assertEquals("退出应用", ((TextView) update.getDialog().findViewById(R.id.tv_cancel)).getText().toString());
    }

    @Test
    public void serverVersionWithATwoDigitPartIsOfferedOverTheInstalledOne() throws Exception {
        // installed 1.9.0; the gateway's latest is 1.10.0 (its update.json, else as shipped)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.0";
        Path shipped = Paths.get(GatewayServer.DEFAULT_DATA_DIR), data = tmp.getRoot().toPath();
        try (Stream<Path> files = Files.walk(shipped)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, data.resolve(shipped.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Path latest = data.resolve("update.json");
        Files.write(latest, new String(Files.readAllBytes(latest), StandardCharsets.UTF_8)
                .replace("\"versionName\": \"1.1.0\"", "\"versionName\": \"1.10.0\"").getBytes(StandardCharsets.UTF_8));
        gateway.stop();
        gateway = new GatewayServer(data.toFile());
        gateway.start(LaunchApp.gatewayPort());

        LaunchApp.useDevice(app);
        shadowOf(app).grantPermissions(LOCATION);
        login("13800000003", "gw-token-1003");
        Intent next = waitFor(() -> shadowOf(app).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        UpdateFragment update = shown(main, UpdateFragment.class);
        assertNotNull("no update prompt for 1.10.0 over 1.9.0", update);
        assertEquals("V1.10.0", ((TextView) update.getDialog().findViewById(R.id.updateVersion)).getText().toString());
    }

    @Test
    public void unboundUserBindsThisDeviceAndGoesOnToTheMainScreen() throws Exception {
        LaunchApp.useDevice(app);
        SplashActivity splash = login("13800000002", "gw-token-1002");
        SwitchDeviceDialogFragment prompt = shown(splash, SwitchDeviceDialogFragment.class);
        assertEquals("常用设备绑定通知", ((TextView) prompt.getDialog().findViewById(R.id.title)).getText().toString());
        prompt.getDialog().findViewById(R.id.sure).performClick();
        Intent next = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aBindPromptRestoredAfterRotationGivesWayToTheSplashsNewOne() throws Exception {
        LaunchApp.useDevice(app);
        AppData.user = null;
        LaunchApp.storeLogin("13800000002", "gw-token-1002");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotNull(shown(splash.get(), SwitchDeviceDialogFragment.class));
        splash.recreate();
        ShadowLooper.idleMainLooper();
        shown(splash.get(), SwitchDeviceDialogFragment.class).getDialog().findViewById(R.id.sure).performClick();
        Intent next = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deviceBoundToAnotherIsChangedByARequestTheApproverAgreesTo() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a17c0de00000002");
        shadowOf(app).grantPermissions(LOCATION);
        SplashActivity splash = login("13800000003", "gw-token-1003");
        SwitchDeviceDialogFragment prompt = shown(splash, SwitchDeviceDialogFragment.class);
        TextView sure = prompt.getDialog().findViewById(R.id.sure);
        assertEquals("发起流程", sure.getText().toString());
        sure.performClick();
        Intent next = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(ChangeRequestActivity.class.getName(), next.getComponent().getClassName());
        ChangeRequestActivity request = Robolectric.buildActivity(ChangeRequestActivity.class, next).setup().get();
        assertEquals("张三(10000001)", ((TextView) request.findViewById(R.id.check_man)).getText().toString());
        ((TextView) request.findViewById(R.id.change_edit)).setText("旧手机损坏");
        request.findViewById(R.id.sure).performClick();
        assertTrue(waitFor(() -> request.isFinishing() ? true : null));
        String token = AppData.getGatewayToken();

        // the approver agrees on his own login, from the message that names the process
        login("13800000001", "gw-token-1001");
        waitFor(() -> "gw-token-1001".equals(AppData.getGatewayToken()) ? null : true);
        Intent approve = new Intent(app, ChangeRequestActivity.class).putExtra("activity_type", 2).putExtra("show_data", "{\"processId\":1}");
        ChangeRequestActivity approval = Robolectric.buildActivity(ChangeRequestActivity.class, approve).setup().get();
        approval.findViewById(R.id.sure).performClick();
        assertTrue(waitFor(() -> approval.isFinishing() ? true : null));

        // then the new device is the bound one
        shadowOf(app).clearNextStartedActivities();
        login("13800000003", token);
        assertEquals(MainActivity.class.getName(), waitFor(() -> shadowOf(app).getNextStartedActivity()).getComponent().getClassName());
    }
}
