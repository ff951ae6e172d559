package network.probing;

import com.peltara.briletro.messages.security.NetworkContext;
import com.peltara.networksecurity.ProbingException;
import com.peltara.networksecurity.probing.BaseProbe;
import com.peltara.networksecurity.probing.HttpEndpointProber;
import com.peltara.networksecurity.probing.ProbeConnection;
import com.peltara.networksecurity.probing.RecordingTrustManager;
import com.peltara.shaded.slf4j.Logger;

import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import app.network.ProxyConverter;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * A utility class for creating protocol-specific instances of
 * {@link com.peltara.networksecurity.probing.BaseProbe}
 */
public final class ProbingFactory {

    public static final Logger log = LoggerFactory.getLogger(ProbingFactory.class.getName());

    /**
     * Create a protocol-specific instance of {@link com.peltara.networksecurity.probing.BaseProbe}
     *
     * @param url the {@link URL} for this instance of Probe
     * @param tlsVersions the TLS versions for HTTPS communication
     * @param cipherSuites the cipher suites for HTTPS communication
     * @param networkContext a {@link NetworkContext} for this instance
     * @param proxyConverter a {@link ProxyConverter} for the HTTPS probe
     *
     * @return an appropriate {@link com.peltara.networksecurity.probing.BaseProbe} instance
     * @throws ProbingException if an error occurs when creating the instance, or if the
     * URL protocol is not recognized.
     */
    public static BaseProbe createProber(URL url,
                                  List<String> tlsVersions,
                                  List<String> cipherSuites,
                                  NetworkContext networkContext,
                                  ProxyConverter proxyConverter) throws ProbingException {
        // The protocol is matched case-insensitively; only http and https are accepted, and
        // anything else throws ProbingException.
        String protocol = url.getProtocol();
        if ("http".equalsIgnoreCase(protocol)) {
            // Plain HTTP needs no SSL state, so tlsVersions and cipherSuites play no part here.
            return new HttpEndpointProber(url, networkContext, new ProxyConverter());
        } else if ("https".equalsIgnoreCase(protocol)) {
            SSLContext sslContext;
            // lazily create the shared SSLContext
            synchronized (ProbingSslState.lock) {
                // Checked under the lock so that concurrent first callers create a single context,
                // shared by every HTTPS probe.
                if (ProbingSslState.sslContext == null) {
                    try {
                        // Kept in ProbingSslState next to the context it is installed into.
                        ProbingSslState.trustManager = new RecordingTrustManager();

                        ProbingSslState.sslContext = SSLContext.getInstance("TLS");
                        // Null key managers and a null SecureRandom select provider defaults; only
                        // the recording trust manager decides trust.
                        ProbingSslState.sslContext.init(null, new TrustManager[]{ProbingSslState.trustManager}, null);
                    } catch (KeyManagementException|NoSuchAlgorithmException e) {
                        throw new ProbingException("Failed to create SSLContext", e);
                    }
                }
                // Read while still holding the lock, so the caller sees the reference published by
                // whichever thread created it.
                sslContext = ProbingSslState.sslContext;
            }

            // Null version or suite lists become empty lists before they reach the probe.
            return new ProbeConnection(url,
                                       sslContext.getSocketFactory(),
                                       tlsVersions != null ? tlsVersions : new ArrayList<>(),
                                       cipherSuites != null ? cipherSuites : new ArrayList<>(),
                                       networkContext,
                                       proxyConverter);
        } else {
            throw new ProbingException("Protocol not supported");
        }
    }
}
