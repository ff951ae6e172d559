/*
 * Wraps a single required ServiceEligibility2 value as an immutable record whose equals, hashCode
 * and toString all rest on that one field. equals accepts any ServiceEligibilityInfo and compares
 * through its getter.
 */
package app.billing2;

import app.eligibility.ServiceEligibility2;

import com.google.gson.annotations.SerializedName;

public abstract class BaseServiceEligibilityInfo extends ServiceEligibilityInfo {
    public final ServiceEligibility2 serviceEligibility;

    public BaseServiceEligibilityInfo(ServiceEligibility2 serviceEligibility) {
        // The null check makes the wrapped value a firm invariant, so equals and hashCode call it
        // without guards.
        if (serviceEligibility == null) {
            throw new NullPointerException("Null serviceEligibility");
        }
        this.serviceEligibility = serviceEligibility;
    }

    @SerializedName("serviceEligibility")
    @Override
    public final ServiceEligibility2 getServiceEligibility() {
        return serviceEligibility;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ServiceEligibilityInfo) {
            ServiceEligibilityInfo that = (ServiceEligibilityInfo) o;
            return this.serviceEligibility.equals(that.getServiceEligibility());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // With only one field, the hash reduces to 1000003 XOR the wrapped value's hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.serviceEligibility.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        return "ServiceEligibilityInfo{"
             + "serviceEligibility=" + serviceEligibility
             + "}";
    }
}
