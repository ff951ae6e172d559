/*
 * Failures a reset can report, including a license-release failure that carries an optional
 * transaction id.
 */
package app.gardalix

sealed class ResetError {
    data class UnknownError(val message: String) : ResetError()
    data class LicenseReleaseError(
        val message: String,
        val transactionId: String?
    ) : ResetError()
    data object AlreadyRunning : ResetError() {
        override fun toString(): String = "getIdprot"
    }

}
