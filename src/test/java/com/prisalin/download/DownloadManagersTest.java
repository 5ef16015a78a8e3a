package com.prisalin.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.prisalin.common_lib.download.DownloadListener;
import com.prisalin.common_lib.download.YdDownloadManager;
import com.prisalin.download.bean.DownloadInfo;
import com.prisalin.download.download.DownLoadListener;
import com.prisalin.gatewaystub.GatewayServer;
import com.prisalin.ydcabin.launch.LaunchApp;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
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

/** Both download managers as CabinApp sets them up, fetching from the gateway stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadManagersTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private GatewayServer gateway;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        // Aria checks the free space of the target folder before it downloads
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        gateway = new GatewayServer();
        gateway.start(LaunchApp.gatewayPort());
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private static String waitFor(AtomicReference<String> result) throws InterruptedException {
        for (int i = 0; i < 300 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return result.get();
    }

    private static byte[] data(String path) throws Exception {
        return Files.readAllBytes(Paths.get("stubs/gateway-data/files/" + path));
    }

    @Test
    public void ariaManagerLandsTheFileUnderTheGivenName() throws Exception {
        File dir = tmp.newFolder("aria");
        DownloadInfo info = new DownloadInfo();
        info.setUrl(gateway.url() + "files/share/safety-month.html");
        info.setName("safety.html");
        info.setPath(dir.getPath() + "/");
        AtomicReference<String> result = new AtomicReference<>();
        YdDownLoadManager.getInstance().download(info, app, new DownLoadListener() {
            @Override public void onDownloadSucess(String url, String path) { result.set(path); }
            @Override public void onDownloading(String url, int progress) { }
            @Override public void onDownloadFailed(String url, String msg) { result.set("failed " + msg); }
        });
        File landed = new File(dir, "safety.html");
        assertEquals(landed.getPath(), waitFor(result));
        assertArrayEquals(data("share/safety-month.html"), Files.readAllBytes(landed.toPath()));
    }

    @Test
    public void okHttpManagerAddsTheSuffixOfTheContentType() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        YdDownloadManager.INSTANCE.download(app, new com.prisalin.common_lib.download.DownloadInfo(
                gateway.url() + "files/docs/notice.pdf", "notice"), new DownloadListener() {
            @Override public void onDownloadSuccess(String url, String filePath) { result.set(filePath); }
            @Override public void onDownloadFailed(String url, String error) { result.set("failed " + error); }
            @Override public void onDownloading(String url, int progress) { }
        });
        File landed = new File(app.getExternalFilesDir("download"), "docs/notice.pdf");
        assertEquals(landed.getPath(), waitFor(result));
        assertArrayEquals(data("docs/notice.pdf"), Files.readAllBytes(landed.toPath()));
    }
}
