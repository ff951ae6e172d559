/*
 * Names the kinds of alert, each tied to the lowercase phrase that getValue returns, and offers
 * getEntries for the full list of constants in declaration order.
 */
package analytics.events;


import kotlin.enums.EnumEntries;

public enum AlertType {
    MALICIOUS_APP_FOUND("malicious app found"),
    MALICIOUS_FILE_FOUND("malicious file found"),
    OS_UPDATE_AVAILABLE("os update available"),
    MALICIOUS_URL("malicious url"),
    UNSAFE_WIFI("unsafe wifi"),
    NO_PASSCODE("no passcode"),
    SAFE_WIFI("safe wifi"),
    IDENTITY_FOUND_ON_DARK_WEB("identity found on dark web"),
    MONITORED_SERVICE_ALERT("monitored service alert"),
    GENERAL_BREACH_SERVICE_ALERT("general breach service alert"),
    SOCIAL_MEDIA_ALERT("social media alert"),
    SIM_CARD_ALERT("sim card alert"),
    AIRPLANE_MODE_ALERT("airplane mode alert"),
    FAILED_PASSCODE_ATTEMPTS("failed passcode attempts"),
    DEVICE_TURNED_OFF("device turned off"),
    F_SECURE_UNINSTALLED("examplesoft uninstalled");

    /**
     * Built a single time from values() when the class loads, so every getEntries call returns
     * this same instance rather than a fresh array copy.
     */
    private static final EnumEntries<AlertType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String value;

    AlertType(String value) {
        this.value = value;
    }

    public static EnumEntries<AlertType> getEntries() {
        return $ENTRIES;
    }

    public String getValue() {
        return this.value;
    }
}
