/*
 * Holds one shared RetryPolicy built from fixed constructor arguments.
 */
package provisioning;

import com.peltara.restclient.RetryPolicy;

public final class RetryPolicyDefaults {

    public static final RetryPolicy RETRY_POLICY = new RetryPolicy(65000, 0, 1.0f);
}
