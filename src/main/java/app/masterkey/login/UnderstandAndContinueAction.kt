/*
 * Handles the understand-and-continue choice. It logs the event with the checkbox value and
 * requests dismissal only when the box is checked. It then launches the sheet's c() followed by a
 * false result, and calls onContinue.
 */
package app.masterkey.login

import analytics.views.AnalyticsEvent
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UnderstandAndContinueAction(
    private val onAction: (AnalyticsEvent, Boolean) -> Unit,
    private val checked: Boolean,
    private val onDismissRequested: () -> Unit,
    private val scope: CoroutineScope,
    private val onContinue: () -> Unit,
    private val sheetState: SheetState,
    private val onSheetResult: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        onAction(AnalyticsEvent.UNDERSTAND_AND_CONTINUE, checked)
        if (checked) {
            onDismissRequested()
        }

        // Close the sheet
        scope.launch {
            sheetState.c()
            onSheetResult(false)
        }

        // This runs right after the launch call, so onContinue does not wait for c() or
        // onSheetResult(false) in the coroutine.
        onContinue()
    }
}
