package metrics;

/**
 * What kind of safe-browsing failure an error record holds: the vendor's service or signing
 * failed, the service's answer (its configuration) could not be read, or something else. The
 * error table stores the kind by its value.
 */
public enum SafeBrowsingErrorType {
    SB_ERROR_UNKNOWN(0),
    SB_ERROR_VENDOR(1),
    SB_ERROR_CONFIG_INVALID(2);

    private final int value;

    SafeBrowsingErrorType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
