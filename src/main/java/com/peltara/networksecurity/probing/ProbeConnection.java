/*
 * Probes one HTTPS URL and turns the attempt into a ConnectionResult. The constructor wraps the
 * given socket factory in a TrafficTaggingSocketFactory that reports to a HandshakeInfoListener,
 * and takes the trust manager held by ProbingSslState under its lock. probe resolves the host,
 * resets the trust manager's status, opens a connection (through a proxy when the network context
 * yields one) and reads the response code. Only on HTTP 200 does it collect the protocol, cipher
 * suite, local address, parsed server certificates, trust verdict and the factory's supported
 * protocols and suites. Failures become an unavailability reason rather than an exception, and
 * closeConnection runs on every path out of the try.
 */
package com.peltara.networksecurity.probing;

import android.net.TrafficStats;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.peltara.briletro.messages.security.NetworkContext;
import com.peltara.networksecurity.ProbingException;
import com.peltara.networksecurity.internal.ProbeState;
import com.peltara.networksecurity.probing.ConnectionResult.TrustManagerResult;
import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;
import network.pinning.MitmConfig;
import app.network.ProxyConverter;
import network.probing.CertificateChainEntry;
import network.probing.ProbingSslState;
import network.probing.TrafficTaggingSocketFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**********************************************************************************************************************
 * Makes a network connection to a single URL and reports on how the attempt went.
 *
 * {@link #probe(int)} is synchronized and will return a {@link ConnectionResult} reporting on how the network
 * connection went.
 *
 *********************************************************************************************************************/
public final class ProbeConnection extends BaseProbe
{
    public static final Logger logger = LoggerFactory.getLogger(ProbeConnection.class.getName());

    /**
     * The endpoint; probe casts its connection to HttpsURLConnection, so the URL is expected to
     * use https.
     */
    public final URL                                  url;
    public final TrafficTaggingSocketFactory          sslConfig;
    public final HandshakeInfoListener                handshakeListener;
    public final CertificateChainParser               certParser;
    public final RecordingTrustManager                trustManager;
    public final NetworkContext                       networkContext;
    public final ProxyConverter                       proxyResolver;

    /**********************************************************************************************************************
     * Creates a new connection probe for a single endpoint.
     *********************************************************************************************************************/
    public ProbeConnection(URL url, SSLSocketFactory sslSocketFactory, List<String> protocols, 
                           List<String> endpointPinSet, NetworkContext networkContext, ProxyConverter resolver) throws ProbingException
    {
        // The handshake fills in this listener; starting protocol as an empty string means a probe
        // that reads it before any handshake reports "" rather than null.
        HandshakeInfoListener listener = new HandshakeInfoListener();
        listener.protocol = "";
        TrafficTaggingSocketFactory wrappedFactory = new TrafficTaggingSocketFactory(sslSocketFactory, listener, protocols, endpointPinSet);
        CertificateChainParser parser = new CertificateChainParser();
        RecordingTrustManager trustManager;
        // The trust manager is read under ProbingSslState.lock so this probe sees the instance
        // published there at construction; the field is final, so a later replacement is not
        // picked up by this probe.
        synchronized (ProbingSslState.lock)
        {
            trustManager = ProbingSslState.trustManager;
        }
        this.url = url;
        this.sslConfig = wrappedFactory;
        this.handshakeListener = listener;
        this.certParser = parser;
        this.trustManager = trustManager;
        this.networkContext = networkContext;
        this.proxyResolver = resolver;
    }

    @Override
    public final boolean check(ProbeState state, MitmConfig ossStub)
    {
        return state.probe(this);
    }

    /**********************************************************************************************************************
     * Makes the connection attempt and builds a summary of how the network attempt went.
     *
     * An unsuccessful attempt is not considered to be an exception. Unexpected runtime exceptions are rethrown after
     * the connection has been closed.
     *********************************************************************************************************************/
    @Override
    public final synchronized ConnectionResult probe(int timeout)
    {
        // -1 stays as the response code when no response is read, the same value getResponseCode
        // returns for a reply that is not valid HTTP.
        int responseCode = -1;
        String endpoint = url.toString();
        // Every reported field starts empty, null or DID_NOT_RUN so a failed or non-200 attempt
        // still builds a complete result.
        String endpointIP = "";
        String sslCipher = "";
        String protocol = "";
        String unavailabilityReason = "";
        InetAddress localAddress = null;
        boolean result = false;

        TrustManagerResult trustManagerResult = TrustManagerResult.DID_NOT_RUN;
        List<String> probeProtocols = Collections.emptyList();
        List<String> probeCipherSuites = Collections.emptyList();
        List<CertificateChainEntry> serverCertificates = Collections.emptyList();

        HttpsURLConnection connection = null;
        try {
            // Resolving the host first records its IP address; an UnknownHostException here leaves
            // connection null, so closeConnection returns at once.
            endpointIP = InetAddress.getByName(url.getHost()).getHostAddress();
            // Cleared before connecting so that a verdict from an earlier probe sharing this trust
            // manager is not reported for this one.
            trustManager.resetStatus();
            // A null proxy makes openConnection connect without one.
            connection = openConnection(ProxyConverter.toProxy(networkContext));
            // The same timeout bounds the connect and, separately, each read.
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            // Must be set before getResponseCode, which performs the handshake, so the wrapping
            // factory and its listener take part in this connection.
            connection.setSSLSocketFactory(sslConfig);
            // Tags socket traffic from this thread for TrafficStats accounting before the request
            // is sent.
            TrafficStats.setThreadStatsTag(1234123036);
            // Any real status code counts as a response, so result tells closeConnection to drain
            // the input stream; a 404, for example, sets result true but leaves every TLS field
            // below at its empty default.
            responseCode = connection.getResponseCode();
            if (responseCode != -1)
            {
                result = true;
            }
            if (result && responseCode == HttpURLConnection.HTTP_OK)
            {
                protocol = handshakeListener.protocol;
                sslCipher = connection.getCipherSuite();
                localAddress = handshakeListener.localAddress;
                Certificate[] certificates = connection.getServerCertificates();
                serverCertificates = certParser.parseList(certificates);
                // Read only after the response, so any verdict recorded during this handshake is
                // already in place.
                trustManagerResult = trustManager.status;
                probeProtocols = Arrays.asList(sslConfig.probeProtocols());
                // These are the suites the delegate factory supports, not the negotiated one,
                // which sslCipher holds.
                probeCipherSuites = Arrays.asList(sslConfig.delegate.getSupportedCipherSuites());
            }
        }
        catch (java.net.SocketTimeoutException e)
        {
            // SocketTimeoutException and UnknownHostException extend IOException, so they are
            // caught before the general IOException handler; each handler stores only the
            // exception's simple class name as the reason.
            logger.warn("Connection timed out", e);
            unavailabilityReason = e.getClass().getSimpleName();
        }
        catch (java.net.UnknownHostException e)
        {
            logger.warn("Can not resolve probing endpoint hostname");
            unavailabilityReason = e.getClass().getSimpleName();
        }
        catch (java.io.IOException e)
        {
            logger.error("Failed to connect", e);
            unavailabilityReason = e.getClass().getSimpleName();
        }
        catch (java.lang.SecurityException e)
        {
            // SecurityException is unchecked; catching it turns a permission failure into an
            // unavailability reason, while other runtime exceptions pass up after the finally
            // block closes the connection.
            logger.warn("Permission denied", e);
            unavailabilityReason = e.getClass().getSimpleName();
        }
        finally
        {
            // result is false whenever no status code was read, so the input stream is drained
            // only after a response.
            closeConnection(connection, result);
        }

        // Built outside the try so each caught failure still returns a result, carrying whatever
        // fields were filled before the failure.
        ConnectionResult conResult = new ConnectionResult(responseCode, endpoint,
                                                           endpointIP, protocol, sslCipher,
                                                           probeProtocols, probeCipherSuites, serverCertificates,
                                                           trustManagerResult, "", "",
                                                           -1, "",
                                                           localAddress, unavailabilityReason);
        return conResult;
    }

    /**
     * Wraps the new connection with Firebase Performance instrumentation and casts it to
     * HttpsURLConnection, so a URL that does not open an HTTPS connection fails with a
     * ClassCastException.
     */
    public final HttpsURLConnection openConnection(Proxy proxyConfig) throws IOException
    {
        URLConnection connection;
        if (proxyConfig != null)
        {
            connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection(proxyConfig));
        }
        else
        {
            connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        }
        return (HttpsURLConnection)connection;
    }

    /**********************************************************************************************************************
     * HandshakeCompletedListener
     *
     * Records the negotiated protocol and the local address once the TLS handshake completes.
     *********************************************************************************************************************/
    public static final class HandshakeInfoListener implements HandshakeCompletedListener
    {
        /**
         * The listener is shared by every probe on this instance and never cleared, so a handshake
         * that sets no new value leaves the earlier one in place.
         */
        public String protocol;
        public InetAddress localAddress;

        @Override
        public final void handshakeCompleted(HandshakeCompletedEvent event)
        {
            protocol = event.getSession().getProtocol();
            Socket socket = event.getSocket();
            // The event may carry no socket, in which case the previous localAddress is kept.
            if (socket != null)
            {
                localAddress = socket.getLocalAddress();
            }
        }
    }
}
