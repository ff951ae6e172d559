/*
 * Abstract view of a URL verdict that holds a domain, reporting reason, device response, policy
 * GUID and notification timeout.
 */
package app.safebrowsing5;

import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse;
import com.peltara.briletro.messages.safe_browsing.URLReportingReason;

public abstract class ThreatCategory {
    /**
     * Shared default built with a NONE response and 0 as its long argument.
     */
    public static final BlacklistedUrlCategory DEFAULT =
            new BlacklistedUrlCategory(URLDeviceResponse.NONE, 0L);

    public abstract String getDomain();

    public abstract URLReportingReason getReason();

    public abstract URLDeviceResponse getResponse();

    public abstract String getPolicyGuid();

    public abstract Long getEndUserNotificationTimeout();
}
