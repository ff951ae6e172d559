/*
 * Waits one second, then hides the error bottom sheet by copying the alert card state with that
 * flag turned off.
 */
package app.alert4

import com.att.mobilesecurity.ui.dashboard.alert.AlertListViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun AlertListViewModel.dismissErrorBottomSheet() {
    delay(1000)
    alertCardStateFlow.update {
        it.copy(
            showErrorBottomSheet = false
        )
    }
}
