/*
 * Turns one snapshot of the four network protection statuses into the dashboard segment state.
 * computeCategory picks the alert level through an ordered rule chain. resolve uses that level for
 * both the home icon and the home text. It then picks a home message and a segment status through
 * two parallel when chains that test the same conditions in the same order, so each message string
 * lines up with a SecurityState. The progress circle and the setup message come from the same
 * active and setup-needed counts, and the four pending types map to matching UpgradeState values,
 * with any other type giving NONE.
 */
package app.status4

import android.content.Context
import app.dashboard.segment.AlertState
import app.dashboard.segment.CircleStatus
import app.dashboard.segment.MainIcon
import app.dashboard.segment.ProtectionState
import app.dashboard.segment.SegmentStatus
import app.dashboard.segment.SegmentUIState
import app.dashboard.segment.UpgradeState
import app.norredor.PendingStateType
import app.profile2.allDisabled
import app.profile2.allNotEntitled
import app.profile2.countActive
import app.profile2.countSetupNeeded
import app.profile2.isAlertEnabled
import app.profile2.isEnabledSafeMixed
import app.profile2.isPartiallyEnabled
import app.profile2.isSafeAfterSetup
import app.profile2.isWifiOff
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger

/**
 * Maps the combined network feature statuses to the dashboard segment UI
 * state: the category [AlertState], home message, icon, progress circle,
 * segment status, pending upgrade/downgrade state and setup message.
 */
class NetworkFeatureCategoryMapper(
    private val context: Context,
    private val logger: Logger,
) : StateResolver {

    /**
     * Rules are checked top to bottom and the first match wins, so wifi NOT_ENTITLED yields
     * INACTIVE whatever the others are. Security status is only read by the second rule, and the
     * later rules look at wifi, vpn and sf alone. Example: wifi ENABLED_SAFE, vpn SETUP_NEEDED and
     * sf DISABLED fail the first four rules, because vpn is neither safe nor disabled, then match
     * the setup rule because wifi is not ENABLED_ALERT, giving SETUP_NEEDED.
     */
    fun computeCategory(state: NetworkFeatureCategoryState): AlertState {
        val wifi = state.wifiStatus
        val vpn = state.vpnStatus
        val sf = state.sfStatus
        val security = state.securityStatus
        return when {
            wifi == ProtectionState.NOT_ENTITLED -> AlertState.INACTIVE
            listOf(wifi, vpn, sf).all { it == ProtectionState.NOT_ENTITLED }
                    && security == ProtectionState.ENABLED_SAFE -> AlertState.SAFE
            // DISABLED counts as safe here, so any mix of ENABLED_SAFE and DISABLED across wifi,
            // vpn and sf reports SAFE, including all three disabled.
            listOf(wifi, vpn, sf).all {
                it == ProtectionState.ENABLED_SAFE || it == ProtectionState.DISABLED
            } -> AlertState.SAFE
            listOf(wifi, vpn, sf, security).all { it == ProtectionState.NOT_ENTITLED } ->
                AlertState.SETUP_NEEDED
            // A Wi-Fi alert outranks pending setup: with wifi ENABLED_ALERT and vpn SETUP_NEEDED
            // this rule is skipped, and the ALERT rule below applies.
            listOf(wifi, vpn, sf).any { it == ProtectionState.SETUP_NEEDED }
                    && wifi != ProtectionState.ENABLED_ALERT -> AlertState.SETUP_NEEDED
            // A VPN alert is reported as SETUP_NEEDED rather than ALERT when Wi-Fi is DISABLED or
            // ENABLED_SAFE. With wifi ENABLED_ALERT, the next rule gives ALERT instead.
            vpn == ProtectionState.ENABLED_ALERT
                    && listOf(ProtectionState.DISABLED, ProtectionState.ENABLED_SAFE).any { it == wifi } ->
                AlertState.SETUP_NEEDED
            // sf alerts are not tested here, so sf ENABLED_ALERT with safe wifi and vpn fails
            // every rule and falls through to SAFE.
            listOf(wifi, vpn).any { it == ProtectionState.ENABLED_ALERT } -> AlertState.ALERT
            else -> AlertState.SAFE
        }
    }

    /**
     * Called for every combined state. It reads only the snapshot and context resources, and logs
     * input and output at debug level.
     */
    override fun resolve(state: NetworkFeatureCategoryState): SegmentUIState {
        logger.debug("$state")

        // Icon and text take the same category result, so they always agree.
        val iconState = computeCategory(state)
        val textState = computeCategory(state)

        val wifiStatus = state.wifiStatus
        val vpnStatus = state.vpnStatus
        val sfStatus = state.sfStatus
        val securityStatus = state.securityStatus
        // Counts ENABLED_ALERT across all four statuses, including security, unlike
        // computeCategory. This count feeds only the plural alerts message.
        val alertCount =
            listOf(wifiStatus, vpnStatus, sfStatus, securityStatus).count { it == ProtectionState.ENABLED_ALERT }

        // First match wins. This chain must stay in step with categorySetupNeeded below, which
        // tests the same conditions in the same order.
        val categoryStatusHome: String = when {
            state.isPartiallyEnabled() -> context.getString(R.string.dashboard_segment_network_home_message_encrypted)
            state.allNotEntitled() -> context.getString(R.string.dashboard_segment_network_home_message_not_active)
            state.isSafeAfterSetup() -> context.getString(R.string.dashboard_segment_network_home_message_setup_needed)
            state.isEnabledSafeMixed() -> context.getString(R.string.dashboard_segment_network_home_message_active)
            // Single Wi-Fi alert message: wifi is alerting, vpn is entitled but not alerting, and
            // sf is entitled.
            wifiStatus == ProtectionState.ENABLED_ALERT
                    && vpnStatus != ProtectionState.NOT_ENTITLED
                    && vpnStatus != ProtectionState.ENABLED_ALERT
                    && sfStatus != ProtectionState.NOT_ENTITLED ->
                context.getString(R.string.dashboard_segment_home_message_unsafe_wi_fi)
            // When both wifi and vpn are alerting, alertCount serves as both the plural quantity
            // and the format argument. For example, wifi, vpn and security all alerting gives 3.
            wifiStatus == ProtectionState.ENABLED_ALERT
                    && vpnStatus == ProtectionState.ENABLED_ALERT
                    && sfStatus != ProtectionState.NOT_ENTITLED ->
                context.resources.getQuantityString(
                    R.plurals.dashboard_segment_network_home_message_alerts,
                    alertCount, alertCount
                )
            state.allDisabled() ->
                context.getString(R.string.dashboard_segment_network_home_message_protection_disabled)
            state.isWifiOff() ->
                context.getString(R.string.dashboard_segment_network_home_message_wi_fi_off)
            state.isAlertEnabled() ->
                context.getString(R.string.dashboard_segment_network_home_message_other_vpn_active)
            else ->
                context.getString(R.string.dashboard_segment_network_home_message_encrypted)
        }

        val categoryImage = MainIcon(
            context,
            R.drawable.ic_network,
            R.dimen.layout_dashboard_segment_main_icon_padding
        )

        val enabledDevices = state.countSetupNeeded()
        val totalDevices = state.countActive()
        // Circle is countActive minus countSetupNeeded against countActive: 3 active with 1
        // needing setup gives CircleStatus(2, 3).
        val statusProgress = CircleStatus(totalDevices - enabledDevices, totalDevices)

        // Mirrors the categoryStatusHome chain branch for branch, so a case added to one must go
        // into the other at the same position.
        val categorySetupNeeded = when {
            state.isPartiallyEnabled() -> SecurityState.NETWORK_ENCRYPTED
            state.allNotEntitled() -> SecurityState.NOT_ACTIVE
            state.isSafeAfterSetup() -> SecurityState.SETUP_NEEDED
            state.isEnabledSafeMixed() -> SecurityState.ACTIVE
            wifiStatus == ProtectionState.ENABLED_ALERT
                    && vpnStatus != ProtectionState.NOT_ENTITLED
                    && vpnStatus != ProtectionState.ENABLED_ALERT
                    && sfStatus != ProtectionState.NOT_ENTITLED -> SecurityState.WIFI_ALERT
            wifiStatus == ProtectionState.ENABLED_ALERT
                    && vpnStatus == ProtectionState.ENABLED_ALERT
                    && sfStatus != ProtectionState.NOT_ENTITLED -> SecurityState.MULTIPLE_ALERTS
            state.allDisabled() -> SecurityState.PROTECTION_DISABLED
            state.isWifiOff() -> SecurityState.WIFI_OFF
            state.isAlertEnabled() -> SecurityState.OTHER_VPN_ACTIVE
            else -> SecurityState.NETWORK_ENCRYPTED
        }

        val setupNeeded = SegmentStatus.NetworkStatus(categorySetupNeeded)

        // Only the in-progress and failed pending types surface; any other PendingStateType
        // becomes NONE.
        val categoryProvisioningState = when (state.pendingType) {
            PendingStateType.DOWNGRADE_IN_PROGRESS -> UpgradeState.DOWNGRADE_IN_PROGRESS
            PendingStateType.UPGRADE_IN_PROGRESS -> UpgradeState.UPGRADE_IN_PROGRESS
            PendingStateType.UPGRADE_FAILED -> UpgradeState.UPGRADE_FAILED
            PendingStateType.DOWNGRADE_FAILED -> UpgradeState.DOWNGRADE_FAILED
            else -> UpgradeState.NONE
        }

        // Only shown while some, but not all, of the active protections still need setup.
        val disabledProtections: String? = run {
            val setupCount = state.countSetupNeeded()
            val total = state.countActive()
            // Example: total 3 and setupCount 1 give the message with arguments 2 and 3. A
            // setupCount of 0, a setupCount equal to total, or a total of 0 yields null.
            if (total != setupCount && setupCount > 0 && total > 0) {
                context.getString(
                    R.string.dashboard_segment_setup_message,
                    total - setupCount,
                    total
                )
            } else {
                null
            }
        }

        // accountSettings passes through unchanged and may be null.
        val result = SegmentUIState(
            homeIconState = iconState,
            homeTextState = textState,
            homeMessage = categoryStatusHome,
            categoryIcon = categoryImage,
            circleStatus = statusProgress,
            segmentStatus = setupNeeded,
            segmentProvisioningState = categoryProvisioningState,
            accountSettings = state.accountSettings,
            setupMessage = disabledProtections,
        )
        logger.debug("$result")
        return result
    }
}
