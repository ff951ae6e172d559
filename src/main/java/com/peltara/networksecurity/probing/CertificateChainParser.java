/*
 * Wraps each presented certificate in a CertificateChainEntry. Every entry shares this parser's
 * single X509CertificateUtils, and the list keeps the order in which the certificates were
 * presented.
 */
package com.peltara.networksecurity.probing;

import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

import network.probing.CertificateChainEntry;

/**
 * Turns the certificates that a server presented into chain entries, in the order presented.
 */
public final class CertificateChainParser {
    public final X509CertificateUtils certUtils = new X509CertificateUtils();

    public List<CertificateChainEntry> parseList(Certificate[] certificates) {
        List<CertificateChainEntry> entries = new ArrayList<>();
        // A null array gives an empty list rather than an exception.
        if (certificates != null) {
            for (Certificate certificate : certificates) {
                entries.add(new CertificateChainEntry(certificate, certUtils));
            }
        }
        return entries;
    }
}
