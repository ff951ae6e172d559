/*
 * Closed set of initialization failure outcomes. Variants that need detail carry a message, the
 * rest are singletons, so a when over InitError can match every case without an else branch.
 */
package app.account4

internal sealed class InitError {
    /**
     * Defaults to "No result received" when constructed without an argument.
     */
    data class UnknownError(val message: String = "No result received") : InitError()
    data class ExpectedResourceMissing(val message: String) : InitError()
    data object TelteNoSdkInitAlreadyOngoing : InitError()
    data class Canceled(val message: String) : InitError()
    data object UnsupportedUpgradeError : InitError()
    data object DowngradeError : InitError()
    data object AlreadyInitialized : InitError()
    data object DataValidityError : InitError()
    data object ActivationInterruptedError : InitError()
    data object ActivationDeniedError : InitError()
    data object InvalidConfigurationError : InitError()
    data class ActivationFailedError(val message: String) : InitError()
}
