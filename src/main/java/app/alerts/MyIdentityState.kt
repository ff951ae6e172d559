/*
 * Holds a snapshot of the three My Identity protections and the pending plan change, and derives
 * the segment's summary flags from it. Social media monitoring affects protection and alerts but
 * is never counted as needing setup.
 */
package app.alerts

import app.dashboard.segment.ProtectionState
import app.norredor.PendingStateType

internal data class MyIdentityState(
    val eltaBexState: ProtectionState,
    val idMonitoringState: ProtectionState,
    val socialMediaMonitoringState: ProtectionState,
    val numberOfBreachReportAlerts: Int,
    val numberOfIdMonitoringAlerts: Int,
    val numberOfSocialMediaMonitoringAlerts: Int,
    val pendingType: PendingStateType
) {

    /**
     * Returns the number of protections that need to be configured on My Identity
     *
     * @return The number of protections in the setup needed state
     */
    fun countSetupNeeded(hasAnyNewSetup: Boolean): Int = (
            if (hasAnyNewSetup) {
                // With the flag set only the breach state counts, so the result is 0 or 1;
                // otherwise it ranges from 0 to 2.
                listOf(eltaBexState)
            } else {
                listOf(eltaBexState, idMonitoringState)
            }
            )
        .filter { it == ProtectionState.SETUP_NEEDED }
        .size

    /**
     * Breach and social media must both be ENABLED_SAFE, while ID monitoring may be either
     * ENABLED_SAFE or NOT_ENTITLED.
     */
    fun isProtected(): Boolean {
        val idNotEntitled = idMonitoringState == ProtectionState.NOT_ENTITLED
        val socialEnabled = socialMediaMonitoringState == ProtectionState.ENABLED_SAFE
        val idEnabled = idMonitoringState == ProtectionState.ENABLED_SAFE
        val breachEnabled = eltaBexState == ProtectionState.ENABLED_SAFE
        return breachEnabled && (idEnabled || idNotEntitled) && socialEnabled
    }

    fun hasAlerts(): Boolean =
        idMonitoringState == ProtectionState.ENABLED_ALERT || eltaBexState == ProtectionState.ENABLED_ALERT || socialMediaMonitoringState == ProtectionState.ENABLED_ALERT
}
