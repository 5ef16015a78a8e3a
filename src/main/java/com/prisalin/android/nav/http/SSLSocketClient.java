/*
 * Builds an SSLSocketFactory that checks server certificates against the platform's default trust
 * store, and returns the default HTTPS hostname verifier. createSslSocketFactory gets its trust
 * manager through createTrustManagers and createTrustManager. Any setup failure surfaces as an
 * unchecked RuntimeException.
 */
package com.prisalin.android.nav.http;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// 使用系统默认的证书与主机名校验
public class SSLSocketClient {

  //获取这个SSLSocketFactory
  public static SSLSocketFactory createSslSocketFactory() {
    try {
      SSLContext sslContext = SSLContext.getInstance("SSL");
      // Null key managers mean no client certificate is offered; only the trust managers are
      // configured.
      sslContext.init(null, createTrustManagers(), new SecureRandom());
      return sslContext.getSocketFactory();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  //获取TrustManager
  public static TrustManager[] createTrustManagers() {
    TrustManager[] trustAllCerts = new TrustManager[]{createTrustManager()};
    return trustAllCerts;
  }

  //获取TrustManager
  public static X509TrustManager createTrustManager() {
    try {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory use the system's default trusted certificates.
      factory.init((KeyStore) null);
      for (TrustManager trustManager : factory.getTrustManagers()) {
        if (trustManager instanceof X509TrustManager) {
          return (X509TrustManager) trustManager;
        }
      }
      // This exception is caught just below and rethrown wrapped in a RuntimeException.
      throw new IllegalStateException("No X509TrustManager available");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  //获取HostnameVerifier
  public static HostnameVerifier trustAllHostnames() {
    HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    return hostnameVerifier;
  }
}
