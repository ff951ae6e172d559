package network.probing;

import com.peltara.networksecurity.probing.RecordingTrustManager;

import javax.net.ssl.SSLContext;

/**
 * Storage that holds necessary stateful SSL information.
 */
public final class ProbingSslState {

    /**
     * Written only while holding lock in ProbingFactory; read these under the same lock.
     */
    public static SSLContext sslContext;
    public static RecordingTrustManager trustManager;
    public static final Object lock = new Object();
}
