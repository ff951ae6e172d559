/*
 * Handles the cancel choice on the sheet. It reports a CANCEL event with the checkbox value, then
 * starts a coroutine that calls the sheet's c() and reports false.
 */
package app.masterkey.login

import analytics.views.AnalyticsEvent
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CancelWithoutMasterKeyAction(
    private val onAction: (AnalyticsEvent, Boolean) -> Unit,
    private val checked: Boolean,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onSheetResult: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        onAction(AnalyticsEvent.CANCEL, checked)

        // Close the sheet
        scope.launch {
            sheetState.c()
            // This runs only after c() returns, because both calls are in the same coroutine.
            onSheetResult(false)
        }
    }
}
