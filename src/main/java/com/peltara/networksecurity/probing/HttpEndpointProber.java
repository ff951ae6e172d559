/*
 * Performs one plain HTTP request to a fixed URL and packages what it learned into a
 * ConnectionResult, without throwing for network, permission or hashing failures. probe resolves
 * the host to an IP and opens a connection, either through the proxy derived from the
 * NetworkContext or directly. It reads the status code and lets ResponseParser read the body, up
 * to the parser's byte limit, for hashes, text and an https link count. Fields not reached keep
 * their defaults, and the connection is passed to closeConnection whether or not the probe
 * succeeded.
 */
package com.peltara.networksecurity.probing;

import android.net.TrafficStats;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.peltara.briletro.messages.security.NetworkContext;
import com.peltara.shaded.slf4j.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

import app.network.ProxyConverter;
import com.peltara.shaded.slf4j.LoggerFactory;
import network.probing.CertificateChainEntry;

public final class HttpEndpointProber extends BaseProbe {
    public static final Logger log = LoggerFactory.getLogger(HttpEndpointProber.class.getName());

    private static final String DID_NOT_RUN_EXCEPTION = "";

    public final URL url;
    public final ResponseParser responseParser;
    public final NetworkContext networkContext;
    public final ProxyConverter proxyResolver;

    public HttpEndpointProber(
        URL url,
        NetworkContext networkContext,
        ProxyConverter proxyResolver) {
        super();
        this.responseParser = new ResponseParser();
        this.url = url;
        this.networkContext = networkContext;
        this.proxyResolver = proxyResolver;
    }

    @Override
    public final ConnectionResult probe(int timeoutMillis){
        // These defaults describe a probe that learned nothing: -1 status, empty strings, -1
        // links, empty lists and DID_NOT_RUN. Each later step overwrites only what it reached.
        int responseCode = -1;

        String probedURL = this.url.toString();

        String probedIP = "";
        String contentHash = "";
        String bodyText = "";
        String base64Body = "";
        String exceptionName;

        int numHttpsLinks = -1;

        ConnectionResult.TrustManagerResult systemTrustManagerResult = ConnectionResult.TrustManagerResult.DID_NOT_RUN;

        List<String> supportedProtocols = Collections.emptyList();
        List<String> supportedCipherSuites = Collections.emptyList();
        List<CertificateChainEntry> certChain = Collections.emptyList();
        boolean success = false;

        HttpURLConnection connection = null;

        try {
            // The IP is resolved separately before connecting, so an unresolvable host ends here
            // with probedIP still empty and no connection opened.
            InetAddress probedInetAddr = InetAddress.getByName(url.getHost());
            probedIP = probedInetAddr.getHostAddress();
            Proxy proxy = ProxyConverter.toProxy(networkContext);

            // A null proxy from ProxyConverter means the connection is opened without an explicit
            // proxy.
            connection = proxy != null
                ? (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection(proxy))
                : (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setUseCaches(false);
            // Tags the probe traffic of this thread
            TrafficStats.setThreadStatsTag(1553412301);
            responseCode = connection.getResponseCode();
            // getResponseCode returns -1 only when the reply is not valid HTTP, so an error status
            // still counts as success. With the standard HttpURLConnection, a 404 then makes
            // getInputStream inside parse throw a FileNotFoundException. The result then keeps
            // responseCode 404 and reports exceptionName FileNotFoundException.
            success = responseCode != -1;

            ResponseParser.ParsedResponse resp = responseParser.parse(connection);
            base64Body = resp.base64Body;
            numHttpsLinks = resp.httpsLinkCount;
            contentHash = resp.contentHash;
            bodyText = resp.bodyText;
            exceptionName = DID_NOT_RUN_EXCEPTION;
        } catch (UnknownHostException e) {
            log.warn("Can not resolve probing endpoint hostname for url: " + url, e);
            exceptionName = e.getClass().getSimpleName();
        } catch (IOException e) {
            log.warn("Failed to connect to the http endpoint IOException for url: " + url, e);
            exceptionName = e.getClass().getSimpleName();
        } catch (NoSuchAlgorithmException e) {
            log.error("Unable to compute content hash for url: " + url, e);
            exceptionName = e.getClass().getSimpleName();
        } catch (SecurityException e) {
            log.warn("Permission denied for url: " + url, e);
            exceptionName = e.getClass().getSimpleName();
        }
        finally {
            closeConnection(connection, success);
        }

        return new ConnectionResult(responseCode,
            probedURL,
            probedIP,
            DID_NOT_RUN_EXCEPTION,
            DID_NOT_RUN_EXCEPTION,
            supportedProtocols,
            supportedCipherSuites,
            certChain,
            systemTrustManagerResult,
            contentHash,
            bodyText,
            numHttpsLinks,
            base64Body,
            null,
            exceptionName);
    }
}
