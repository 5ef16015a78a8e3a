package com.prisalin.h5zcache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.queue.DTaskQueue;
import com.arialyy.aria.core.task.DownloadTask;
import com.prisalin.configuration.ConfigCenterHelper;
import com.prisalin.configuration.YdConfigManage;
import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.h5zcache.config.H5ConfigOperate;
import com.prisalin.hybrid.Hybrid;
import com.prisalin.hybrid.utils.LocalServerUtil;
import com.prisalin.ydcabin.launch.LaunchApp;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/** Offline H5 packages as CabinApp sets them up: config centre → H5ConfigOperate → Aria → MD5 → unzip → WebServer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OfflinePackageTest {
    private static final String ONLINE = "files/online/h5demo/index.html";
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private GatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        // Aria checks the free space of the target folder before it downloads
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        gateway = new GatewayServer();
        gateway.start(LaunchApp.gatewayPort());
        // a download an earlier test started may end after it, its result (posted to the main looper) dropped with
        // that test: as in a new process, Aria runs none of them and no module is marked in progress
        DTaskQueue queue = DTaskQueue.getInstance();
        for (Object task : queue.getExecutePool().getAllTask()) {
            queue.removeTaskFormQueue(((DownloadTask) task).getKey());
        }
        Field stages = H5ConfigOperate.class.getDeclaredField("processingStage");
        stages.setAccessible(true);
        ((Map<?, ?>) stages.get(H5ConfigOperate.getInstance(ApplicationProvider.getApplicationContext()))).clear();
        // the config centre outlives the test, but each test has its own files: a module an earlier test unzipped
        // may name a folder that is gone, so the test starts with no module marked (the config centre's one thread
        // does this before what the test asks of it; a listener may not be called when writes to a key coalesce)
        ConfigCenterHelper.getInstance().setConfig("h5Config", "{}", null, "h5_app_download_state");
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** A module's entry in h5Config.h5_app_download_state (null when absent). */
    private JSONObject state(String module) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> config = new AtomicReference<>();
        ConfigCenterHelper.getInstance().getConfig("h5Config", new ConfigCenterHelper.ConfigListener() {
            @Override public void onSuccess(String data) { config.set(data); done.countDown(); }
            @Override public void onFail(String message) { done.countDown(); }
        }, "h5_app_download_state", module);
        done.await(5, TimeUnit.SECONDS);
        return config.get() == null ? null : JSON.parseObject(config.get());
    }

    private void setConfig(String value, String... keys) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ConfigCenterHelper.getInstance().setConfig("h5Config", value, new ConfigCenterHelper.ConfigListener() {
            @Override public void onSuccess(String data) { done.countDown(); }
            @Override public void onFail(String message) { done.countDown(); }
        }, keys);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private JSONObject waitForState(String module, String state) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            JSONObject info = state(module);
            if (info != null && state.equals(info.getString("state"))) {
                return info;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private String[] mixUrl(String url) {
        AtomicReference<String[]> result = new AtomicReference<>();
        Hybrid.getInstance(ApplicationProvider.getApplicationContext()).getMixUrl(url,
                (mixUrl, module, version, isOnline, path) ->
                        result.set(new String[]{mixUrl, module, version, String.valueOf(isOnline), path}));
        for (int i = 0; i < 100 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.yield();
        }
        return result.get();
    }

    @Test
    public void pulledModuleIsDownloadedCheckedUnzippedAndServedLocally() throws Exception {
        // the config centre's pull, as AppObserver.onStart sends it, hands out h5Config.apps
        YdConfigManage.getInstance().pullConfig(null, null);
        JSONObject info = waitForState("h5demo", "2");
        assertNotNull(info);
        String[] mix = mixUrl(gateway.url() + ONLINE + "#/home");
        assertArrayEquals(new String[]{info.getString("path"), "h5demo", "1.0.0", "false", "#/home"}, mix);
        String page;
        try (InputStream in = new URL(LocalServerUtil.getLocalServerUrl("h5demo", "1.0.0")).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/gateway-data/" + ONLINE)), StandardCharsets.UTF_8), page);
    }

    @Test
    public void packageWhoseMd5DiffersIsDeletedAndNotUnzipped() throws Exception {
        String url = gateway.url() + "h5zip/h5demo.zip?copy=h5bad";
        ConfigCenterHelper.getInstance().saveConfig("h5Config", "{\"apps\":[{\"name\":\"h5bad\",\"version\":\"1.0.0\","
                + "\"preLoad\":\"1\",\"url\":\"" + url + "\",\"md5\":\"00000000000000000000000000000000\"}]}", true, null);
        File zip = null;
        for (int i = 0; i < 200 && (zip == null || zip.exists()); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            DownloadEntity entity = Aria.download(this).getFirstDownloadEntity(url);
            zip = entity != null && entity.isComplete() ? new File(entity.getFilePath()) : null;
            Thread.sleep(50);
        }
        assertNotNull(zip);
        assertFalse(zip.exists());
        assertEquals("0", state("h5bad").getString("state"));
        assertFalse(new File(zip.getParentFile().getParentFile(), "apps/h5bad").exists());
        // the rejected module stays due (state 0): take it off the list so later starts do not fetch it again
        ConfigCenterHelper.getInstance().saveConfig("h5Config", "{\"apps\":[]}", true, null);
    }

    @Test
    public void moduleResolvesOnlineUntilUnzippedAndWhenForcedOnline() throws Exception {
        String online = gateway.url() + "files/online/h5wait/index.html";
        File dir = tmp.newFolder("h5wait");
        Files.write(new File(dir, "index.html").toPath(), "<p>wait</p>".getBytes(StandardCharsets.UTF_8));
        String entry = "{\"name\":\"h5wait\",\"version\":\"2.0.0\",\"preLoad\":\"1\",\"onlineUrl\":\"" + online
                + "\",\"path\":\"" + dir.getPath() + "\",\"state\":\"";
        setConfig(entry + "0\"}", "h5_app_download_state", "h5wait");
        assertArrayEquals(new String[]{online, null, null, "true", "?a=1"}, mixUrl(online + "?a=1"));
        setConfig(entry + "2\"}", "h5_app_download_state", "h5wait");
        assertArrayEquals(new String[]{dir.getPath(), "h5wait", "2.0.0", "false", "?a=1"}, mixUrl(online + "?a=1"));
        setConfig("true", "online");
        try {
            assertArrayEquals(new String[]{online, null, null, "true", "?a=1"}, mixUrl(online + "?a=1"));
        } finally {
            setConfig("false", "online");
        }
    }
}
