/*
 * Holds one shared retry policy that device verification requests attach to their request
 * builders.
 */
package twilio.verification;

import com.peltara.restclient.RetryPolicy;

/**
 * DeviceVerificationRetry interface holding DEFAULT_RETRY_POLICY
 */
public interface DeviceVerificationRetry {
    public static final RetryPolicy DEFAULT_RETRY_POLICY =
            new RetryPolicy(45000, 0, 1.0F);
}
