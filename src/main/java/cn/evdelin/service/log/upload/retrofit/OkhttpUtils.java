/*
 * Builds one shared OkHttpClient for log uploads when the singleton is first requested.
 * createClient sets up a disk cache, TLS from an empty key store through SSLSocketFactoryImp,
 * 15-second timeouts and a RetryInterceptor, then builds through
 * OkHttp3Instrumentation.builderInit. SipContext.context must be set before the first getInstance
 * call.
 */
package cn.evdelin.service.log.upload.retrofit;

import android.content.Context;

import cn.evdelin.service.manager.SipContext;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;

import java.io.File;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

@Instrumented
public class OkhttpUtils {
    public static volatile OkhttpUtils instance;
    /**
     * Timeouts in seconds, applied to connect, read and write in createClient.
     */
    public final int connectTimeout = 15;
    public final int readTimeout = 15;
    public final int writeTimeout = 15;
    public OkHttpClient client;


    public OkhttpUtils() {

        client = createClient();
    }

    public static OkhttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkhttpUtils.class) {
                if (instance == null) {
                    instance = new OkhttpUtils();
                }
            }
        }
        return instance;
    }


    /**
     * Any exception is printed, and the client is then built with whatever TLS settings the
     * builder already had.
     */
    public final void setupSsl(OkHttpClient.Builder builder) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null arguments creates an empty key store for SSLSocketFactoryImp.
            keyStore.load(null, null);
            SSLSocketFactoryImp sslSocket =
                    new SSLSocketFactoryImp(keyStore);
            // Hostname checks are delegated to the platform's default HttpsURLConnection verifier.
            HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            };
            SSLSocketFactory factory = sslSocket.getSSLContext().getSocketFactory();
            X509TrustManager trustManager = sslSocket.getTrustManager();
            (!(builder instanceof OkHttpClient.Builder) ? builder.sslSocketFactory(factory, trustManager) : OkHttp3Instrumentation.sslSocketFactory(builder, factory, trustManager))
                    .hostnameVerifier(hostnameVerifier);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final OkHttpClient createClient() {
        Context appContext = SipContext.context;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The cache lives in a json folder under the app's external cache directory and is created
        // if absent.
        File externalCacheDir = appContext.getExternalCacheDir();
        File cacheFile = new File(externalCacheDir, "json");
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        // The second argument is the cache's maximum size in bytes.
        Cache cache = new Cache(cacheFile, 724288000);
        builder.cache(cache);
        setupSsl(builder);
        // retryOnConnectionFailure covers OkHttp's own connection retries, while RetryInterceptor
        // also resends after non-2xx responses, up to three extra times.
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new RetryInterceptor(3));
        // The built client is stored once and returned by getClient for every upload.
        return OkHttp3Instrumentation.builderInit(builder);
    }

    public OkHttpClient getClient() {
        return client;
    }
}
