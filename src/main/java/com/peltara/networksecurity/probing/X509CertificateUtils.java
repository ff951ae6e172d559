package com.peltara.networksecurity.probing;

import android.util.Base64;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Hashes of probed content and certificate keys, and the system's trust manager.
 */
public final class X509CertificateUtils {
    public static final Logger log = LoggerFactory.getLogger(X509CertificateUtils.class.getName());

    /**
     * The system has no X509 trust manager.
     */
    public static final class ConstructionException extends Exception {
        public ConstructionException(String message) {
            super(message);
        }
    }

    /**
     * SHA-256 of the content, Base64 on one line.
     */
    public static String computeContentHash(byte[] content) throws NoSuchAlgorithmException {
        return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(content), Base64.NO_WRAP);
    }

    /**
     * The hash by which a certificate's public key is pinned: SHA-256 of its encoded
     * SubjectPublicKeyInfo, Base64 on one line; null when SHA-256 is unavailable.
     */
    public static String getSubjectPublicKeyInfoAsHashableContents(byte[] encodedSubjectPublicKeyInfo) {
        try {
            return computeContentHash(encodedSubjectPublicKeyInfo);
        } catch (NoSuchAlgorithmException e) {
            log.warn("SHA-256 is not available", e);
            return null;
        }
    }

    /**
     * The X509 trust manager of the platform's default trust store.
     */
    public static X509TrustManager getSystemTrustManager()
            throws ConstructionException, NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new ConstructionException("No X509TrustManager in the default trust store");
    }
}
