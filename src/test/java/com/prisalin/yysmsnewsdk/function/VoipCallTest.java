package com.prisalin.yysmsnewsdk.function;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.core.app.ApplicationProvider;

import cn.evdelin.service.log.ThreadManager;
import cn.evdelin.service.manager.IVCallCallListener;
import cn.evdelin.service.manager.SipContext;
import cn.evdelin.service.manager.VCallManager;

import com.bravezo.siphone.core.SipCoreEvent;
import com.bravezo.siphone.core.SipPhoneCtrl;
import com.prisalin.gatewaystub.VoipServer;
import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.core.YYSmsData;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.imp.CnPhoneCallDelegate;
import com.prisalin.yysmsnewsdk.imp.SilkPhoneCallDelegate;
import com.prisalin.yysmsnewsdk.imp.SipPhoneCallDelegate;
import com.prisalin.yysmsnewsdk.imp.VPhoneCallDelegate;
import com.prisalin.yysmsnewsdk.imp.WHPhoneCallDelegate;
import com.prisalin.yysmsnewsdk.interfaze.CallPhoneDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static com.prisalin.ydcabin.launch.LaunchApp.dropStaleReceivers;
import static com.prisalin.ydcabin.launch.LaunchApp.runUntil;
import static com.prisalin.ydcabin.launch.LaunchApp.settle;
import static com.prisalin.ydcabin.launch.LaunchApp.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calls through the SMS/call SDK's callers (the delegate YYPhoneSdk.doDirectTask builds for each channel) to the
 * VoIP stand-in on this machine: registration, ringing, connected, hang-up.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoipCallTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final VoipServer voip = new VoipServer();
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private Properties settings;
    private final YYCallStateCallback callback = new YYCallStateCallback() {
        public void notifyCallStateChanged(int state, int last) { seen.add(state + ">" + last); }
        public void registerFail(String msg) { seen.add("registerFail " + msg); }
        public void loginFail(int code) { seen.add("loginFail " + code); }
        public void freshIpPing(String ip) { }
        public void notifySpeakerChanged(String speaker) { }
        public void notifyPeerAccept() { seen.add("peerAccept"); }
        public void notifyHandfreeFlag(boolean handfree) { }
        public void callSuccess() { seen.add("callSuccess"); }
        public void callFail(int code, String msg) { seen.add("callFail " + code); }
    };

    @Before
    public void setUp() throws Exception {
        settings = settings();
        voip.start(Integer.parseInt(settings.getProperty("sip_server_port")), Integer.parseInt(settings.getProperty("voip_http_port")));
        // the manifest's provider gives the VCall SDK its context before the app starts (Robolectric starts none)
        Robolectric.setupContentProvider(SipContext.class, "com.prisalin.ydcabin.sipcontext");
        dropStaleReceivers();
        YYSmsSdk.getInstance().init(new YYSmsData.Builder().setContext(app).setMobile("13800000001").setEnvironment("uat")
                .setUrl(settings.getProperty("http_server_url")).build());
        YYPhoneSdk.getInstance().setViewReady(true);
    }

    @After
    public void tearDown() throws Exception {
        // the SDKs' EventBus keeps one main-thread poster for the whole run: what is queued is delivered here
        settle();
        voip.stop();
    }

    /** The SIP account and server a gateway answer hands the caller (the server of the settings). */
    private CallInfoBean info(String channel, String user, String pwd) {
        CallInfoBean bean = new CallInfoBean();
        bean.setChannelId(channel);
        bean.setIp(settings.getProperty("sip_server_ip") + ":" + settings.getProperty("sip_server_port"));
        bean.setUser(user);
        bean.setPwd(pwd);
        bean.setCallUcid("ucid-1");
        return bean;
    }

    private CallInfoBean info(String channel, String user, String pwd, String rtcId, String token) {
        CallInfoBean bean = info(channel, user, pwd);
        bean.setRtcId(rtcId);
        bean.setXcnToken(token);
        bean.setUserId(user);
        bean.setReceiveMobile("13900000001");
        return bean;
    }

    /** Dials, waits for the callee's answer, presses 5 and hangs up; what the caller reported. */
    private List<String> answeredCall(CallPhoneDelegate call, String connected) throws Exception {
        call.doDirectTask(app, "13900000001", callback);
        runUntil(() -> seen.contains(connected));
        call.sendDtmf(5);
        runUntil(() -> voip.events().contains("INFO 13900000001 5"));
        call.hangUp();
        runUntil(() -> voip.events().contains("BYE 13900000001"));
        settle();
        return seen;
    }

    @Test
    public void vcallRegistersRingsConnectsAndHangsUp() throws Exception {
        assertEquals(Arrays.asList("4>1", "3>4"), answeredCall(new VPhoneCallDelegate(app, info("8", "8001", "vcall-8001")), "3>4"));
        assertTrue(voip.events().toString(), voip.events().containsAll(Arrays.asList("REGISTER 8001 200",
                "INVITE 13900000001 200", "BYE 13900000001")));
    }

    @Test
    public void cnCallsWithTheTokenAndCinSipWithTheAccount() throws Exception {
        // channel 6: no password, the call token authorises the INVITE
        assertEquals(Arrays.asList("4>1", "3>4", "0>3"), answeredCall(new CnPhoneCallDelegate(app,
                info("6", "8009", "", "rtc-1001", "cn-token-1001")), "3>4"));
        seen.clear();
        // channel 3: digest of the user's SIP account; the stack is torn down at the end of the call
        assertEquals(Arrays.asList("4>1", "3>4", "0>3"), answeredCall(new SipPhoneCallDelegate(app,
                info("3", "13800000001", "cin-13800000001")), "3>4"));
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, whose default trust store is the one named below
    public void cinSipSignalsOverTheWebSocket() throws Exception {
        String port = settings.getProperty("cin_websocket_port");
        voip.startWebSocket(Integer.parseInt(port));
        // the client checks the server's certificate against the default trust store
        System.setProperty("javax.net.ssl.trustStore", "stubs/gateway-data/voip-ws.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", VoipServer.KEY_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        SipPhoneCtrl.Instance().SetTransferMode(SipCoreEvent.TransferMode.TransferMode_WebSocket);
        try {
            CallInfoBean bean = info("3", "13800000001", "cin-13800000001");
            bean.setIp(settings.getProperty("sip_server_ip") + ":" + port);
            assertEquals(Arrays.asList("4>1", "3>4", "0>3"), answeredCall(new SipPhoneCallDelegate(app, bean), "3>4"));
            assertTrue(voip.events().contains("WEBSOCKET open"));
        } finally {
            SipPhoneCtrl.Instance().SetTransferMode(SipCoreEvent.TransferMode.TransferMode_Udp);
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            System.clearProperty("javax.net.ssl.trustStoreType");
        }
    }

    @Test
    public void directAndSilkVoiceCallsConnectAndHangUp() throws Exception {
        assertEquals(Arrays.asList("4>1", "3>4", "0>1"), answeredCall(new WHPhoneCallDelegate(app,
                info("1", "8002", "direct-8002")), "3>4"));
        assertTrue(voip.events().contains("REGISTER 8002 200"));
        seen.clear();
        assertEquals(Arrays.asList("1>0", "callSuccess", "4>1", "3>4", "peerAccept", "5>3", "0>5"),
                answeredCall(new SilkPhoneCallDelegate(app, info("2", "silk-1001", "silk-1001", "", "")), "peerAccept"));
    }

    @Test
    public void refusedRegistrationAndRejectedCallEndTheCall() throws Exception {
        new VPhoneCallDelegate(app, info("8", "8001", "wrong")).doDirectTask(app, "13900000001", callback);
        runUntil(() -> seen.contains("0>3"));
        assertEquals(Arrays.asList("0>3"), seen);
        assertTrue(voip.events().contains("REGISTER 8001 403"));
        seen.clear();
        new SipPhoneCallDelegate(app, info("3", "13800000001", "cin-13800000001")).doDirectTask(app, "13900000002", callback);
        runUntil(() -> seen.contains("0>3"));
        assertEquals(Arrays.asList("0>3"), seen);
        assertTrue(voip.events().contains("INVITE 13900000002 486"));
    }

    @Test
    public void hangUpWhileRingingCancelsOnce() throws Exception {
        CallPhoneDelegate call = new WHPhoneCallDelegate(app, info("1", "8002", "direct-8002"));
        call.doDirectTask(app, "13900000003", callback);
        runUntil(() -> seen.contains("4>1"));
        call.hangUp();
        runUntil(() -> voip.events().contains("CANCEL 13900000003"));
        settle();
        assertEquals(Arrays.asList("4>1", "0>1"), seen);
    }

    @Test
    public void networkChangeDuringACallReconnectsIt() throws Exception {
        CallPhoneDelegate call = new VPhoneCallDelegate(app, info("8", "8001", "vcall-8001"));
        call.doDirectTask(app, "13900000001", callback);
        runUntil(() -> seen.contains("3>4"));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        runUntil(() -> voip.events().contains("REINVITE 13900000001"));
        call.hangUp();
        assertEquals(Arrays.asList("4>1", "3>4"), seen);
        assertEquals(2, Collections.frequency(voip.events(), "REGISTER 8001 200"));
    }

    @Test
    public void vcallLogUploadReachesTheServerOrFails() throws Exception {
        List<Integer> results = new CopyOnWriteArrayList<>();
        VCaller caller = new VCaller(app, info("8", "8001", "vcall-8001"));
        VCallManager.getInstance().setPhoneListener(new IVCallCallListener() {
            public void onRegistration(int regCode) { }
            public void onIncomingCall(int callId) { }
            public void onIncomingCall(String callerUrl, int callId) { }
            public void onCallState(String regMsg, int regCode, int callId, String status) { }
            public void onMessage(String msg) { }
            public void onUploadLogResult(String tag, int result) { results.add(result); }
            public void onError(int error, String errorMsg) { }
            public void onLog(String msg) { }
        });
        caller.uploadSdkLog();
        runUntil(() -> results.contains(1));
        settle();
        int uploaded = voip.uploads().size();
        results.clear();
        voip.stop();
        VCallManager.getInstance().uploadLog("YD-yuyao");
        runUntil(() -> !results.isEmpty());
        assertEquals(Arrays.asList(2), results);
        assertTrue(uploaded > 0);
        // the zip of the failed upload stays behind; the next upload does not send it (or itself) inside its zip
        AtomicBoolean retried = new AtomicBoolean();
        ThreadManager.getInstance().getExecutor().execute(() -> retried.set(true));
        runUntil(retried::get);
        results.clear();
        voip.start(Integer.parseInt(settings.getProperty("sip_server_port")), Integer.parseInt(settings.getProperty("voip_http_port")));
        VCallManager.getInstance().uploadLog("YD-yuyao");
        runUntil(() -> results.contains(1));
        List<byte[]> zips = voip.zips();
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zips.get(zips.size() - 1)));
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            assertFalse(entry.getName(), entry.getName().contains("AlreadyUploadLog"));
        }
    }
}
