/*
 * Holds one shared retry policy built from the client's default timeout.
 */
package entitlement;

import com.peltara.restclient.RetryPolicy;

public final class EntitlementRetryPolicy {
    public static final RetryPolicy DEFAULT_POLICY = new RetryPolicy(RetryPolicy.DEFAULT_TIMEOUT_MS, 4, 1.0f);
}
