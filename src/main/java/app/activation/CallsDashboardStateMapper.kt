/*
 * Turns a CallsFeatureCategoryState into the SegmentUIState for the calls dashboard segment. It
 * sets the alert level, the home message, the icon, the progress circle, the activation status and
 * an optional setup-progress message. resolveStatus gives the alert level, and create uses it for
 * both the home icon state and the home text state. The circle and the progress message are built
 * from the same counts: AppUtils.countSetupNeeded, and the size of the list that t_2.h returns for
 * the protection and preferences states.
 */
package app.activation

import android.content.Context
import app.dashboard.segment.AlertState
import app.dashboard.segment.CircleStatus
import app.dashboard.segment.MainIcon
import app.dashboard.segment.ProtectionState
import app.dashboard.segment.SegmentStatus
import app.dashboard.segment.SegmentUIState
import app.dashboard.segment.UpgradeState
import app.resources.AppUtils
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import app.util.iter.t_2

class CallsDashboardStateMapper(
    private val context: Context, private val logger: Logger
) : ScreenFactory {
    /**
     * Checks run in a fixed order, so the first match wins. For example, spamTextState
     * ENABLED_ALERT together with preferencesState SETUP_NEEDED gives ALERT, not SETUP_NEEDED.
     */
    private fun resolveStatus(state: CallsFeatureCategoryState): AlertState {
        val alert = ProtectionState.ENABLED_ALERT
        if (state.spamTextState == alert) return AlertState.ALERT
        val setupNeeded = ProtectionState.SETUP_NEEDED
        if (state.preferencesState == setupNeeded || state.spamTextState == setupNeeded) return AlertState.SETUP_NEEDED
        if (AppUtils.noneNotEntitled(state)) return AlertState.SETUP_NEEDED
        // FEATURE_UPDATE is read from preferencesState only, and only after the alert and setup
        // checks have not matched.
        if (state.preferencesState == ProtectionState.FEATURE_UPDATE) return AlertState.FEATURE_UPDATE
        return AlertState.SAFE
    }

    override fun create(state: CallsFeatureCategoryState): SegmentUIState {
        state.toString()
        val icon = resolveStatus(state)
        val homeIconState = icon
        val homeIcon = resolveStatus(state)
        val homeTextState = homeIcon
        // Uses the same condition order as activationState below, so the home message and the
        // segment status always fall into the same branch.
        val title = when {
            state.preferencesState == ProtectionState.SETUP_NEEDED || state.spamTextState == ProtectionState.SETUP_NEEDED ->
                R.string.dashboard_segment_home_message_review
            AppUtils.noneNotEntitled(state) -> R.string.dashboard_segment_home_message_inactive
            else -> R.string.dashboard_segment_home_message_active
        }
        val string = context.getString(title)
        val segmentIcon = R.drawable.ic_call_text
        val mainIcon =
            MainIcon(
                context,
                segmentIcon,
                R.dimen.layout_dashboard_segment_main_icon_padding_small
            )
        val setupNeeded = AppUtils.countSetupNeeded(state)
        // Only protectionState and preferencesState are passed here; spamTextState takes no part
        // in the circle counts.
        val maxSteps = t_2.h(arrayOf(state.protectionState, state.preferencesState))
        val notEntitled = maxSteps.filter { it == ProtectionState.NOT_ENTITLED }.size
        val featureCount = maxSteps.size
        // Done steps are the total minus the setup-needed entries minus the NOT_ENTITLED entries.
        // For example, 2 entries with 1 setup needed and 0 not entitled give a circle of 1 of 2.
        val completed = featureCount - setupNeeded - notEntitled
        val total = featureCount
        val status = CircleStatus(completed, total)
        val activationState = when {
            state.preferencesState == ProtectionState.SETUP_NEEDED || state.spamTextState == ProtectionState.SETUP_NEEDED -> ActivationState.SETUP_NEEDED
            AppUtils.noneNotEntitled(state) -> ActivationState.NOT_ACTIVE
            else -> ActivationState.ACTIVE
        }
        val setupState = SegmentStatus.CallsStatus(activationState)
        // This mapper always reports NONE as the provisioning state.
        val setupMessage: UpgradeState = UpgradeState.NONE
        val remaining = AppUtils.countSetupNeeded(state)
        val needed = t_2.h(arrayOf(state.protectionState, state.preferencesState))
        val requiredCount = needed.size
        // The text appears only for partial progress. With requiredCount 2 and remaining 1, it is
        // formatted with 1 and 2. With remaining 0, or remaining equal to requiredCount, it is
        // null.
        val completedCount =
            if (requiredCount != remaining && remaining > 0 && requiredCount > 0)
                context.getString(
                    R.string.dashboard_segment_setup_message,
                    requiredCount - remaining,
                    requiredCount
                )
            else null
        val completedString = completedCount
        val result = SegmentUIState(
            homeIconState = homeIconState,
            homeTextState = homeTextState,
            homeMessage = string,
            categoryIcon = mainIcon,
            circleStatus = status,
            segmentStatus = setupState,
            segmentProvisioningState = setupMessage,
            setupMessage = completedString,
            userTypeProvider = state.userTypeProvider
        )
        result.toString()
        return result
    }
}
