/*
 * Immutable record of one probe against an endpoint. It holds the status code, URL and resolved
 * IP, TLS details, certificate chain and trust manager outcome. It also holds body digests and
 * text, the link count, the local address and the name of any exception. All fields are final and
 * set once in the constructor, and toString renders a subset of them for logging.
 */
package com.peltara.networksecurity.probing;


import java.net.InetAddress;
import java.util.List;

import network.probing.CertificateChainEntry;

/** The result of connecting an endpoint over http */
public final class ConnectionResult {

    /**
     * HttpEndpointProber leaves this at -1 when no status code was obtained.
     */
    public final int responseCode;
    public final String probedUrl;
    public final String probedIp;
    public final String tlsProtocol;
    public final String cipherSuite;
    public final List<String> supportedProtocols;
    public final List<String> supportedCipherSuites;
    public final List<CertificateChainEntry> certChain;
    public final TrustManagerResult trustManagerResult;
    public final String contentHash;
    public final String bodyHash;
    public final String bodyText;
    public final int numHttpsLinks;
    /**
     * Empty string when HttpEndpointProber finished without an exception; otherwise the simple
     * class name of the caught exception, for example UnknownHostException.
     */
    public final String exceptionName;
    public final InetAddress localAddress;

    /**
     * Outcome of the system trust manager check; HttpEndpointProber does no TLS work of its own
     * and always reports DID_NOT_RUN.
     */
    public enum TrustManagerResult {
        SUCCESS,
        FAILED,
        MISSING_SYSTEM_TRUST_MANAGER,
        DID_NOT_RUN
    }

    /**
     * Lists and the address are stored by reference as passed, so a caller that later changes one
     * of those lists changes this result too.
     */
    public ConnectionResult(int responseCode, String probedUrl, String probedIp, String tlsProtocol,
                            String cipherSuite, List<String> supportedProtocols,
                            List<String> supportedCipherSuites,
                            List<CertificateChainEntry> certChain,
                            TrustManagerResult trustManagerResult, String contentHash,
                            String bodyHash, int numHttpsLinks, String bodyText,
                            InetAddress localAddress, String exceptionName) {
        this.responseCode = responseCode;
        this.tlsProtocol = tlsProtocol;
        this.cipherSuite = cipherSuite;
        this.supportedProtocols = supportedProtocols;
        this.supportedCipherSuites = supportedCipherSuites;
        this.certChain = certChain;
        this.probedUrl = probedUrl;
        this.probedIp = probedIp;
        this.trustManagerResult = trustManagerResult;
        this.contentHash = contentHash;
        this.bodyHash = bodyHash;
        this.numHttpsLinks = numHttpsLinks;
        this.bodyText = bodyText;
        this.localAddress = localAddress;
        this.exceptionName = exceptionName;
    }

    @Override public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\nConnectionResult{")
        .append("mResponseCode='")
        .append(responseCode)
        .append(", mProbedURL='")
        .append(probedUrl)
        .append("', mProbedIP='")
        .append(probedIp)
        .append("', mLocalAddress='")
            .append(localAddress)
            .append(", mTlsProtocol='")
        .append(tlsProtocol)
        .append("', mCipherSuite='")
        .append(cipherSuite)
        .append("', mTrustManagerResult=")
        .append(trustManagerResult)
        .append(", mContentHash='")
        .append(contentHash)
        .append("', mNumHttpsLinks=")
        .append(numHttpsLinks)
        .append(", ");
        {
            StringBuilder warning_buffer = new StringBuilder(128);
            // certChain must be non-null because its size is read here. The count line comes
            // first, then each entry's own toString is appended with no separator between entries.
            warning_buffer.append(" mCertChain # = ").append(certChain.size()).append(" \n");
            for (CertificateChainEntry certificateChainEntry : certChain) {
                warning_buffer.append(certificateChainEntry.toString());
            }
            sb.append(warning_buffer.toString());
        }
        return sb.append(", mExceptionName=").append(exceptionName).append("\n").toString();
    }
}
