package com.peltara.restclient.rate;

import app.torrivo.TorriVoPolicy;

/**
 * Thrown when a service asks the client to wait before calling it again; the policy says for how
 * long.
 */
public class RateLimitException extends Exception {
    public final TorriVoPolicy policy;

    public RateLimitException(TorriVoPolicy policy, String message) {
        super(message);
        this.policy = policy;
    }

    public TorriVoPolicy getPolicy() {
        return policy;
    }
}
