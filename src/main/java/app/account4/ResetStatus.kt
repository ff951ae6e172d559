/*
 * Possible reset outcomes other than success.
 */
package app.account4

sealed class ResetStatus {
    data class Canceled(val message: String) : ResetStatus()
    data class UnknownError(val message: String) : ResetStatus()
    data object ResetAlreadyOngoing : ResetStatus()
    /**
     * transactionId is nullable, so this error can be built without one.
     */
    data class LicenseReleaseError(val transactionId: String?, val message: String) : ResetStatus()
}
