/*
 * Immutable value for a URL category result that holds a category id, reason, response, policy
 * GUID and notification timeout. The response is required, and the other reference fields may be
 * null. equals compares against any UrlCategoryResult through its getters. hashCode mixes the same
 * five fields, and toString prints them.
 */
package app.safebrowsing5;

import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse;
import com.peltara.briletro.messages.safe_browsing.URLReportingReason;

final public class UrlCategoryValue extends UrlCategoryResult {
    public final long categoryId;
    public final URLReportingReason reason;
    public final URLDeviceResponse response;
    public final String policyGuid;
    public final Long endUserNotificationTimeout;

    public UrlCategoryValue(long categoryId, URLReportingReason reason,
                           URLDeviceResponse response, String policyGuid,
                           Long endUserNotificationTimeout) {
        this.categoryId = categoryId;
        this.reason = reason;
        // Only response is checked, and a null response throws NullPointerException, while the
        // other fields accept null.
        if (response == null) {
            throw new NullPointerException("Null response");
        }
        this.response = response;
        this.policyGuid = policyGuid;
        this.endUserNotificationTimeout = endUserNotificationTimeout;
    }

    /**
     * getTimestamp returns categoryId, and equals compares through getTimestamp, so both names
     * refer to one field.
     */
    @Override
    public final long getTimestamp() {
        return categoryId;
    }

    @Override
    public final Long getEndUserNotificationTimeout() {
        return endUserNotificationTimeout;
    }

    /**
     * getEventGuid returns policyGuid, and equals pairs them the same way.
     */
    @Override
    public final String getEventGuid() {
        return policyGuid;
    }

    @Override
    public final URLReportingReason getReason() {
        return reason;
    }

    @Override
    public final URLDeviceResponse getResponse() {
        return response;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any UrlCategoryResult, not only this class, and reads each of its fields through
        // its getters.
        if (o instanceof UrlCategoryResult) {
            UrlCategoryResult that = (UrlCategoryResult) o;
            long t = that.getTimestamp();

            // Nullable fields match when both are null, and response is compared directly because
            // the constructor rejects null.
            return (this.categoryId== t)
                    && (this.reason == null ? that.getReason() == null : this.reason.equals(that.getReason()))
                    && (this.response.equals(that.getResponse()))
                    && (this.policyGuid == null ? that.getEventGuid() == null : this.policyGuid.equals(that.getEventGuid()))
                    && (this.endUserNotificationTimeout == null ? that.getEndUserNotificationTimeout() == null : this.endUserNotificationTimeout.equals(that.getEndUserNotificationTimeout()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash, with null
        // adding 0.
        int h$ = 1;
        h$ *= 1000003;
        // Folds the long into an int by XOR-ing its high and low halves. Example: (1L<<32)|5 gives
        // 1 ^ 5 = 4.
        h$ ^= (int)((this.categoryId >>> 32) ^ this.categoryId);;
        h$ *= 1000003;
        h$ ^= (this.reason == null) ? 0 : this.reason.hashCode();
        h$ *= 1000003;
        h$ ^= this.response.hashCode();
        h$ *= 1000003;
        h$ ^= (this.policyGuid == null) ? 0 : this.policyGuid.hashCode();
        h$ *= 1000003;
        h$ ^= (this.endUserNotificationTimeout == null) ? 0 : this.endUserNotificationTimeout.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        // Example: categoryId 7 with a null reason prints as URLCategory{categoryId=7,
        // reason=null, ...}.
        return "URLCategory{"
                + "categoryId=" + categoryId + ", "
                + "reason=" + reason + ", "
                + "response=" + response + ", "
                + "policyGuid=" + policyGuid + ", "
                + "endUserNotificationTimeout=" + endUserNotificationTimeout
                + "}";
    }
}
