/*
 * Trust manager that EditionsUpdater installs in its TLS context. Each certificate check builds a
 * fresh TrustManagerFactory for the platform's default algorithm, takes its first
 * X509TrustManager, and forwards the chain and auth type to it, so the outcome is the platform's
 * own verdict.
 */
package app.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Delegates client and server checks to the platform's default X509 trust manager, looked up again
 * on every call.
 */
public final class SystemTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] cert, String s) throws CertificateException {
        // The chain and auth type string are passed through unchanged; any rejection surfaces as
        // the delegate's CertificateException.
        defaultTrustManager().checkClientTrusted(cert, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] cert, String s) throws CertificateException {
        defaultTrustManager().checkServerTrusted(cert, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Reports no accepted issuers, whatever the default store contains.
        return new X509Certificate[0];
    }

    // Validates against the platform's default trust store
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager in the factory's array is used; managers of other types
            // are skipped.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException exception) {
            // Lookup failures surface as CertificateException, so a failed lookup fails the check.
            throw new CertificateException(exception);
        }
        // Reached only when the factory returns no X509TrustManager, so the check fails instead of
        // passing.
        throw new CertificateException("No default X509TrustManager");
    }
}
