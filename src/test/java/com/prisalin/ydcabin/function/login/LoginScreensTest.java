package com.prisalin.ydcabin.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.common.view.VerifyFragment;
import com.prisalin.ydcabin.function.MainActivity;
import com.prisalin.ydcabin.function.PushActivity;
import com.prisalin.ydcabin.function.login.activity.FingerLoginActivity;
import com.prisalin.ydcabin.function.login.activity.GestureLoginActivity;
import com.prisalin.ydcabin.function.login.activity.RegisterActivity;
import com.prisalin.ydcabin.function.main.bean.JsBean;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import com.tencent.mmkv.MMKV;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The login screens and the push router, as the app starts them, with the gateway stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginScreensTest {
    private GatewayServer gateway;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppData.user = null;
        MainActivity.isActive = false;
        app = ApplicationProvider.getApplicationContext();
        gateway = new GatewayServer();
        gateway.start(LaunchApp.gatewayPort());
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private void storeLogin() {
        JsBean user = new JsBean(1001, "app", "auth-1001", "user-token-1001", "", "", "张三", "10000001", "0");
        user.setGatewayToken("gw-token-1001");
        SPManager.getInstance().putString("phone", "13800000001");
        SPManager.getInstance().putString("user", JsonUtils.objectToJson(user));
    }

    @Test
    public void codeLoginRefusesEmptyFieldsAndShowsTheGatewayRefusal() throws Exception {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        screen.findViewById(R.id.bt_login).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000001");
        screen.findViewById(R.id.bt_login).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_code)).setText("000000");
        screen.findViewById(R.id.bt_login).performClick();
        LaunchApp.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    /** The column of the gap's white left edge in the big image, on a row inside the gap (top at y). */
    private static int gapColumn(BufferedImage big, int y) {
        for (int x = 0; x < big.getWidth(); x++) {
            boolean edge = true;
            for (int r = y + 8; r < y + 16 && edge; r++) {
                edge = (big.getRGB(x, r) & 0xFFFFFF) == 0xFFFFFF;
            }
            if (edge) {
                return x;
            }
        }
        return -1;
    }

    @Test
    public void codeLoginPassesTheSliderAndOpensTheMainScreen() throws Exception {
        LaunchApp.useDevice(app);
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000001");
        screen.findViewById(R.id.tv_get_code).performClick();
        LaunchApp.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("VerifyFragment") != null);
        VerifyFragment verify = (VerifyFragment) screen.getSupportFragmentManager().findFragmentByTag("VerifyFragment");
        LaunchApp.runUntil(() -> verify.bigImage.getWidth() > 0);
        // the user lines the piece up with the gap seen in the big image, drawn fitXY across img_big
        BufferedImage big = ImageIO.read(new URL(verify.bigImageUrl));
        float gapPx = gapColumn(big, verify.imageHeight) * verify.bigImage.getWidth() / (float) big.getWidth();
        int progress = Math.round(100 * gapPx / (verify.bigImage.getWidth() - verify.smallImage.getWidth()));
        SeekBar bar = verify.slideSeekBar;
        float left = bar.getPaddingLeft(), track = bar.getWidth() - left - bar.getPaddingRight();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left, 5, 0));
        for (int p = 5; p < progress && p <= 100; p += 5) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, p, MotionEvent.ACTION_MOVE, left + track * p / 100, 5, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, left + track * progress / 100, 5, 0));
        LaunchApp.runUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_code)).setText("246810");
        screen.findViewById(R.id.bt_login).performClick();
        LaunchApp.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNotEquals("gw-token-1001", AppData.getGatewayToken());
    }

    @Test
    public void storedNoticePopsUpOnceADay() throws Exception {
        MMKV.defaultMMKV().encode("NOTICE_STRING", "{\"android\":{\"status\":1,\"title\":\"系统升级\",\"updateContent\":\"a\\\\nb\"}}");
        MMKV.defaultMMKV().encode("NOTICE_TIME", "");
        Robolectric.buildActivity(RegisterActivity.class).setup();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("系统升级", ((TextView) notice.findViewById(R.id.title)).getText().toString());
        assertEquals("【更新内容】a\nb", ((TextView) notice.findViewById(R.id.content)).getText().toString());
        notice.dismiss();
        ShadowLooper.idleMainLooper();

        ShadowDialog.reset();
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, again.findViewById(R.id.show_announcement).getVisibility());
    }

    @Test
    public void fingerprintMatchRefreshesTheToken() throws Exception {
        storeLogin();
        SPManager.getInstance().putBoolean("isFinger", true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setHasEnrolledFingerprints(true);
        FingerLoginActivity screen = Robolectric.buildActivity(FingerLoginActivity.class).setup().get();
        screen.verifyIdentity(0);
        ShadowLooper.idleMainLooper();
        fingerprints.authenticationSucceeds();
        LaunchApp.runUntil(() -> !"gw-token-1001".equals(AppData.getGatewayToken()));
        assertNotEquals("gw-token-1001", AppData.getGatewayToken());
    }

    private static void draw(View view, int... points) {
        long t = 0;
        for (int i = 0; i < points.length; i++) {
            float x = 50 + 100 * (points[i] % 3), y = 50 + 100 * (points[i] / 3);
            view.dispatchTouchEvent(MotionEvent.obtain(0, t++, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void gestureLoginRefusesAWrongPatternAndRefreshesTheTokenOnTheSavedOne() throws Exception {
        storeLogin();
        SPManager.getInstance().putString("gestureWord", "0125");
        GestureLoginActivity screen = Robolectric.buildActivity(GestureLoginActivity.class).setup().get();
        View gesture = screen.findViewById(R.id.gestureview);
        gesture.layout(0, 0, 300, 300);
        draw(gesture, 0, 3, 6, 7);
        assertEquals("手势验证错误 请重新绘制", ((TextView) screen.findViewById(R.id.tv_errow)).getText().toString());
        draw(gesture, 0, 1, 2, 5);
        LaunchApp.runUntil(() -> !"gw-token-1001".equals(AppData.getGatewayToken()));
        assertNotEquals("gw-token-1001", AppData.getGatewayToken());
    }

    @Test
    public void pushRouterSendsToLoginByState() throws Exception {
        Intent push = new Intent(app, PushActivity.class).putExtra("parm", "{\"pageType\":\"2\"}");
        Robolectric.buildActivity(PushActivity.class, push).setup();
        assertEquals(RegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        storeLogin();
        SPManager.getInstance().putBoolean("isGesture", true);
        Robolectric.buildActivity(PushActivity.class, push).setup();
        assertEquals(GestureLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", PushActivity.Datas.getPageType());
    }
}
