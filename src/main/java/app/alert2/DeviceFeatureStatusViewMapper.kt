/*
 * Maps the four protection states into a `SegmentUIState` for the device segment. `deriveStatus`
 * first reduces the states to a coarse `SegmentAlertState`, which becomes the icon and text state.
 * `convert` then picks the home message, the detailed `AlertState`, the progress circle and an
 * optional setup message. It works through ordered `EntitlementStateHelper` checks where the first
 * match wins.
 */
package app.alert2

import android.content.Context
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import app.dashboard.segment.AlertState as SegmentAlertState
import app.dashboard.segment.CircleStatus
import app.dashboard.segment.MainIcon
import app.dashboard.segment.ProtectionState
import app.dashboard.segment.SegmentStatus
import app.dashboard.segment.SegmentUIState
import app.dashboard.segment.UpgradeState
import app.entitlement.util.EntitlementStateHelper

internal class DeviceFeatureStatusViewMapper(private val context: Context,
                                             private val logger: Logger) : ResultConverter {


    override fun convert(state: MyDeviceFeatureCategoryState): SegmentUIState {

        with(state) {
            // Inside this block, `this` is the derived `SegmentAlertState`, so `homeIconState` and
            // `homeTextState` below both receive it.
            with(deriveStatus(state)) {
                //resource fetches
                val homeMessage = when {
                    EntitlementStateHelper.isEnabledSafeOnly(state) -> context.getString(R.string.dashboard_segment_my_device_home_message_active)
                    EntitlementStateHelper.isSetupThenAlert(state) -> context.getString(R.string.dashboard_segment_my_device_home_message_setup_needed)
                    EntitlementStateHelper.isThirdAlertOnly(state) -> context.getString(R.string.dashboard_segment_my_device_home_message_root_detected)
                    EntitlementStateHelper.isSecondAlertOnly(state) -> context.getString(R.string.dashboard_segment_my_device_home_message_screen_lock_disabled)
                    EntitlementStateHelper.countEnabledAlert(state) >= 2 -> context.resources.getQuantityString(R.plurals.dashboard_segment_my_device_home_message_alerts,
                            EntitlementStateHelper.countEnabledAlert(state),
                            EntitlementStateHelper.countEnabledAlert(state))
                    EntitlementStateHelper.isFirstAlertOnly(state) -> context.getString(R.string.dashboard_segment_my_device_home_message_malware_found)
                    else -> context.getString(R.string.dashboard_segment_my_device_home_message_active)
                }
                val categoryIcon = MainIcon(context, R.drawable.ic_device, R.dimen.layout_dashboard_segment_main_icon_padding)
                val setupSteps = EntitlementStateHelper.countSetupNeeded(state)
                val totalSteps = EntitlementStateHelper.countEnabledStates(state)
                // Shows completed steps out of enabled ones. For example, 4 enabled states with 1
                // needing setup gives 3 of 4.
                val circleStatusProgress = CircleStatus(totalSteps - setupSteps, totalSteps)
                // `AlertState` here is the package's own type, distinct from the aliased segment
                // `AlertState` used by `deriveStatus`.
                val segmentState: AlertState = when {
                    EntitlementStateHelper.isEnabledSafeOnly(state) -> AlertState.ACTIVE
                    EntitlementStateHelper.isSetupThenAlert(state) -> AlertState.SETUP_NEEDED
                    EntitlementStateHelper.isThirdAlertOnly(state) -> AlertState.ROOT_ACCESS_ALERT
                    EntitlementStateHelper.isSecondAlertOnly(state) -> AlertState.SCREEN_LOCK_ALERT
                    // When root and screen lock both alert, the result depends on whether the
                    // security or theft module also alerts. If either does, it falls to the count
                    // or first-alert checks. Otherwise it yields `MULTIPLE_CAUTION_ALERTS`.
                    rootStatus == ProtectionState.ENABLED_ALERT && screenLockStatus == ProtectionState.ENABLED_ALERT -> {
                        when (listOf(telveRiaStatus, theftStatus).any { it == ProtectionState.ENABLED_ALERT }) {
                            true -> {
                                when {
                                    EntitlementStateHelper.countEnabledAlert(state) >= 2 -> AlertState.MULTIPLE_ALERTS
                                    EntitlementStateHelper.isFirstAlertOnly(state) -> AlertState.DEVICE_SCAN_ALERT
                                    else -> AlertState.ACTIVE
                                }
                            }
                            else -> AlertState.MULTIPLE_CAUTION_ALERTS
                        }
                    }
                    EntitlementStateHelper.countEnabledAlert(state) >= 2 -> AlertState.MULTIPLE_ALERTS
                    EntitlementStateHelper.isFirstAlertOnly(state) -> AlertState.DEVICE_SCAN_ALERT
                    else -> AlertState.ACTIVE
                }
                val status = SegmentStatus.MyDeviceStatus(segmentState)
                val provisioningState = UpgradeState.NONE
                // only shown while part of the steps is still pending
                val setupMessageOverride = if (totalSteps != setupSteps && setupSteps > 0 && totalSteps > 0)
                    context.getString(R.string.dashboard_segment_setup_message, totalSteps - setupSteps, totalSteps)
                else null

                val successUiState = SegmentUIState(
                        homeIconState = this,
                        homeTextState = this,
                        homeMessage = homeMessage,
                        segmentStatus = status,
                        circleStatus = circleStatusProgress,
                        segmentProvisioningState = provisioningState,
                        categoryIcon = categoryIcon,
                        setupMessage = setupMessageOverride
                )

                return successUiState
            }
        }
    }

    /**
     * Every path returns one of `ALERT`, `SETUP_NEEDED` or `SAFE`, and the order of the checks
     * decides which.
     */
    private fun deriveStatus(state: MyDeviceFeatureCategoryState): SegmentAlertState {
        with(state) {
            val deviceEnabledAlertState = telveRiaStatus
            val screenEnabledAlertState = screenLockStatus
            val rootEnabledAlertState = rootStatus
            val theftEnabledAlertState = theftStatus
            val enabledStates = listOf(telveRiaStatus, screenLockStatus,
                    rootStatus, theftStatus)

            //look for enabled alerts
            if (enabledStates.any { it == ProtectionState.ENABLED_ALERT }) {
                //check if primary is the alert modules
                if (deviceEnabledAlertState == ProtectionState.ENABLED_ALERT) {
                    if (listOf(screenEnabledAlertState, rootEnabledAlertState).any { it != ProtectionState.ENABLED_SAFE }) {
                        return SegmentAlertState.ALERT
                    } else if (!listOf(ProtectionState.ENABLED_SAFE, ProtectionState.SETUP_NEEDED).any { it == theftEnabledAlertState }) {
                        return SegmentAlertState.ALERT
                    }
                } else {
                    return SegmentAlertState.ALERT
                }
            }

            //now lets check what other module means
            if (!EntitlementStateHelper.isFirstAlertOnly(state)) {
                //setup is needed somewhere and nothing is alerting
                if (enabledStates.any { it == ProtectionState.SETUP_NEEDED }) {
                    // Pending setup yields `SETUP_NEEDED` only when no module alerts at the same
                    // time.
                    if (enabledStates.none { it == ProtectionState.ENABLED_ALERT }) {
                        return SegmentAlertState.SETUP_NEEDED
                    }
                }

                //primary state is an alert, check the others
                if (deviceEnabledAlertState == ProtectionState.ENABLED_ALERT) {
                    if (listOf(screenEnabledAlertState, rootEnabledAlertState).any { it != ProtectionState.ENABLED_SAFE }) {
                        return SegmentAlertState.SAFE
                    } else if (theftEnabledAlertState == ProtectionState.SETUP_NEEDED) {
                        // For example, a security alert with screen lock and root safe and theft
                        // pending setup yields `SETUP_NEEDED` when `isFirstAlertOnly` is false.
                        return SegmentAlertState.SETUP_NEEDED
                    }
                }
            }else{
                return SegmentAlertState.ALERT
            }

            return SegmentAlertState.SAFE
        }
    }
}
