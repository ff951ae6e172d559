/*
 * One shared RetryPolicy, built once at class load from the client library's default timeout.
 */
package app.retry;

import com.peltara.restclient.RetryPolicy;

public final class RetryPolicies
{
    public static final RetryPolicy defaultPolicy;
    
    static {
        defaultPolicy = new RetryPolicy(RetryPolicy.DEFAULT_TIMEOUT_MS, 4, 1.0f);
    }
}
