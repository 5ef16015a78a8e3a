/*
 * Sends blocking form-urlencoded POSTs by running each request on a new thread and joining it, so
 * the network work leaves the calling thread while the caller still waits for the result.
 * requestByPost builds an OkHttp client with EncryDnsInterceptor and 15-second timeouts.
 * initSSLALL uses HttpsURLConnection with 5-second timeouts and re-serialises a JSON reply. Both
 * pass results back through one-element arrays, rethrow the worker's exception after the join and
 * copy the latest result into the static mResContent.
 */
package com.prisalin.yysmsnewsdk.utils;

import com.welvilio.sdk.agent.engine.external.AsynchronousInstrumentation;
import com.welvilio.sdk.agent.engine.external.HttpInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.prisalin.yysmsnewsdk.okhttp.iplist.EncryDnsInterceptor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

@Instrumented
public class LocalHttpUtil {

    /**
     * Last response text from either method, shared by all callers without synchronisation. A
     * request that throws leaves it as it was.
     */
    public static String mResContent;

    private static final MediaType PRISALIN_TYPE = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");

    public static String requestByPost(final String pURL, final String pReqContent) throws Throwable {
        // One-element arrays let the anonymous Runnable hand back a result and an exception.
        // Thread.join makes the worker's writes visible once it returns.
        final String[] result = new String[1];
        final Exception[] error = new Exception[1];
        Runnable r = new Runnable() {
            @Override
            public void run() {

                OkHttpClient client;
                try {
                    // A new client is derived from the instrumentation's base client on each call,
                    // so these timeouts and the interceptor apply only here.
                    OkHttpClient.Builder builder = OkHttp3Instrumentation.init().newBuilder()
                            .addInterceptor(new EncryDnsInterceptor())
                            .readTimeout(15, TimeUnit.SECONDS)//设置读取超时时间
                            .writeTimeout(15, TimeUnit.SECONDS)//设置写的超时时间
                            .connectTimeout(15, TimeUnit.SECONDS) //设置连接超时时间
                            // 设置 https 对 hostname 进行校验
                            .hostnameVerifier(new HostnameVerifier() {
                                @Override
                                public boolean verify(String hostname, SSLSession session) {
                                    // Delegates to the platform default verifier, so names are
                                    // checked exactly as HttpsURLConnection checks them by
                                    // default.
                                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                                }
                            });
                    client = OkHttp3Instrumentation.builderInit(builder);
                    RequestBody body = RequestBody.create(PRISALIN_TYPE, pReqContent);
                    Request request = new Request.Builder().url(pURL).post(body).build();

                    Response response = OkHttp3Instrumentation.newCall(client, request).execute();
                    // The body is returned for any HTTP status, error pages included; execute
                    // throws only on I/O failure.
                    String ipListString = response.body().string();
                    result[0] = ipListString;
                    mResContent = ipListString;

                } catch (Exception e) {
                    e.printStackTrace();
                    error[0] = e;
                }
            }
        };

        Thread newThread = new Thread(r);
        AsynchronousInstrumentation.threadStart(newThread);
        // join blocks the caller until the worker ends, which the 15-second per-phase timeouts
        // bound. Android forbids network I/O on the main thread, and the separate thread avoids
        // that, but joining from the main thread still blocks it.
        newThread.join();

        if (error[0] != null) {
            throw error[0];
        }
        return result[0];
    }


    /**
     * Instance method, unlike requestByPost. Returns compact JSON for a 200 reply and the HTTP
     * reason phrase otherwise.
     */
    public String initSSLALL(final String pURL, final String pReqContent) throws Exception {

        final String[] result = new String[1];
        final Exception[] error = new Exception[1];
        Runnable r = new Runnable() {
            @Override
            public void run() {
                URL url = null;
                HttpsURLConnection con = null;
                try {
                    url = new URL(pURL);
                    con = (HttpsURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                    con.setConnectTimeout(5000);
                    con.setUseCaches(false);//不使用缓存
                    con.setInstanceFollowRedirects(true);
                    con.setReadTimeout(5000);
                    // 设置是否从URLConnection读入，默认为true
                    con.setDoInput(true);
                    // 设置是否输出,默认为false
                    con.setDoOutput(true);
                    con.setRequestMethod("POST");
                    con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                    con.connect();
                    //Post
                    OutputStream os = con.getOutputStream();
                    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os));
                    bw.write(pReqContent);
                    bw.flush();
                    os.close();
                    bw.close();
                    // The first getResponseCode call sends the request and reads the status; later
                    // calls reuse the stored value.
                    con.getResponseCode();
                    con.getResponseMessage();
                    // Only 200 counts as success, and its body must be a JSON object or a
                    // JSONException reaches error[0]. Any other status, such as 404, returns the
                    // reason phrase (for example, Not Found) instead of throwing.
                    if (200 == con.getResponseCode()) {
                        InputStream is = con.getInputStream();//读取输入流
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                        StringBuffer sb = new StringBuffer();
                        String line = null;
                        // Lines are joined without newlines, which JSON parsing tolerates.
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        is.close();
                        reader.close();
                        result[0] = JSONObjectInstrumentation.toString(new JSONObject(sb.toString()));
                        mResContent = result[0];
                    } else {
                        //Error
                        result[0] = con.getResponseMessage();
                        mResContent = result[0];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    error[0] = e;
                } finally {
                    if (con != null) {
                        // Disconnects on both the success and the failure paths.
                        con.disconnect();
                    }
                }
            }
        };

        Thread newThread = new Thread(r);
        AsynchronousInstrumentation.threadStart(newThread);
        newThread.join();

        if (error[0] != null) {
            throw error[0];
        }
        return result[0];
    }


}
