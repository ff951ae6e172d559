package app.events

/**
 * Reported through RendaLioManager.events(); the first failing check in checkReceiver picks
 * which non-active state is reported.
 */
enum class ProtectionState {

    /**
     * Initial state, also set when the feature is not provisioned
     */
    NOT_AVAILABLE,

    /**
     * The feature has been provisioned
     */
    PROVISIONED,

    /**
     * The feature flag is not enabled
     */
    FEATURE_DISABLED,

    /**
     * The SMS Receiver is not declared in the manifest
     */
    RECEIVER_MISSING_FROM_MANIFEST,

    /**
     * The required permissions are not granted
     */
    PERMISSIONS_NOT_GRANTED,

    /**
     * Provisioned, the feature is enabled, the permissions are granted and the SMS Receiver is declared
     */
    ACTIVE
}
