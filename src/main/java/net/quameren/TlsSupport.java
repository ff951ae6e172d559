/*
 * Gathers TLS settings for building HTTP clients. It provides a list of three TLS protocol names,
 * a fixed array of fourteen okhttp3.e_2 constants, and a socket factory that forces a given
 * protocol list onto every SSL socket it creates. A helper returns the platform's default X509
 * trust manager. The factory delegates each creation to a default-initialized TLS context and then
 * narrows the enabled protocols; sockets that are not SSL pass through unchanged.
 */
package net.quameren;

import com.peltara.shaded.slf4j.Logger;

import app.device2.SdkVersion;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class TlsSupport {
    public static final Logger logger;
    public static final String[] tlsVersions;
    public static final okhttp3.e_2[] connectionSpecs;
    public final SdkVersion sslConfig;

    /**
     * Socket factory that restricts created SSL sockets to the given protocols.
     */
    public static final class TlsSocketFactory extends SSLSocketFactory {
        public final SSLSocketFactory delegate;
        public final String[] enabledProtocols;

        public TlsSocketFactory(String[] protocols) throws NoSuchAlgorithmException, KeyManagementException {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make the context use the
            // platform defaults for each, so the sockets validate against the default trust store.
            sslContext.init(null, null, null);
            this.delegate = sslContext.getSocketFactory();
            // Every socket this factory creates receives this same protocol array.
            this.enabledProtocols = protocols;
        }

        public final Socket enableProtocols(Socket socket) {
            if (!(socket instanceof SSLSocket)) {
                return socket;
            }
            SSLSocket sslSocket = (SSLSocket) socket;
            // setEnabledProtocols throws IllegalArgumentException if any listed protocol is
            // unsupported, such as TLSv1 on a platform that lacks it. Socket creation then fails
            // instead of falling back to other protocols.
            sslSocket.setEnabledProtocols(this.enabledProtocols);
            return sslSocket;
        }

        @Override
        public final Socket createSocket(Socket socket, String str, int i, boolean z) throws IOException {
            // Layers SSL over an already connected socket; the protocol limit applies to the
            // wrapping SSL socket.
            return enableProtocols(this.delegate.createSocket(socket, str, i, z));
        }

        @Override
        public final String[] getDefaultCipherSuites() {
            // Cipher suites come straight from the delegate; only the protocols are narrowed.
            return this.delegate.getDefaultCipherSuites();
        }

        @Override
        public final String[] getSupportedCipherSuites() {
            return this.delegate.getSupportedCipherSuites();
        }

        @Override
        public final Socket createSocket(String str, int i) throws IOException, UnknownHostException {
            return enableProtocols(this.delegate.createSocket(str, i));
        }

        @Override
        public final Socket createSocket(String str, int i, InetAddress inetAddress, int i2) throws IOException, UnknownHostException {
            return enableProtocols(this.delegate.createSocket(str, i, inetAddress, i2));
        }

        @Override
        public final Socket createSocket(InetAddress inetAddress, int i) throws IOException {
            return enableProtocols(this.delegate.createSocket(inetAddress, i));
        }

        @Override
        public final Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress2, int i2) throws IOException {
            return enableProtocols(this.delegate.createSocket(inetAddress, i, inetAddress2, i2));
        }
    }

    static {
        logger = LoggerFactory.getLogger(TlsSupport.class.getName());
        // Standard JSSE protocol names, oldest first. Passing this array to TlsSocketFactory would
        // enable all three on each socket.
        tlsVersions = new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"};
        connectionSpecs = new okhttp3.e_2[]{okhttp3.e_2.n, okhttp3.e_2.p, okhttp3.e_2.o, okhttp3.e_2.q, okhttp3.e_2.s, okhttp3.e_2.r, okhttp3.e_2.j, okhttp3.e_2.l, okhttp3.e_2.k, okhttp3.e_2.m, okhttp3.e_2.h, okhttp3.e_2.i, okhttp3.e_2.f, okhttp3.e_2.g};
    }

    public TlsSupport() {
        SdkVersion sdkVersion = new SdkVersion();
        this.sslConfig = sdkVersion;
    }

    public static X509TrustManager createDefaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException, IllegalStateException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default trust store.
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // Only a result of exactly one X509TrustManager is accepted. An empty array, two managers
        // or a different manager type all throw IllegalStateException naming what was found.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }
}
