/*
 * Immutable ThreatCategory value in which only a required device response and an optional end-user
 * notification timeout vary, because domain, reason and policy GUID are fixed by their field
 * initializers. equals and hashCode cover all five values. equals reads the other side through the
 * ThreatCategory getters, so an instance can equal another ThreatCategory implementation that
 * holds the same values.
 */
package app.safebrowsing5;

import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse;
import com.peltara.briletro.messages.safe_browsing.URLReportingReason;

public final class BlacklistedUrlCategory extends ThreatCategory {
    /**
     * Initialized in place, so every instance reports the same domain, reason and policy GUID; the
     * constructor assigns only response and timeout.
     */
    public final String domain = "";
    public final URLReportingReason reason = null;
    public final URLDeviceResponse response;
    public final String policyGuid = null;
    public final Long timeout;

    /**
     * A null response throws NullPointerException before any field is assigned, while a null
     * timeout is accepted and stored as null.
     */
    public BlacklistedUrlCategory(URLDeviceResponse response, Long timeout) {
        if (response != null) {
            this.response = response;
            this.timeout = timeout;
            return;
        }
        throw new NullPointerException("Null response");
    }

    @Override
    public final String getDomain() {
        return this.domain;
    }

    @Override
    public final URLReportingReason getReason() {
        return this.reason;
    }

    @Override
    public final URLDeviceResponse getResponse() {
        return this.response;
    }

    @Override
    public final String getPolicyGuid() {
        return this.policyGuid;
    }

    @Override
    public final Long getEndUserNotificationTimeout() {
        return this.timeout;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any ThreatCategory, not only this class. The null-aware checks on reason, policy
        // GUID and timeout treat two nulls as equal, and response is compared without a guard
        // because this side can never hold null.
        if (!(obj instanceof ThreatCategory)) {
            return false;
        }
        ThreatCategory threatCategory = (ThreatCategory) obj;
        if (this.domain.equals(threatCategory.getDomain())) {
            URLReportingReason ownReason = this.reason;
            if ((ownReason == null ? threatCategory.getReason() == null : ownReason.equals(threatCategory.getReason())) && this.response.equals(threatCategory.getResponse())) {
                String ownPolicyGuid = this.policyGuid;
                if ((ownPolicyGuid == null ? threatCategory.getPolicyGuid() == null : ownPolicyGuid.equals(threatCategory.getPolicyGuid())) && (this.timeout == null ? threatCategory.getEndUserNotificationTimeout() == null : this.timeout.equals(threatCategory.getEndUserNotificationTimeout()))) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds each field in declaration order into an accumulator that is multiplied by 1000003
        // between steps, with null fields contributing 0. Two instances of this class that are
        // equal under equals therefore get the same hash.
        int hashCode = (this.domain.hashCode() ^ 1000003) * 1000003;
        URLReportingReason ownReason = this.reason;
        int hashCode2 = (((((hashCode ^ (ownReason == null ? 0 : ownReason.hashCode())) * 1000003) ^ this.response.hashCode()) * 1000003) ^ (this.policyGuid == null ? 0 : this.policyGuid.hashCode())) * 1000003;
        Long ownTimeout = this.timeout;
        return hashCode2 ^ (ownTimeout != null ? ownTimeout.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BlacklistedURLCategory{domain=");
        sb.append(this.domain);
        sb.append(", reason=");
        sb.append(this.reason);
        sb.append(", response=");
        sb.append(this.response);
        sb.append(", policyGuid=");
        sb.append(this.policyGuid);
        sb.append(", endUserNotificationTimeout=");
        sb.append(this.timeout);
        sb.append("}");
        return sb.toString();
    }
}
