/*
 * Maps each BillingClient response code constant to an enum constant with a name string.
 * valueOf(int) searches the constants in declaration order and returns the first whose code
 * matches.
 */
package billing;

import com.android.billingclient.api.BillingClient;

/**
 * The response codes of the Play billing client, by the number the client gives.
 */
public enum BillingResponseCode {
    SERVICE_TIMEOUT(BillingClient.BillingResponseCode.SERVICE_TIMEOUT, "SERVICE_TIMEOUT"),
    FEATURE_NOT_SUPPORTED(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, "FEATURE_NOT_SUPPORTED"),
    SERVICE_DISCONNECTED(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "SERVICE_DISCONNECTED"),
    OK(BillingClient.BillingResponseCode.OK, "OK"),
    USER_CANCELED(BillingClient.BillingResponseCode.USER_CANCELED, "USER_CANCELED"),
    SERVICE_UNAVAILABLE(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, "SERVICE_UNAVAILABLE"),
    BILLING_UNAVAILABLE(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, "BILLING_UNAVAILABLE"),
    ITEM_UNAVAILABLE(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "ITEM_UNAVAILABLE"),
    DEVELOPER_ERROR(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "DEVELOPER_ERROR"),
    ERROR(BillingClient.BillingResponseCode.ERROR, "ERROR"),
    ITEM_ALREADY_OWNED(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, "ITEM_ALREADY_OWNED"),
    ITEM_NOT_OWNED(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "ITEM_NOT_OWNED"),
    NETWORK_ERROR(BillingClient.BillingResponseCode.NETWORK_ERROR, "NETWORK_ERROR");

    /**
     * The client's numeric code, which valueOf(int) compares against.
     */
    private final int code;
    /**
     * Equals the constant's own name, since each constructor call passes that name.
     */
    private final String stringValue;

    BillingResponseCode(int code, String stringValue) {
        this.code = code;
        this.stringValue = stringValue;
    }

    public int getCode() {
        return code;
    }

    public String getStringValue() {
        return stringValue;
    }

    /**
     * The constant for a code the client gives; a code it does not list is ERROR.
     */
    public static BillingResponseCode valueOf(int code) {
        // A linear search over all thirteen constants; if two constants shared a code, the one
        // declared first would be returned.
        for (BillingResponseCode responseCode : values()) {
            if (responseCode.code == code) {
                return responseCode;
            }
        }
        // ERROR is also the result for the client's own ERROR code, so the result alone does not
        // tell an unlisted code apart from it.
        return ERROR;
    }
}
