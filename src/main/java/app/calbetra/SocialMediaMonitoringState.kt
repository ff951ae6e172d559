/*
 * Groups one account with its alerts and two authentication flags.
 */
package app.calbetra

data class SocialMediaMonitoringState(
    val account: SocialMediaMonitoringAccount,
    val alerts: List<SocialMediaMonitoringAlert>,
    val isAuthenticated: Boolean,
    val isReauthenticationInProgress: Boolean
) {
    /**
     * Printed as SdkFsMonitoredSocialMedia rather than the class name.
     */
    override fun toString(): String =
        "SdkFsMonitoredSocialMedia(account=$account, alerts=$alerts, isAuthenticated=$isAuthenticated, " +
            "isReauthenticationInProgress=$isReauthenticationInProgress)"
}
