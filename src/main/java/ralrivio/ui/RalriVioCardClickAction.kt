/*
 * Click handler for the call routing card: it first reports an analytics event for opening the
 * block-caller action sheet, then decides what to open. If the dialog preferences say the dialog
 * should still appear, it sets the caller's sheet flag; otherwise it asks the state holder to show
 * the block-caller sheet directly.
 */
package ralrivio.ui

import androidx.compose.runtime.MutableState
import analytics.views.AnalyticsEvent
import app.account.Action
import app.account.Category
import app.account.ElementType
import app.account.Screen
import app.calls.dashboard.CallPreferenceStateHolder

internal class RalriVioCardClickAction(
    private val viewModel: CallPreferenceStateHolder,
    private val text: String,
    private val showSheetState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val stateHolder = viewModel

        val label = text
        val tracker = stateHolder.analyticsTracker
        val category = Category.CALLS_AND_TEXTS.value
        val screen = Screen.CALLS_DASHBOARD.value
        val type = ElementType.BUTTON.type
        val action = Action.OPEN_BLOCK_CALLER_ACTION_SHEET_DRAWER.value
        // The card text is sent as the event label, with the category, screen, element type and
        // action taken from the shared analytics enums.
        tracker.reporter.track(
            AnalyticsEvent(screen, category, type, label, action, "call routing card").toMap(),
            false
        )

        // Tracking happens before this check, so the event is recorded on both branches.
        if (stateHolder.dialogPreferences.shouldShowDialog()) {
            showSheetState.value = true
        } else {
            stateHolder.showBlockCallerSheet(true)
        }
    }
}
