package signingkeyresult;

/**
 * Why the signing key could not be had: no network, the request failed, or the retries for the key
 * ran out (SnapSigningKeyGenerationException's status; the onboarding error mapper tells them apart).
 */
public enum SnapSigningKeyErrorType {
    NO_NETWORK,
    FAILURE,
    RETRY_FAILURE
}
