package com.prisalin.ydcabin.h5wutong.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.prisalin.yd_app_update.bean.UpdateParam;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * postJson sends the bean as a JSON body and hands the answer text to the HttpCallback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YdHttpManagerTest {

    @Test
    public void postsBeanAsJsonAndReturnsBody() throws Exception {
        final String[] received = new String[1];
        NanoHTTPD server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                Map<String, String> files = new HashMap<>();
                try {
                    session.parseBody(files);
                } catch (Exception e) {
                    return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", e.toString());
                }
                received[0] = files.get("postData");
                return newFixedLengthResponse(Response.Status.OK, "application/json", "{\"success\":true}");
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        try {
            UpdateParam param = new UpdateParam();
            param.setAppid("app");
            param.setVersion("1.2.3");
            final String[] answer = new String[1];
            final CountDownLatch done = new CountDownLatch(1);
            YdHttpManager.getInstance().postJson("http://127.0.0.1:" + server.getListeningPort() + "/gateway", param,
                    new HttpCallback() {
                        @Override public void onResponse(String string) { answer[0] = string; done.countDown(); }
                        @Override public void onFailure(String str) { answer[0] = "failure " + str; done.countDown(); }
                    });
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals("{\"success\":true}", answer[0]);
            assertTrue(received[0], received[0].contains("\"appid\":\"app\"") && received[0].contains("\"version\":\"1.2.3\""));
        } finally {
            server.stop();
        }
    }
}
