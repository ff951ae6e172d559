package app.network.result;

/**
 * Represents possible error types for network operations.
 */
public enum NetworkError {
    /**
     * Only two cases: missing connectivity, and every other failure.
     */
    NO_NETWORK,
    FAILURE
}
