/*
 * Handles a toggle change by first logging a click analytics event that records whether enabling
 * or disabling was attempted. If the network is connected, it sets one of two states to true
 * depending on that direction. When offline, it sets neither state and calls
 * setAlwaysAllowContactsState(true) on the presenter.
 */
package ralrivio.ui

import androidx.compose.runtime.MutableState
import analytics.views.ViewsClickEventData
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.account.UserAction2
import app.calls.dashboard.ElroRioDashboardPresenter

class RalriVioToggleHandler(
    private val analytics: ElroRioDashboardPresenter,
    private val text: String,
    private val dontShowState: MutableState<Boolean>,
    private val blockState: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        val eventData = ViewsClickEventData(
            screenName = AppScreen.CALLS_DASHBOARD.value,
            appArea = FlowStep.CALLS_AND_TEXTS.value,
            objectType = UiElementType.TOGGLE.type,
            elementText = text,
            interaction = if(isChecked) UserAction2.ATTEMPT_TO_ENABLE_TOGGLE_STATE.value else UserAction2.ATTEMPT_TO_DISABLE_TOGGLE_STATE.value,
            elementLocation = "call routing card"
        ).toMap()
        // Tracking comes before the connectivity check, so every invocation is logged, offline
        // ones included.
        analytics.analytics.tracker.track(eventData, false)
        if (analytics.networkConnectivityObserver.isConnected()) {
            // Enabling sets dontShowState and disabling sets blockState; neither state is ever
            // reset to false here.
            if (isChecked) {
                dontShowState.value = true
            }else
                blockState.value = true
        }
        else {
            analytics.setAlwaysAllowContactsState(true)
        }
    }
}
