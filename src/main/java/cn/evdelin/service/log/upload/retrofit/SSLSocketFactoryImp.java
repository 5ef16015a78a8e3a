package cn.evdelin.service.log.upload.retrofit;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS setup for the log-upload client. The certificates in the given key store are trusted; an
 * empty or unloaded store falls back to the platform's trusted certificates.
 */
public class SSLSocketFactoryImp {
    private final SSLContext sslContext;
    private final X509TrustManager trustManager;

    public SSLSocketFactoryImp(KeyStore keyStore) throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(hasEntries(keyStore) ? keyStore : null);
        X509TrustManager x509 = null;
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                x509 = (X509TrustManager) tm;
                break;
            }
        }
        if (x509 == null) {
            throw new GeneralSecurityException("no X509TrustManager");
        }
        trustManager = x509;
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{trustManager}, null);
    }

    private static boolean hasEntries(KeyStore keyStore) {
        try {
            return keyStore != null && keyStore.size() > 0;
        } catch (Exception e) {
            // not loaded
            return false;
        }
    }

    public SSLContext getSSLContext() {
        return sslContext;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }
}
