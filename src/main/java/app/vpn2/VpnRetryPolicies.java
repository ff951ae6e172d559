package app.vpn2;

import com.peltara.restclient.RetryPolicy;

/**
 * Provides the necessary retry policies for VPN endpoint calls.
 */
public final class VpnRetryPolicies {

    // Retry policy for VPN endpoint calls
    public static final RetryPolicy DEFAULT_RETRY_POLICY = new RetryPolicy(45 * 1000, 4, 1.0F);
}
