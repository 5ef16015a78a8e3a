package com.prisalin.remote_log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import androidx.test.core.app.ApplicationProvider;

import com.dianping.logan.Logan;
import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.remote_log.auth.AuthInteractor;
import com.prisalin.remote_log.listener.AuthStatusObserver;
import com.prisalin.remote_log.task.LogUpdateDispatcher;
import com.prisalin.remote_log.task.UpdateTask;
import com.prisalin.ydcabin.launch.LaunchApp;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The remote log module as a caller drives it, with the settings CabinApp gives it: device auth, then a day's upload. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RemoteLogTest {
    private GatewayServer gateway;
    private Application app;
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        gateway = new GatewayServer();
        gateway.start(LaunchApp.gatewayPort());
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private Boolean auth() throws Exception {
        AtomicReference<Boolean> status = new AtomicReference<>();
        AuthStatusObserver.getInstance().addListener(status::set);
        new AuthInteractor().fetchLoganAuth(app, "cid-1");
        LaunchApp.runUntil(() -> status.get() != null);
        return status.get();
    }

    private void upload(String day) throws Exception {
        LogUpdateDispatcher dispatcher = new LogUpdateDispatcher();
        dispatcher.addUploadTask(new UpdateTask("device-1", "1", "1.0.0", "task-1", day));
        dispatcher.execute();
        LaunchApp.runUntil(() -> ShadowLog.getLogsForTag("RemoteLog").stream().anyMatch(l -> l.msg.contains("日志上传结果")));
    }

    @Test
    public void authorisedDeviceUploadsTheDaysLogOnceAndTheFacadeLogsAtInfo() throws Exception {
        Logan.w("签收 1 件", 1);
        assertTrue(auth());
        upload(today);

        assertEquals(1, gateway.remoteLog.logs(today).size());
        assertTrue(new String(gateway.remoteLog.logs(today).get(0), StandardCharsets.UTF_8).contains("签收 1 件"));
        ShadowLog.LogItem signed = ShadowLog.getLogsForTag("RemoteLog").stream()
                .filter(l -> l.msg.contains("服务器签名成功")).findFirst().get();
        assertEquals(Log.INFO, signed.type);
    }

    @Test
    public void wrongKeyIsRefusedAndAnUploadWithoutTokenIsRefusedByTheServer() throws Exception {
        Logan.w("line", 1);
        RemoteLog.INSTANCE.setEncryptIV16("wrong-iv-0000000");
        RemoteLog.INSTANCE.setLoganToken("");
        assertFalse(auth());
        upload(today);

        assertTrue(gateway.remoteLog.logs(today).isEmpty());
        assertTrue(ShadowLog.getLogsForTag("RemoteLog").stream().anyMatch(l -> l.msg.contains("http状态码: 401")));
    }

    @Test
    public void aDayWithoutLogSendsNothing() throws Exception {
        assertTrue(auth());
        LogUpdateDispatcher dispatcher = new LogUpdateDispatcher();
        dispatcher.addUploadTask(new UpdateTask("device-1", "1", "1.0.0", "task-1", "2001-01-01"));
        dispatcher.execute();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Thread.sleep(1000);
        assertTrue(gateway.remoteLog.logs("2001-01-01").isEmpty());
    }
}
