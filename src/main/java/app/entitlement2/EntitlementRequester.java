/*
 * Contract for fetching an entitlement state under a caller-supplied retry policy, reporting
 * failure by throwing EntitlementRequestException.
 */
package app.entitlement2;

import com.peltara.plugin.entitlement.entitler.EntitlementRequestException;
import com.peltara.restclient.RetryPolicy;

import entitlement2.EntitlementState;

public interface EntitlementRequester {
    EntitlementState requestEntitlement(RetryPolicy retryPolicy) throws EntitlementRequestException;
}
