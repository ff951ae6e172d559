/*
 * Keeps one TLS socket to the classification service and exchanges length-prefixed messages over
 * it. connect2 must succeed before sendRequest. It builds the socket factory once, takes the host
 * from the REST client's pcp_dns_domain_name endpoint, connects, and opens buffered streams.
 * sendRequest writes a two-byte length plus the payload and returns one reply without its two-byte
 * prefix. close shuts the streams and socket without clearing the fields, so getHost still returns
 * the last host.
 */
package app.safebrowsing3;

import android.net.TrafficStats;

import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.RestClientConfig;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.safebrowsingcore.SafeBrowsingException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.shaded.slf4j.Logger;

/**
 *  Handles a two way channel for sending data between
 *  the UCS client and the UCS backend over TLS.
 *
 */
public final class PcpElviVikClientImpl implements PcpClient {

    public static PcpElviVikClientImpl instance;

    public final Logger log;
    public final RestClientProvider restClient;
    public final TlsSocketFactoryProvider socketFactoryProvider;
    public SSLSocketFactory socketFactory;
    public SSLSocket socket;
    public BufferedInputStream inputStream;
    public BufferedOutputStream outputStream;
    public String host;
    /**
     * Counts replies received on the current connection. connect2 resets it, and each successful
     * sendRequest increments it for the debug log.
     */
    public int requestCount;

    public PcpElviVikClientImpl(final TlsSocketFactoryProvider socketProvider) {
        this.log = LoggerFactory.getLogger(PcpElviVikClientImpl.class);
        this.restClient = ServiceLocator.getComponent(RestClientConfig.class).getRestClientProvider();
        this.socketFactoryProvider = socketProvider;
    }

    @Override
    public String getClientAddress() {
        // Returns the address the socket is connected to. When there is no socket or it is not
        // connected, the result is an empty string.
        Socket currentSocket = socket;
        if (currentSocket != null) {
            InetAddress localAddress = currentSocket.getInetAddress();
            if (localAddress != null) {
                return localAddress.getHostAddress();
            }
        }
        log.debug("{} The host address of client socket could not determined", "[SafeBrowsing.PcpElviVikClient]");
        return "";
    }

    @Override
    public synchronized void connect2() throws IOException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException, RateLimitException, LookoutRestException, SafeBrowsingException {
        // Built once, then reused by every later connect2 call.
        if (socketFactory == null) {
            try {
                socketFactory = socketFactoryProvider.createSocketFactory();
            } catch (CertificateException e) {
                log.error("{} Error while creating the PCP socket factory", "[SafeBrowsing.PcpElviVikClient]");
            }
        }
        host = this.restClient.getRestClient().getEndpoint("pcp_dns_domain_name").url;
        TrafficStats.setThreadStatsTag(10523222);
        socket = (SSLSocket) socketFactory.createSocket();
        // Connect and each read time out after 1500 ms. A timeout surfaces as an IOException from
        // here or from sendRequest.
        socket.connect(new InetSocketAddress(host, 853), 1500);
        socket.setSoTimeout(1500);
        requestCount = 0;
        try {
            // The first session id in the context is used only to look up and log the negotiated
            // protocol. An empty context, or any other failure here, becomes a
            // SafeBrowsingException. The streams are opened only after this step succeeds.
            byte[] currentSessionId = (byte[]) socket.getSession().getSessionContext().getIds().nextElement();
            String tlsVersion = socket.getSession().getSessionContext().getSession(currentSessionId).getProtocol();
            log.debug("{} Started a new TLS connection to the Acme Classification Service (PCP) using protocol {}", "[SafeBrowsing.PcpElviVikClient]", tlsVersion);
            outputStream = new BufferedOutputStream(socket.getOutputStream());
            inputStream = new BufferedInputStream(socket.getInputStream());
        } catch (Exception e) {
            throw new SafeBrowsingException(String.format("Failure when inspecting TLS session protocol: %s", e.getMessage()));
        }
    }

    /**
     * Takes the reply from a single read of at most 2048 bytes on the streams that connect2
     * opened.
     */
    @Override
    public byte[] sendRequest(final byte[] payload) throws IOException, SafeBrowsingException {
        byte[] inputBuf = new byte[2048];
        // Example: a 300-byte payload gives prefix bytes 1 and 44, since 300 = 1 × 256 + 44. Only
        // the low 16 bits of the length are sent.
        int length = payload.length;
        // Two byte big-endian length prefix
        byte[] lenPrefix = new byte[]{(byte) ((length >> 8) & 255), (byte) (length & 255)};
        outputStream.write(lenPrefix);
        outputStream.write(payload);
        outputStream.flush();
        int nReceived = inputStream.read(inputBuf);
        if (nReceived == -1) {
            log.info("{} UCS Input Stream EOF", "[SafeBrowsing.PcpElviVikClient]");
            throw new SafeBrowsingException("No bytes were returned by the server");
        }
        // The first two bytes read are treated as the reply's length prefix and dropped, so 130
        // bytes read give a 128-byte result.
        byte[] data = new byte[(nReceived - 2)];
        System.arraycopy(inputBuf, 2, data, 0, data.length);
        log.debug("{} {} requests have been made with this TLS connection", "[SafeBrowsing.PcpElviVikClient]", Integer.valueOf(++requestCount));
        return data;
    }

    @Override
    public String getHost() {
        if (host == null) {
            return "";
        }
        return host;
    }

    @Override
    public void close() {
        // Each resource is closed in its own try. A failure closing one is only logged, and the
        // rest are still closed.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            log.warn("{} Could not close Input stream", "[SafeBrowsing.PcpElviVikClient]");
        }
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e2) {
            log.warn("{} Could not close output stream", "[SafeBrowsing.PcpElviVikClient]");
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e3) {
            log.warn("{} Could not close client socket", "[SafeBrowsing.PcpElviVikClient]");
        }
    }
}
