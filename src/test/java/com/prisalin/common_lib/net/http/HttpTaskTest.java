package com.prisalin.common_lib.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.ydcabin.function.login.net.DoRefreshTokenReq;
import com.prisalin.ydcabin.function.login.net.LoginReq;
import com.prisalin.ydcabin.function.login.net.LoginRes;
import com.prisalin.ydcabin.function.main.net.EmptyRes;
import com.prisalin.ydcabin.launch.LaunchApp;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

/** The gateway client every screen rests on, against the gateway stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HttpTaskTest {
    private GatewayServer gateway;
    private final AtomicReference<String> outcome = new AtomicReference<>();
    private final AtomicReference<Object> answer = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        LaunchApp.dropStaleReceivers();
        gateway = new GatewayServer();
        gateway.start(LaunchApp.gatewayPort());
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private void awaitOutcome() throws InterruptedException {
        for (int i = 0; i < 200 && outcome.get() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private HttpTask<RequestBean, LoginRes> loginTask() {
        return new HttpTask<RequestBean, LoginRes>(ApplicationProvider.getApplicationContext()) {
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(RequestBean requestBean, LoginRes bean) {
                answer.set(bean);
                outcome.set("true");
            }

            @Override
            public void onFalseMsg(RequestBean requestBean, LoginRes bean) {
                answer.set(bean);
                outcome.set("false");
            }

            @Override
            public void onErrorMsg(RequestBean requestBean, String msg) {
                answer.set(msg);
                outcome.set("error");
            }
        };
    }

    private DoRefreshTokenReq refresh(String token) {
        DoRefreshTokenReq req = new DoRefreshTokenReq();
        req.setVersion("V1.0");
        req.setAction("ydCommanderAuth.v1.auth.api.loginExtend");
        req.setOption("true");
        req.setData(new DoRefreshTokenReq.Request("13800000001"));
        req.setToken(token);
        return req;
    }

    @Test
    public void successAnswerReachesOnTrueMsgWithTheParsedBody() throws Exception {
        loginTask().sendPostJsonAsyncRequest(refresh("gw-token-1001"), false);
        awaitOutcome();
        assertEquals("true", outcome.get());
        LoginRes res = (LoginRes) answer.get();
        assertEquals("SUCCESS", res.getBody().getCode());
        assertNotNull(res.getBody().getData().getToken());
        assertNotEquals("gw-token-1001", res.getBody().getToken());
    }

    @Test
    public void refusedAnswerReachesOnFalseMsgWithTheGatewayMessage() throws Exception {
        LoginReq req = new LoginReq();
        req.setVersion("V1.0");
        req.setAction("ydCommanderAuth.v1.auth.api.mobileLogin");
        LoginReq.Request data = new LoginReq.Request();
        data.setMobile("13800000001");
        data.setMobileNo("13800000001");
        data.setMobileCode("000000");
        req.setData(data);
        loginTask().sendPostJsonAsyncRequest(req, false);
        awaitOutcome();
        assertEquals("false", outcome.get());
        assertEquals("验证码错误", ((LoginRes) answer.get()).getMsg());
    }

    @Test
    public void unreachableGatewayReachesOnErrorMsg() throws Exception {
        gateway.stop();
        loginTask().sendPostJsonAsyncRequest(refresh("gw-token-1001"), false);
        awaitOutcome();
        assertEquals("error", outcome.get());
    }

    @Test
    public void invalidTokenInTheBodyBroadcastsARelogin() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        SPManager.getInstance().putString("USER_SELF_TOKEN", "no-such-token");
        // as after a login: the shared client is rebuilt with the saved token (an earlier test may have built it)
        OkHttpManager.getInstance().addToken();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answer.set(intent.getStringExtra("prisalin_data"));
                outcome.set("relogin");
            }
        }, new IntentFilter("prisalin.commander.NEED_RELOGIN"));
        RequestBean<Object> req = new RequestBean<>();
        req.setVersion("V1.0");
        req.setAction("ydCommanderGxt.v1.home.myHomeVersion");
        req.setData(new Object());
        new HttpTask<RequestBean, EmptyRes>(app) {
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(RequestBean requestBean, EmptyRes bean) {
                outcome.set("true");
            }
        }.sendPostJsonAsyncRequest(req, false);
        awaitOutcome();
        assertEquals("relogin", outcome.get());
        assertEquals("登录信息已过期，请重新登录!", answer.get());
    }
}
