/*
 * Wraps another SSL socket factory for network probing. Only the overload that layers SSL over an
 * existing socket changes anything: it tags the calling thread's traffic, attaches the handshake
 * listener together with a session invalidator, and narrows the enabled cipher suites and
 * protocols to the requested ones the socket supports. The other createSocket overloads and the
 * cipher-suite getters pass straight to the delegate. selectSupported does the narrowing for both
 * lists.
 */
package network.probing;

import android.net.TrafficStats;

import com.peltara.networksecurity.probing.ProbeConnection;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * An {@link SSLSocketFactory} that tags traffic with a network security stats tag
 * <p>
 * Additionally, this class adds a {@link HandshakeCompletedListener} to
 * invalidate sessions after a handshake, and sets the enabled TLS versions
 * and cipher suites from the given lists.
 * </p>
 */
public final class TrafficTaggingSocketFactory extends SSLSocketFactory {

    public final SSLSocketFactory         delegate;
    public final HandshakeCompletedListener listener;

    /**
     * Unmodifiable views of the caller's lists, so later changes the caller makes to those lists
     * still show here, but this class cannot change them.
     */
    public final List<String> protocols;
    public final List<String> cipherSuites;
    /**
     * One invalidator is shared by every socket this factory makes; it keeps no state, so sharing
     * is harmless.
     */
    public final SessionInvalidator        sessionInvalidator;

    public TrafficTaggingSocketFactory(SSLSocketFactory delegate,
                                ProbeConnection.HandshakeInfoListener listener,
                                List<String> protocols,
                                List<String> cipherSuites) {
        this.delegate = delegate;
        // The HandshakeInfoListener parameter is stored as a HandshakeCompletedListener, so that
        // type has to implement the JSSE listener interface.
        this.listener = listener;
        this.sessionInvalidator = new SessionInvalidator();

        this.protocols = Collections.unmodifiableList(protocols);
        this.cipherSuites = Collections.unmodifiableList(cipherSuites);
    }

    /**
     * Creates an unconnected socket from the delegate only to read which protocols it supports.
     */
    public String[] probeProtocols() throws IOException {
        SSLSocket socket = (SSLSocket) delegate.createSocket();
        return socket.getSupportedProtocols();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // tag this thread's traffic for network statistics
        TrafficStats.setThreadStatsTag(98877002);

        SSLSocket s = (SSLSocket) delegate.createSocket(socket, host, port, autoClose);

        // The invalidator is attached only together with a listener, so without a listener the
        // sessions are left valid and can be resumed.
        if (listener != null) {
            s.addHandshakeCompletedListener(listener);
            s.addHandshakeCompletedListener(sessionInvalidator);
        }

        // Each list is narrowed to what this socket supports before being enabled, which keeps
        // unsupported names out of the set calls; with an empty request the socket's full
        // supported set is enabled.
        String[] supportedCipherSuites = s.getSupportedCipherSuites();
        s.setEnabledCipherSuites(selectSupported(cipherSuites, supportedCipherSuites));
        String[] supportedProtocols = s.getSupportedProtocols();
        s.setEnabledProtocols(selectSupported(protocols, supportedProtocols));
        return s;
    }

    /**
     * Plain connections get no thread tag, listeners or protocol and cipher-suite filtering.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        return this.delegate.createSocket(address, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress clientAddress, int clientPort)
            throws IOException
    {
        return this.delegate.createSocket(host, port, clientAddress, clientPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress clientAddress, int clientPort)
            throws IOException
    {
        return this.delegate.createSocket(host, port, clientAddress, clientPort);
    }

    /**
     * The requested names that the socket supports, in the requested order; all that it supports
     * when none are requested.
     */
    public static String[] selectSupported(List<String> requested, String[] supported) {
        // Worked example: requested [TLSv1.3, TLSv1.1] with supported [TLSv1.2, TLSv1.3] gives
        // [TLSv1.3]; requested [] gives the whole supported array; if nothing matches, the result
        // is empty.
        if (requested.isEmpty()) {
            return supported;
        }
        // Copies first, because retainAll changes the list in place and the requested lists are
        // unmodifiable; duplicates in the request are kept.
        List<String> selected = new ArrayList<>(requested);
        selected.retainAll(Arrays.asList(supported));
        return selected.toArray(new String[0]);
    }

    public static final class SessionInvalidator implements HandshakeCompletedListener {
        @Override
        public final void handshakeCompleted(HandshakeCompletedEvent event) {
            // An invalidated session cannot be resumed or joined by later connections, so each new
            // probe connection does a full handshake.
            event.getSocket().getSession().invalidate();
        }
    }
}
