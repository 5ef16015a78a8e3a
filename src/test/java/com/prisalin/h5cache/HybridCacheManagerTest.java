package com.prisalin.h5cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.prisalin.localconfig.YdLocalConfigManage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import fi.iki.elonen.NanoHTTPD;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HybridCacheManagerTest {

    private final AtomicInteger hits = new AtomicInteger();
    private NanoHTTPD server;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        YdLocalConfigManage.getInstance().setApplication(app);
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                hits.incrementAndGet();
                byte[] body = "PNGDATA".getBytes();
                return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(body), body.length);
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private WebResourceRequest request(String url, String method) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return method; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        in.close();
        return out.toString("UTF-8");
    }

    @Test
    public void resourceIsDownloadedOnceThenServedFromTheCache() throws Exception {
        String url = "http://127.0.0.1:" + server.getListeningPort() + "/img/a" + System.nanoTime() + ".png";
        WebResourceResponse first = HybridCacheManager.getInstance().getCacheResponse(request(url, "GET"));
        assertNotNull(first);
        assertEquals("image/png", first.getMimeType());
        assertEquals("PNGDATA", read(first.getData()));
        WebResourceResponse second = HybridCacheManager.getInstance().getCacheResponse(request(url, "GET"));
        assertEquals("PNGDATA", read(second.getData()));
        assertEquals(1, hits.get());
    }

    @Test
    public void otherMethodsAreNotCached() {
        String url = "http://127.0.0.1:" + server.getListeningPort() + "/api";
        assertNull(HybridCacheManager.getInstance().getCacheResponse(request(url, "POST")));
        assertEquals(0, hits.get());
    }
}
