/*
 * Abstract URL report event whose getters feed two static factories that build a
 * CategorizedUrlImpl. Every builder comes from newBuilder with cascading set to false. Both
 * factories then copy the DNS server list as categories, along with the reason, response and
 * timestamp. They also copy the enabled flag as cascading, the GUID as policy GUID and the retry
 * count as notification timeout. The two factories differ only in where the user agent and event
 * GUID come from.
 */
package app.safebrowsing5;

import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse;
import com.peltara.briletro.messages.safe_browsing.URLReportingReason;

import java.util.List;

public abstract class UrlReportEvent {
    public abstract String getGuid();

    public abstract String getSessionId();

    public abstract String getHost();

    public abstract String getUserId();

    public abstract List<Long> getDnsServers();

    public abstract URLReportingReason getReportingReason();

    public abstract URLDeviceResponse getDeviceResponse();

    public abstract long getTimestamp();

    public abstract boolean isEnabled();

    public abstract Long getRetryCount();

    public static CategorizedUrl.CategorizedUrlBuilder newBuilder() {
        CategorizedUrl.CategorizedUrlBuilder builder = new CategorizedUrl.CategorizedUrlBuilder();
        // Cascading starts as false, and both factories overwrite it from isEnabled.
        builder.setCascading(false);
        return builder;
    }

    public static CategorizedUrlImpl buildWithPolicy(UrlReportEvent urlReportEvent, String guid, String host) {
        CategorizedUrl.CategorizedUrlBuilder builder = newBuilder();
        builder.setUrl(host);
        // The DNS server list is assigned as the categories field, so categories and DNS servers
        // carry one list.
        builder.categories = urlReportEvent.getDnsServers();
        builder.reason = urlReportEvent.getReportingReason();
        builder.setResponse(urlReportEvent.getDeviceResponse());
        builder.setTimestamp(urlReportEvent.getTimestamp());
        builder.setCascading(urlReportEvent.isEnabled());
        builder.policyGuid = urlReportEvent.getGuid();
        // This factory takes the user agent from the event's session id.
        builder.userAgent = urlReportEvent.getSessionId();
        builder.endUserNotificationTimeout = urlReportEvent.getRetryCount();
        // Only this factory sets eventGuid, and it takes the value from its second argument.
        builder.eventGuid = guid;
        return builder.build();
    }

    /**
     * The argument order differs from buildWithPolicy: here host is second, while there it is
     * third.
     */
    public static CategorizedUrlImpl buildWithHash(UrlReportEvent urlReportEvent, String host, String sessionId) {
        CategorizedUrl.CategorizedUrlBuilder builder = newBuilder();
        builder.setUrl(host);
        builder.categories = urlReportEvent.getDnsServers();
        builder.reason = urlReportEvent.getReportingReason();
        builder.setResponse(urlReportEvent.getDeviceResponse());
        builder.setTimestamp(urlReportEvent.getTimestamp());
        builder.setCascading(urlReportEvent.isEnabled());
        builder.policyGuid = urlReportEvent.getGuid();
        // Here the user agent comes from the argument instead of the event, and eventGuid stays
        // unset.
        builder.userAgent = sessionId;
        builder.endUserNotificationTimeout = urlReportEvent.getRetryCount();
        return builder.build();
    }

    public abstract static class Builder {}
}
