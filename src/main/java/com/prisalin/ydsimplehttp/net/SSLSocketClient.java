/*
 * Supplies TLS pieces built from the platform's default trust setup: the default X509TrustManager
 * found through TrustManagerFactory, an SSLContext initialised with it, and the default
 * HostnameVerifier. Despite the trustAll names, every method returns system-default validation.
 * Checked security exceptions are rethrown as RuntimeException.
 */
package com.prisalin.ydsimplehttp.net;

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

/**
 * @Description https证书认证（使用系统默认的证书校验）
 */
public class SSLSocketClient {

    public static SSLSocketFactory getSslSocketFactory() {
        try {
            //使用系统默认的证书信任管理器。
            final TrustManager[] trustAllCerts = getTrustAllManagers();

            // Install the trust managers
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // A null key-manager array means no client certificate is offered; the trust array
            // holds only the default manager.
            sslContext.init(null, trustAllCerts, new SecureRandom());
            // Create an ssl socket factory with these trust managers
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            return sslSocketFactory;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static HostnameVerifier trustAllHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public static TrustManager[] getTrustAllManagers() {
        //使用系统默认的证书信任管理器。
        final TrustManager[] trustAllCerts = new TrustManager[] {
                defaultTrustManager()
        };
        return trustAllCerts;
    }

    public static X509TrustManager getTrustAllManager() {
        return defaultTrustManager();
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the system's default trusted
            // certificates.
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager found. If the factory yields none, an
            // IllegalStateException is thrown, and the GeneralSecurityException handler does not
            // catch it.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }
}
