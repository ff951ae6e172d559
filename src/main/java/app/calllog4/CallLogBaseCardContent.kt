/*
 * Renders the call log card body inside a column: reads the current CallLogUiState, keeps one
 * remembered CallLogEventAdapter per onAction lambda, and passes the state, adapter and view model
 * to CallsLogTabs. A tapped row in the tabs goes through the adapter, which turns it into a
 * navigation event for onAction.
 */
package app.calllog4

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import calllog2.NetworkCallLogRow.NetworkCallLogItem

class CallLogBaseCardContent(
    val onAction: (CallLogNavigationEvent) -> Unit,
    val viewModel: CallLogViewModel,
    val uiState: State<CallLogUiState>
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val value = uiState.value
            composer.startReplaceableGroup(1157296644)
            val onAction = this.onAction
            val actionChanged = composer.changed(onAction)
            // Remember the adapter so it is only recreated when onAction changes
            var adapter = composer.rememberedValue()
            // The stored adapter is reused unless onAction changed or nothing has been remembered
            // yet, so recomposition does not hand CallsLogTabs a new lambda each time.
            if (actionChanged || adapter === Composer.Empty) {
                adapter = CallLogEventAdapter(onAction)
                composer.updateRememberedValue(adapter)
            }
            composer.endReplaceableGroup()
            CallsLogTabs(
                value,
                adapter as (NetworkCallLogItem) -> Unit,
                viewModel,
                composer,
                520
            )
        }
    }
}
