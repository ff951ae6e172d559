package com.peltara.briletro.messages.security;

import java.util.Collections;
import java.util.List;

/**
 * The result of probing one endpoint, as a probing report carries it: the certificate chain that
 * the endpoint presented.
 */
public final class ProbingResult {
    public final List<HostCertificate> certificate_chain;

    public ProbingResult(List<HostCertificate> certificate_chain) {
        this.certificate_chain = Collections.unmodifiableList(certificate_chain);
    }
}
