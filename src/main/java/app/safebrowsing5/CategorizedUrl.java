/*
 * Immutable URL report event with a required URL and device response, a timestamp and cascading
 * flag, and optional event GUID, reason, category ID list, policy GUID, user agent and
 * notification timeout. Its UrlReportEvent getters expose these fields under the interface's
 * names, and equals, hashCode and toString cover all ten fields. The nested builder collects the
 * fields, tracks which primitives were set and builds a CategorizedUrlImpl only when the required
 * ones are present. The JSON adapter in CategorizedUrlImpl reads through this builder.
 */
package app.safebrowsing5;

import app.animation.Messages;
import app.animation.MiscUtilsKt;
import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse;
import com.peltara.briletro.messages.safe_browsing.URLReportingReason;

import java.util.List;

public abstract class CategorizedUrl extends UrlReportEvent {
    public final String url;
    public final long timestamp;
    public final String eventGuid;
    public final URLDeviceResponse response;
    public final URLReportingReason reason;
    public final List<Long> categories;
    public final String policyGuid;
    public final String userAgent;
    public final Long endUserNotificationTimeout;
    public final boolean cascading;

    /**
     * url is checked first and then response, so a call with both null reports "Null url". Every
     * other reference argument may be null and is stored as given, including the categories list
     * reference itself.
     */
    public CategorizedUrl(String url, long timestamp, String eventGuid, URLDeviceResponse response, URLReportingReason reason, List<Long> categories, String policyGuid, String userAgent, Long endUserNotificationTimeout, boolean cascading) {
        if (url != null) {
            this.url = url;
            this.timestamp = timestamp;
            this.eventGuid = eventGuid;
            if (response != null) {
                this.response = response;
                this.reason = reason;
                this.categories = categories;
                this.policyGuid = policyGuid;
                this.userAgent = userAgent;
                this.endUserNotificationTimeout = endUserNotificationTimeout;
                this.cascading = cascading;
                return;
            }
            throw new NullPointerException("Null response");
        }
        throw new NullPointerException("Null url");
    }

    /**
     * Each getter returns one field under the UrlReportEvent name: categories through
     * getDnsServers and endUserNotificationTimeout through getRetryCount.
     */
    @Override // app.safebrowsing5.UrlReportEvent
    public final List<Long> getDnsServers() {
        return this.categories;
    }

    @Override // app.safebrowsing5.UrlReportEvent
    public final Long getRetryCount() {
        return this.endUserNotificationTimeout;
    }

    /**
     * eventGuid is exposed as getHost and policyGuid as getGuid, and equals pairs the fields with
     * these same getters.
     */
    @Override
    public final String getHost() {
        return this.eventGuid;
    }

    @Override
    public final String getGuid() {
        return this.policyGuid;
    }

    @Override // app.safebrowsing5.UrlReportEvent
    public final URLReportingReason getReportingReason() {
        return this.reason;
    }

    @Override // app.safebrowsing5.UrlReportEvent
    public final URLDeviceResponse getDeviceResponse() {
        return this.response;
    }

    @Override // app.safebrowsing5.UrlReportEvent
    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * url is exposed as getUserId and userAgent as getSessionId.
     */
    @Override // app.safebrowsing5.UrlReportEvent
    public final String getUserId() {
        return this.url;
    }

    @Override // app.safebrowsing5.UrlReportEvent
    public final String getSessionId() {
        return this.userAgent;
    }

    /**
     * cascading is exposed through isEnabled.
     */
    @Override
    public final boolean isEnabled() {
        return this.cascading;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares against any UrlReportEvent through its getters, matching each field with the
        // getter that returns it here, and returns false at the first difference.
        if (!(obj instanceof UrlReportEvent)) {
            return false;
        }
        UrlReportEvent urlReportEvent = (UrlReportEvent) obj;
        if (!this.url.equals(urlReportEvent.getUserId()) || this.timestamp != urlReportEvent.getTimestamp()) {
            return false;
        }
        String ownEventGuid = this.eventGuid;
        // Same null-aware pattern for every optional field: two nulls match, and one null against
        // a value does not.
        if (ownEventGuid == null) {
            if (urlReportEvent.getHost() != null) {
                return false;
            }
        } else if (!ownEventGuid.equals(urlReportEvent.getHost())) {
            return false;
        }
        // response and url can never be null after the constructor checks, so they are compared
        // without a null guard.
        if (!this.response.equals(urlReportEvent.getDeviceResponse())) {
            return false;
        }
        URLReportingReason ownReason = this.reason;
        if (ownReason == null) {
            if (urlReportEvent.getReportingReason() != null) {
                return false;
            }
        } else if (!ownReason.equals(urlReportEvent.getReportingReason())) {
            return false;
        }
        List<Long> ownCategories = this.categories;
        if (ownCategories == null) {
            if (urlReportEvent.getDnsServers() != null) {
                return false;
            }
        } else if (!ownCategories.equals(urlReportEvent.getDnsServers())) {
            return false;
        }
        String ownPolicyGuid = this.policyGuid;
        if (ownPolicyGuid == null) {
            if (urlReportEvent.getGuid() != null) {
                return false;
            }
        } else if (!ownPolicyGuid.equals(urlReportEvent.getGuid())) {
            return false;
        }
        String ownUserAgent = this.userAgent;
        if (ownUserAgent == null) {
            if (urlReportEvent.getSessionId() != null) {
                return false;
            }
        } else if (!ownUserAgent.equals(urlReportEvent.getSessionId())) {
            return false;
        }
        Long ownTimeout = this.endUserNotificationTimeout;
        if (ownTimeout == null) {
            if (urlReportEvent.getRetryCount() != null) {
                return false;
            }
        } else if (!ownTimeout.equals(urlReportEvent.getRetryCount())) {
            return false;
        }
        if (this.cascading == urlReportEvent.isEnabled()) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same field order as equals, with nulls contributing 0. The long timestamp is
        // folded to an int by XORing its high and low halves, as Long.hashCode does; for example,
        // timestamp 0x100000002 contributes 2 ^ 1 = 3. cascading adds 1231 or 1237, as
        // Boolean.hashCode does.
        int hashCode = (this.url.hashCode() ^ 1000003) * 1000003;
        long time = this.timestamp;
        int hashCode2 = (((hashCode ^ ((int) (time ^ (time >>> 32)))) * 1000003) ^ (this.eventGuid == null ? 0 : this.eventGuid.hashCode())) * 1000003;
        int hashCode3 = ((((((((((hashCode2 ^ this.response.hashCode()) * 1000003) ^ (this.reason == null ? 0 : this.reason.hashCode())) * 1000003) ^ (this.categories == null ? 0 : this.categories.hashCode())) * 1000003) ^ (this.policyGuid == null ? 0 : this.policyGuid.hashCode())) * 1000003) ^ (this.userAgent == null ? 0 : this.userAgent.hashCode())) * 1000003);
        Long timeout = this.endUserNotificationTimeout;
        return ((hashCode3 ^ (timeout != null ? timeout.hashCode() : 0)) * 1000003) ^ (this.cascading ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CategorizedUrl{url=");
        sb.append(this.url);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", eventGuid=");
        sb.append(this.eventGuid);
        sb.append(", response=");
        sb.append(this.response);
        sb.append(", reason=");
        sb.append(this.reason);
        sb.append(", categories=");
        sb.append(this.categories);
        sb.append(", policyGuid=");
        sb.append(this.policyGuid);
        sb.append(", userAgent=");
        sb.append(this.userAgent);
        sb.append(", endUserNotificationTimeout=");
        sb.append(this.endUserNotificationTimeout);
        sb.append(", cascading=");
        return MiscUtilsKt.appendBoolAndString(sb, this.cascading, "}");
    }

    /**
     * Mutable builder in which url and response go through null-rejecting setters, and timestamp
     * and cascading go through setters that record a bit in initBits. The remaining optional
     * fields are written directly to their public fields.
     */
    public static final class CategorizedUrlBuilder extends UrlReportEvent.Builder {
        public String url;
        public long timestamp;
        public String eventGuid;
        public URLDeviceResponse response;
        public URLReportingReason reason;
        public List<Long> categories;
        public String policyGuid;
        public String userAgent;
        public Long endUserNotificationTimeout;
        public boolean cascading;
        // Bit 1: timestamp set, bit 2: cascading set
        public byte initBits;

        public final CategorizedUrlBuilder setUrl(String url) {
            if (url != null) {
                this.url = url;
                return this;
            }
            throw new NullPointerException("Null url");
        }

        public final CategorizedUrlBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            // Records the set even for 0, because a zero timestamp could not otherwise be told
            // apart from the unset default.
            this.initBits = (byte) (this.initBits | 1);
            return this;
        }

        public final CategorizedUrlBuilder setResponse(URLDeviceResponse response) {
            if (response != null) {
                this.response = response;
                return this;
            }
            throw new NullPointerException("Null response");
        }

        public final CategorizedUrlBuilder setCascading(boolean cascading) {
            this.cascading = cascading;
            // Bit 2 records the set in the same way, so an explicit false is distinguishable from
            // never calling the setter.
            this.initBits = (byte) (this.initBits | 2);
            return this;
        }

        public final CategorizedUrlImpl build() {
            String builtUrl;
            URLDeviceResponse builtResponse;
            // initBits equal to 3 means both setTimestamp and setCascading were called. url and
            // response are read into locals while they are checked for null.
            if (this.initBits == 3 && (builtUrl = this.url) != null && (builtResponse = this.response) != null) {
                return new CategorizedUrlImpl(builtUrl, this.timestamp, this.eventGuid, builtResponse, this.reason, this.categories, this.policyGuid, this.userAgent, this.endUserNotificationTimeout, this.cascading);
            }
            // Otherwise each missing property is named. For example, with url, response and
            // timestamp set but setCascading never called, initBits is 1 and only " cascading" is
            // appended before IllegalStateException is thrown. The builder keeps its state, so it
            // can be completed and built again.
            StringBuilder sb = new StringBuilder();
            if (this.url == null) {
                sb.append(" url");
            }
            if ((this.initBits & 1) == 0) {
                sb.append(" timestamp");
            }
            if (this.response == null) {
                sb.append(" response");
            }
            if ((this.initBits & 2) == 0) {
                sb.append(" cascading");
            }
            throw new IllegalStateException(Messages.withMessage("Missing required properties:", sb));
        }
    }
}
