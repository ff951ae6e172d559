/*
 * Enumerates connection failure kinds, each pairing the string resource ids of a title and a
 * message; NONE carries -1 for both.
 */
package app.safebrowsing;

import com.att.mobilesecurity.R;

public enum ConnectionError {
    LOCATION_ERROR(R.string.wifi_security_vpn_location_error_bottom_sheet_title,
            R.string.wifi_security_vpn_location_error_bottom_sheet_message),
    AUTH_ERROR(R.string.wifi_security_vpn_auth_error_bottom_sheet_title,
            R.string.wifi_security_vpn_auth_error_bottom_sheet_message),
    GENERIC_ERROR(R.string.wifi_security_vpn_generic_error_bottom_sheet_title,
            R.string.wifi_security_vpn_generic_error_bottom_sheet_message),
    /**
     * -1 is not a valid resource id, so looking up the strings of NONE would fail.
     */
    NONE(-1, -1);

    /**
     * Built once from values(), which copies its array on every call, so getEntries returns the
     * same list each time.
     */
    private final static kotlin.enums.EnumEntries<ConnectionError> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int errorMessage;
    private final int errorTitle;

    /**
     * Parameters come title first and message second, the reverse of the field declarations.
     */
    private ConnectionError(int errorTitle, int errorMessage) {
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
    }

    public final int getErrorMessage() {
        return this.errorMessage;
    }

    public final int getErrorTitle() {
        return this.errorTitle;
    }

    public static kotlin.enums.EnumEntries<ConnectionError> getEntries() {
        return ENTRIES;
    }
}
