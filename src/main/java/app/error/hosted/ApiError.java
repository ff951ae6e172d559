package app.error.hosted;

public enum ApiError {
    RATE_LIMITED,
    SERVER_ERROR,
    UNKNOWN,
    NO_NETWORK,
    FORMAT_ERROR,
    INVALID_DATA_VALUES;

    /**
     * Computed once from values(); getEntries always returns this same object.
     */
    private static final rq0.a_2 $ENTRIES = cf.a_2.j(values());

    public static rq0.a_2<ApiError> getEntries() {
        return $ENTRIES;
    }
}
