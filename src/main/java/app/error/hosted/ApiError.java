/*
 * Six API failure kinds; getEntries returns one list built once from values().
 */
package app.error.hosted;

public enum ApiError {
    RATE_LIMITED,
    SERVER_ERROR,
    UNKNOWN,
    NO_NETWORK,
    FORMAT_ERROR,
    INVALID_DATA_VALUES;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<ApiError> getEntries() {
        return $ENTRIES;
    }
}
