package app.billing2;

import app.eligibility.ServiceEligibility2;

import gz.b_2;

/**
 * Wrapper around a single ServiceEligibility2; BaseServiceEligibilityInfo rejects null.
 */
public abstract class ServiceEligibilityInfo {
    @b_2("serviceEligibility") public abstract ServiceEligibility2 getServiceEligibility();
}
