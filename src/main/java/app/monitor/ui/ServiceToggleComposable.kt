/*
 * Composable slot content that draws one service as a ServiceItem. It passes onToggle as the
 * showDialog handler, along with the shared item state.
 */
package app.monitor.ui

import androidx.compose.runtime.Composable
import app.breach4.BaseValueObject
import app.breach4.BreachPackageItem

class ServiceToggleComposable(
    private val service: BaseValueObject,
    private val onToggle: (BreachPackageItem) -> Unit,
    private val itemState: MonitoredServiceUiState,
    private val changedFlags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The service is passed as a plain BaseValueObject, with no BreachPackageItem cast.
        ServiceItem(
            item = service,
            showDialog = onToggle,
            itemState = itemState
        )
    }
}
