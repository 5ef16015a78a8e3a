package com.prisalin.ydcabin.launch;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import cn.evdelin.service.manager.NetStateChangeReceiver;
import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.common_lib.net.http.OkHttpManager;
import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.gatewaystub.VoipServer;
import com.prisalin.ydcabin.function.main.bean.JsBean;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowStatFs;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test (surefire's default includes skip it): the command-line start. It starts the gateway stand-in on the
 * port of the shipped settings, lets Robolectric create the manifest's Application, launches the launcher activity,
 * runs its delayed steps, and follows each screen it opens: view tree printed, screenshot saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class LaunchApp {

    /** The app's shipped settings (they point at this machine). */
    public static Properties settings() throws Exception {
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream("src/main/assets/config.properties")) {
            settings.load(in);
        }
        return settings;
    }

    public static int gatewayPort() throws Exception {
        return URI.create(settings().getProperty("http_server_url")).getPort();
    }

    /** This device's ANDROID_ID: the app's device id is made from it, and users.json binds it to 13800000001. */
    public static final String ANDROID_ID = "5a17c0de00000001";

    public static void useDevice(Application app) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    /** A login kept from an earlier run, as the login screens save it: the splash refreshes its token. */
    public static void storeLogin(String phone, String gatewayToken) {
        JsBean user = new JsBean(0, "app", "", "", "", "", "", "", "0");
        user.setGatewayToken(gatewayToken);
        SPManager.getInstance().putString("phone", phone);
        SPManager.getInstance().putString("user", JsonUtils.objectToJson(user));
    }

    /** User 13800000001 logged in as the login screens leave it: user, tokens, the HTTP client's token header. */
    public static void logIn() {
        JsBean user = new JsBean(1001, "app", "auth-1001", "user-token-1001", "", "", "张三", "10000001", "0");
        user.setGatewayToken("gw-token-1001");
        SPManager.getInstance().putString("phone", "13800000001");
        SPManager.getInstance().putString("user", JsonUtils.objectToJson(user));
        SPManager.getInstance().putString("user_token", "gw-token-1001");
        SPManager.getInstance().putString("USER_SELF_TOKEN", "user-token-1001");
        OkHttpManager.getInstance().addToken();
    }

    /**
     * Each test is a new app process, but LocalBroadcastManager's singleton (an androidx static that Robolectric does
     * not reset) still holds the relogin receivers of earlier tests' screens, whose logout calls would reach this
     * test's gateway: this test gets a fresh one. VCallManager's network receiver went with its own app.
     */
    public static void dropStaleReceivers() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        NetStateChangeReceiver.registered = false;
    }

    /**
     * The host's part before the first screen, as a device does it: the manifest's content providers are created
     * (Robolectric creates none; lifecycle-process's starts ProcessLifecycleOwner, hence AppObserver), and the
     * storage has free space (Robolectric's StatFs reports none).
     */
    @SuppressWarnings("unchecked")
    public static void startHost(Application app) throws Exception {
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(p.name)).create(p);
        }
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
    }

    /** Runs the main looper, with time for the gateway's answers, until done (10 s at most). */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Lets what is still on its way arrive (about 1 s). */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        runUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void launch() throws Exception {
        GatewayServer gateway = new GatewayServer();
        gateway.start(gatewayPort());
        // the SIP, VCall log and CIN SIP WebSocket servers of the call screens, on the ports of the settings
        Properties settings = settings();
        VoipServer voip = new VoipServer();
        voip.start(Integer.parseInt(settings.getProperty("sip_server_port")), Integer.parseInt(settings.getProperty("voip_http_port")));
        voip.startWebSocket(Integer.parseInt(settings.getProperty("cin_websocket_port")));
        try {
            Application app = ApplicationProvider.getApplicationContext();
            System.out.println("[start] application: " + app.getClass().getName());
            System.out.println("[start] gateway: " + gateway.url());
            // this device is bound to the stand-in's user 13800000001, whose login (users.json token) an earlier
            // run kept: the splash refreshes it and the post-login checks open the main screen
            startHost(app);
            useDevice(app);
            storeLogin("13800000001", "gw-token-1001");
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int screen = 1; next != null && screen <= 4; screen++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(cls, next).setup().get();
                System.out.println("[start] screen " + screen + ": " + cls.getName());
                show(activity, "screen-" + screen);
                // the screen's delayed steps (the splash waits 2 s), with time for the gateway's answers
                for (int i = 0; i < 30 && (next = shadowOf(app).getNextStartedActivity()) == null; i++) {
                    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                    Thread.sleep(50);
                }
            }
        } finally {
            gateway.stop();
            voip.stop();
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = Integer.getInteger("start.width", 720), h = Integer.getInteger("start.height", 1280);
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        dump(root, "");
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/start/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("[start] screenshot: " + out.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        String id = v.getId() == View.NO_ID ? "" : " #" + name(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\""
                : v instanceof WebView ? " " + ((WebView) v).getUrl() : "";
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        System.out.println("[start] " + indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return Integer.toHexString(v.getId());
        }
    }
}
