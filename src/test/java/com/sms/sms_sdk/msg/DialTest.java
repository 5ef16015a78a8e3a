package com.sms.sms_sdk.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.evdelin.service.manager.SipContext;

import com.prisalin.gatewaystub.VoipServer;
import com.prisalin.hybrid.WebActivity;
import com.prisalin.hybrid.WebActivityTest;
import com.prisalin.ydcabin.launch.LaunchApp;
import com.prisalin.yysmsnewsdk.SmsSdkTest;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.utils.SPController;
import com.sms.sms_sdk.call.RhCustomerServiceActivity;
import com.sms.sms_sdk.call.RhMiniCusServiceActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Dialling a customer: a page's GXT action 46, the channel the stand-in chooses, the call screen placing the call. */
@RunWith(RobolectricTestRunner.class)
public class DialTest extends SmsSdkTest {
    private ActivityController<? extends Activity> screen;

    /**
     * The SDKs' EventBus keeps one main-thread poster for the whole run: what the screens' stacks still post
     * (leaving a screen hangs up) is delivered here, not dropped with the next test's fresh main looper.
     */
    @After
    public void settleTheStacks() throws Exception {
        LaunchApp.settle();
    }

    private Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Dials number from host through the SDK, as action 46 does after its permissions; the screen it opens. */
    private Intent dial(Activity host, String number) throws Exception {
        RhAiCallManager.getInstance().dial(host, "", number, "", "", "", "", "", 10, "", null, new ArrayList<>(), "", "0");
        LaunchApp.runUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Opens the call screen the dial started; the call delegate YYPhoneSdk chose for the stand-in's channel. */
    private String placeCall(Intent screen) throws Exception {
        Field delegate = YYPhoneSdk.class.getDeclaredField("mCallPhoneDelegate");
        delegate.setAccessible(true);
        delegate.set(YYPhoneSdk.getInstance(), null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(screen.getComponent().getClassName());
        this.screen = Robolectric.buildActivity(cls, screen).setup();
        LaunchApp.runUntil(() -> getQuietly(delegate) != null);
        return getQuietly(delegate).getClass().getSimpleName();
    }

    private static Object getQuietly(Field f) {
        try {
            return f.get(YYPhoneSdk.getInstance());
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pageActionDialsAndTheFullScreenPlacesTheCallThroughTheChosenChannel() throws Exception {
        callFromThePage("13000000001", "1", "WHPhoneCallDelegate", "REGISTER 8002 200");
    }

    /** SilkVoice reports its states through SilkCaller: the screen stays open and shows the talk time once connected. */
    @Test
    public void aSilkVoiceCallFromThePageConnectsAndHangsUp() throws Exception {
        callFromThePage("13100000001", "2", "SilkPhoneCallDelegate");
    }

    /** Action 46 for number: the stand-in's channel, the call screen's delegate, the call at the VoIP server until the end button. */
    private void callFromThePage(String number, String channel, String delegate, String... registered) throws Exception {
        // the VoIP server the gateway's call info names (the SIP port of the settings)
        Properties settings = LaunchApp.settings();
        VoipServer voip = new VoipServer();
        voip.start(Integer.parseInt(settings.getProperty("sip_server_port")), Integer.parseInt(settings.getProperty("voip_http_port")));
        try {
            dialFromThePage(number, channel, delegate);
            LaunchApp.runUntil(() -> voip.events().contains("INVITE " + number + " 200"));
            LaunchApp.settle();
            assertFalse(screen.get().isFinishing());
            assertEquals(View.VISIBLE, screen.get().findViewById(com.sms.sms_sdk.R.id.ch).getVisibility());
            // the end button leaves the screen, which hangs up as it closes
            screen.get().findViewById(com.sms.sms_sdk.R.id.btn_state).performClick();
            screen.pause().stop().destroy();
            LaunchApp.runUntil(() -> voip.events().contains("BYE " + number));
            List<String> expected = new ArrayList<>(Arrays.asList(registered));
            expected.addAll(Arrays.asList("INVITE " + number + " 200", "BYE " + number));
            assertTrue(voip.events().toString(), voip.events().containsAll(expected));
        } finally {
            voip.stop();
        }
    }

    private void dialFromThePage(String number, String channel, String delegate) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        WebActivity page = WebActivityTest.open(gateway.url() + "h5/demo", false, new HashMap<>());
        WebActivityTest.callBridge(WebActivityTest.systemView(page), "gxt.clientRegistedMethod",
                "{\"data\":{\"actionID\":\"46\",\"param\":{\"phoneNm\":\"" + number + "\"}}}");
        LaunchApp.runUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent screen = shadowOf(page).getNextStartedActivity();
        assertEquals(RhCustomerServiceActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(channel, screen.getStringExtra("channel"));
        assertEquals(delegate, placeCall(screen));
    }

    @Test
    public void eachChannelOpensItsScreenAndCaller() throws Exception {
        // the manifest's provider that hands the VCall SDK (channel 8) its context, as Android starts it
        Robolectric.setupContentProvider(SipContext.class, "com.prisalin.ydcabin.sipcontext");
        String[][] routes = {{"13100000001", "2", "RhCustomerServiceActivity", "SilkPhoneCallDelegate"},
                {"13200000001", "3", "RhMiniCusServiceActivity", "SipPhoneCallDelegate"},
                {"13400000001", "6", "RhMiniCusServiceActivity", "CnPhoneCallDelegate"},
                {"13500000001", "7", "RhCustomerServiceActivity", "SipPhoneCallDelegate"},
                {"13600000001", "8", "RhMiniCusServiceActivity", "VPhoneCallDelegate"}};
        for (String[] route : routes) {
            Intent screen = dial(host(), route[0]);
            assertEquals(route[0], route[1], screen.getStringExtra("channel"));
            assertEquals(route[0], route[2], screen.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            assertEquals(route[0], route[3], placeCall(screen));
            // leaving the screen hangs up, so the next channel's stack has no call left over
            this.screen.pause().stop().destroy();
        }
    }

    @Test
    public void channelFourRingsBothSidesAndAFailedDoubleCallIsSaid() throws Exception {
        Activity host = host();
        RhAiCallManager.getInstance().dial(host, "", "13300000002", "", "", "", "", "", 10, "", null, new ArrayList<>(), "", "0");
        LaunchApp.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("双呼拨打成功，请接听来电。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        ShadowToast.reset();
        RhAiCallManager.getInstance().dial(host(), "", "1330000", "", "", "", "", "", 10, "", null, new ArrayList<>(), "", "0");
        LaunchApp.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("双呼拨打失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDialTheGatewayCannotTakeIsReported() throws Exception {
        SPController.getInstance().setValue("yy_user_token", "expired-token");
        RhAiCallManager.getInstance().dial(host(), "", "13000000009", "", "", "", "", "", 10, "", null, new ArrayList<>(), "", "0");
        LaunchApp.runUntil(() -> !gateway.smsSdk().problems().isEmpty());
        assertEquals("13000000009", gateway.smsSdk().problems().get(0).get("dnis").getAsString());
        assertEquals("网络开小差了,请重试", ShadowToast.getTextOfLatestToast());
    }
}
