package app.evrato

/**
 * Why storing the master password behind biometrics failed.
 */
enum class BiometricRegistrationErrorCode {
    BIOMETRICS_NOT_ENROLLED,
    BIOMETRICS_UNAVAILABLE,
    ERROR_WHILE_REGISTERING_BIOMETRICS,
}
