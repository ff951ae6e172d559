package app.safebrowsing5;

import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse;
import com.peltara.briletro.messages.safe_browsing.URLReportingReason;

/**
 *  {@code ReportingCategory} pairs a {@link URLReportingReason}
 *  with the {@link URLDeviceResponse} taken for it.
 */
public enum ReportingCategory {

    /** Phishing URLs that are blocked.
     */
    ONE (URLReportingReason.PHISHING, URLDeviceResponse.BLOCKED),


    /** Phishing URLs that redirect the user, who may proceed.
     */
    TWO (URLReportingReason.PHISHING, URLDeviceResponse.REDIRECTED_USER_MAY_PROCEED),


    /** Malicious URLs that are blocked.
     */
    THREE (URLReportingReason.MALICIOUS, URLDeviceResponse.BLOCKED),


    /** Malicious URLs that redirect the user, who may proceed.
     */
    FOUR (URLReportingReason.MALICIOUS, URLDeviceResponse.REDIRECTED_USER_MAY_PROCEED),


    /** Objectionable URLs that are blocked.
     */
    FIVE (URLReportingReason.OBJECTIONABLE_CONTENT, URLDeviceResponse.BLOCKED),


    /** Objectionable URLs that redirect the user, who may proceed.
     */
    SIX (URLReportingReason.OBJECTIONABLE_CONTENT, URLDeviceResponse.REDIRECTED_USER_MAY_PROCEED),


    /** Blacklisted URLs that are blocked.
     */
    SEVEN (URLReportingReason.BLACKLISTED, URLDeviceResponse.BLOCKED),


    /** Blacklisted URLs that redirect the user, who may proceed.
     */
    EIGHT (URLReportingReason.BLACKLISTED, URLDeviceResponse.REDIRECTED_USER_MAY_PROCEED),


    /** Phishing URLs with no device response.
     */
    NINE(URLReportingReason.PHISHING, URLDeviceResponse.NONE),

    /** Malicious URLs with no device response.
     */
    TEN(URLReportingReason.MALICIOUS, URLDeviceResponse.NONE),


    /** Objectionable URLs with no device response.
     */
    ELEVEN(URLReportingReason.OBJECTIONABLE_CONTENT, URLDeviceResponse.NONE),


    /** Blacklisted URLs with no device response.
     */
    TWELVE(URLReportingReason.BLACKLISTED, URLDeviceResponse.NONE);

    /**
     * The twelve constants pair each of the four reasons with each of the three responses exactly
     * once. So a given reason and response pick at most one constant.
     */
    private final URLReportingReason mUrlReportingReason;
    private final URLDeviceResponse mUrlDeviceResponse;

    /**
     * Creates a new {@code ReportingCategory} with
     * specified response type and reporting reason.
     * @param reason of the URLReportingReason
     * @param response of the DeviceResponse
     */
    private ReportingCategory(URLReportingReason reason, URLDeviceResponse response) {
        // Values come only from the constant declarations above, and neither field is ever
        // reassigned.
        mUrlReportingReason = reason;
        mUrlDeviceResponse = response;
    }

    /**
     * Gets the {@code URLDeviceResponse} of this category.
     * @return URLDeviceResponse
     */
    public URLDeviceResponse getURLDeviceResponse() {
        // Returns BLOCKED, REDIRECTED_USER_MAY_PROCEED or NONE. No constant carries any other
        // response.
        return mUrlDeviceResponse;
    }

    /**
     * Gets the {@code URLReportingReason} of this category.
     * @return URLReportingReason
     */
    public URLReportingReason getURLReportingReason() {
        // Returns PHISHING, MALICIOUS, OBJECTIONABLE_CONTENT or BLACKLISTED. Three constants share
        // each one.
        return mUrlReportingReason;
    }
}
