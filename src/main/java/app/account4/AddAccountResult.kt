/*
 * Closed set of outcomes for adding an account, so an exhaustive when needs no else branch.
 */
package app.account4

sealed interface AddAccountResult {
    data class NotActive(val message: String) : AddAccountResult
    /**
     * Carries a transactionId, and errorMessage may be null.
     */
    data class SocialMediaMonitoringAccountAlreadyAdded(val transactionId: String, val errorMessage: String?) : AddAccountResult
    data class SocialMediaMonitoringAccountNotFound(val transactionId: String, val errorMessage: String?) : AddAccountResult
}
