package com.prisalin.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;



import com.alibaba.fastjson.JSON;
import com.prisalin.common_lib.config.Config;
import com.prisalin.configuration.bean.ConfigResponse;
import com.prisalin.configuration.registerlibrary.MultiLevelRegister;
import com.prisalin.configuration.registerlibrary.RegisterManager;
import com.prisalin.configuration.util.FilePath;
import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.ydcabin.launch.LaunchApp;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConfigCenterHelperTest {

    public static class AppsListener {
        final CountDownLatch called = new CountDownLatch(1);
        final AtomicReference<String> value = new AtomicReference<>();
        final AtomicReference<List<String>> keys = new AtomicReference<>();

        @MultiLevelRegister(MainKey = "testModule", MultiLevelKey = "apps")
        public void onApps(String mainKey, List<String> multiLevelKeys, String registerValue) {
            keys.set(multiLevelKeys);
            value.set(registerValue);
            called.countDown();
        }
    }

    public static class DailyPageListener {
        final CountDownLatch called = new CountDownLatch(1);
        final AtomicReference<String> value = new AtomicReference<>();

        @MultiLevelRegister(MainKey = "router", MultiLevelKey = {"pages", "report_daily"})
        public void onPage(String mainKey, List<String> multiLevelKeys, String registerValue) {
            value.set(multiLevelKeys + "=" + registerValue);
            called.countDown();
        }
    }

    /** Listener that records what it is given; awaits on the main looper, where pull results arrive. */
    static class Result implements ConfigCenterHelper.ConfigListener, YdConfigManage.OnPullConfigListener {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<String> data = new AtomicReference<>();

        @Override
        public void onSuccess(String d) {
            // a pull answers once per module it saves: the first answer is kept, not whichever came last
            data.compareAndSet(null, d);
            done.countDown();
        }

        @Override
        public void onFail(String message) {
            data.compareAndSet(null, "fail: " + message);
            done.countDown();
        }

        String await() throws InterruptedException {
            for (int i = 0; i < 100 && !done.await(20, TimeUnit.MILLISECONDS); i++) {
                ShadowLooper.idleMainLooper();
            }
            return data.get();
        }
    }

    @Test
    public void pulledConfigIsReadByKeyPathAndASetThereIsPostedToListeners() throws Exception {
        GatewayServer gateway = new GatewayServer();
        gateway.start(LaunchApp.gatewayPort());
        DailyPageListener listener = new DailyPageListener();
        RegisterManager.getInstance().register(listener);
        try {
            Result retired = new Result();
            ConfigCenterHelper.getInstance().saveConfig("retiredModule", "{\"a\":1}", retired);
            retired.await();
            assertTrue(new File(FilePath.config_file_path + "retiredModule.json").exists());
            Result pulled = new Result();
            YdConfigManage.getInstance().pullConfig(new HashMap<>(), pulled);
            // each module of the answer is saved as it stands: router.json holds {"pages":{...}}
            assertTrue(pulled.await(), pulled.data.get().startsWith("{\"pages\":{") && pulled.data.get().contains("\"report_daily\":{"));
            // modules the answer lists under deleteModules are gone
            assertFalse(new File(FilePath.config_file_path + "retiredModule.json").exists());

            Result js = new Result();
            ConfigCenterHelper.getInstance().getConfig("router", js, "pages", "report_daily", "js");
            assertEquals("report/daily", js.await());

            Result set = new Result();
            ConfigCenterHelper.getInstance().setConfig("router", "{\"type\":\"h5\",\"js\":\"report/weekly\"}", true, set,
                    "pages", "report_daily");
            set.await();
            assertTrue(listener.called.await(5, TimeUnit.SECONDS));
            assertEquals("[pages, report_daily]={\"type\":\"h5\",\"js\":\"report/weekly\"}", listener.value.get());
            // read back on the config thread, which also lets the event posting there finish before unregistering
            Result weekly = new Result();
            ConfigCenterHelper.getInstance().getConfig("router", weekly, "pages", "report_daily", "js");
            assertEquals("report/weekly", weekly.await());
        } finally {
            RegisterManager.getInstance().unregister(listener);
            gateway.stop();
        }
    }

    @Test
    public void localConfigGettersReturnWhatTheAppSetUp() {
        // CabinApp hands in the app key as the app name and the gateway address as the channel
        assertEquals(Config.getAppKey(), YdLocalConfigManage.getInstance().getAppName());
        assertEquals(Config.getConfig("http_server_url"), YdLocalConfigManage.getInstance().getChannel());
    }

    @Test
    public void savedConfigIsWrittenReadBackAndPostedToListeners() throws Exception {
        AppsListener listener = new AppsListener();
        RegisterManager.getInstance().register(listener);
        try {
            CountDownLatch saved = new CountDownLatch(1);
            ConfigCenterHelper.getInstance().saveConfig("testModule", "{\"apps\":{\"a\":1}}", true, new ConfigCenterHelper.ConfigListener() {
                @Override
                public void onSuccess(String data) {
                    saved.countDown();
                }

                @Override
                public void onFail(String message) {
                }
            });
            assertTrue(saved.await(5, TimeUnit.SECONDS));
            assertTrue(listener.called.await(5, TimeUnit.SECONDS));
            assertEquals("[apps]", listener.keys.get().toString());
            assertEquals("{\"a\":1}", listener.value.get());
            assertTrue(new File(FilePath.config_file_path + "testModule.json").exists());

            CountDownLatch read = new CountDownLatch(1);
            AtomicReference<String> result = new AtomicReference<>();
            ConfigCenterHelper.getInstance().getConfig("testModule", new ConfigCenterHelper.ConfigListener() {
                @Override
                public void onSuccess(String data) {
                    result.set(data);
                    read.countDown();
                }

                @Override
                public void onFail(String message) {
                }
            }, "apps", "a");
            assertTrue(read.await(5, TimeUnit.SECONDS));
            assertEquals("1", result.get());
        } finally {
            RegisterManager.getInstance().unregister(listener);
        }
    }

    @Test
    public void pullResponseIsParsedWithItsBody() {
        ConfigResponse response = JSON.parseObject("{\"success\":true,\"msg\":\"ok\",\"body\":{\"msg\":\"b\",\"data\":"
                + "{\"config\":{\"h5Config\":{\"online\":true}},\"deleteModules\":[\"old\"]}}}", ConfigResponse.class);
        assertTrue(response.success());
        assertEquals("old", response.getBody().getData().getDeleteModules().get(0));
        assertTrue(response.getBody().getData().getConfig().getJSONObject("h5Config").getBooleanValue("online"));
    }
}
