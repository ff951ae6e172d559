/*
 * Callable for the "Not now" button of the confirmation sheet: it logs the click, then hides the
 * sheet and reports dismissal.
 */
package app.fenrorel

import androidx.compose.material3.SheetState
import app.account.AppScreen
import app.account.UiElementType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DismissSheetAction(
    private val viewModel: DalmeRoCardViewModel,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismiss: (useCustomAnimation: Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        viewModel.logElementClick(
            "Not now",
            UiElementType.BUTTON.type,
            "theft alerts enabled confirmation drawer",
            AppScreen.DEVICE_DASHBOARD_SCREEN.value
        )
        scope.launch {
            // hide suspends until the sheet is hidden, so onDismiss runs afterwards, always with
            // false for the custom animation flag.
            sheetState.hide()
            onDismiss(false)
        }
    }
}
