/*
 * A sealed set of three monitoring errors, so a when over it needs one branch for each case.
 */
package app.calbetra

sealed interface SocialMediaMonitoringError {
    data class NotActive(val message: String) : SocialMediaMonitoringError

    data class AccountNotFound(val transactionId: String, val errorMessage: String?) :
        SocialMediaMonitoringError {
        /**
         * Overrides the data-class default so the printed name carries a SocialMediaMonitoring
         * prefix.
         */
        override fun toString(): String =
            "SocialMediaMonitoringAccountNotFound(transactionId=$transactionId, errorMessage=$errorMessage)"
    }

    data class AlreadyAdded(val transactionId: String, val errorMessage: String?) :
        SocialMediaMonitoringError {
        /**
         * Prints under the same prefix scheme as AccountNotFound.
         */
        override fun toString(): String =
            "SocialMediaMonitoringAlreadyAdded(transactionId=$transactionId, errorMessage=$errorMessage)"
    }
}
