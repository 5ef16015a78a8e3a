/*
 * Supplies the TLS pieces HttpNet installs when HTTPS support is on: a socket factory whose
 * context trusts the platform's default certificate store, the matching X509 trust manager, and
 * the platform's default hostname verifier. Checked security failures are rethrown as
 * RuntimeException, so they surface while HttpNet is being constructed.
 */
package com.prisalin.guan.http.core;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SSLSocketUtil {

    /**
     * 获取HostnameVerifier用于校验证书中的域名
     */
    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * 获取SSLSocketFactory，使用getTrustManager校验证书
     */
    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            // 生成SSLContext对象
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered. The trust manager here
            // comes from the same default store as the one HttpNet passes to OkHttp.
            sslContext.init(null, new TrustManager[]{getTrustManager()}, new SecureRandom());
            // 返回生成的SSLSocketFactory工厂
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 系统默认的X509TrustManager
     */
    public static X509TrustManager getTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates, and
            // the first X509TrustManager it yields is returned.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }
}
