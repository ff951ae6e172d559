package app.downgrade

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Suspending block that waits for the sheet state call to finish and then invokes [onDismiss].
 */
@OptIn(ExperimentalMaterial3Api::class)
class SheetDismissCoroutine(
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope): Unit {
        sheetState.hide()
        // onDismiss runs only after the sheet call returns. If that call throws, including on
        // cancellation, onDismiss is never invoked.
        onDismiss.invoke()
    }
}
