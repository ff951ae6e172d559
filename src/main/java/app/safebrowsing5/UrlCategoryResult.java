package app.safebrowsing5;

import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse;
import com.peltara.briletro.messages.safe_browsing.URLReportingReason;

/**
 * Abstract read-only view of a URL category result: timestamp, event GUID, reason, device response
 * and notification timeout.
 */
public abstract class UrlCategoryResult {
    /**
     * Shared default built with 0L, URLDeviceResponse.NONE and null for its remaining arguments.
     */
    public static final UrlCategoryValue EMPTY = new UrlCategoryValue(0L, null, URLDeviceResponse.NONE, null, null);

    public abstract Long getEndUserNotificationTimeout();

    public abstract String getEventGuid();

    public abstract URLReportingReason getReason();

    public abstract URLDeviceResponse getResponse();

    public abstract long getTimestamp();
}
