/*
 * Column body of the monitored-services card. An empty services map shows EmptyState. Otherwise it
 * draws a ServiceList whose toggles go to the view model's toggleItem.
 */
package app.monitor.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.addservice.BreachNewsViewModel
import app.breach4.BreachPackageItem

class MivaLorBaseCard(
    private val viewModel: BreachNewsViewModel,
    private val servicesState: State<Map<String, List<BreachPackageItem>>>,
    private val selectedState: State<MonitoredServiceUiState>
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun ColumnScope.invoke() {
        if (servicesState.value.isEmpty()) {
            EmptyState()
        } else {
            // Reading the State values during composition subscribes this body, so it recomposes
            // when the map or the selection state changes.
            val servicesState = servicesState.value
            val selectedItems = selectedState.value
            val onToggle = ServiceSelectedHandler(viewModel)
            ServiceList(
                state = selectedItems,
                services = servicesState,
                onToggle = onToggle
            )
            // Runs on every recomposition of the non-empty branch and copies the selection state's
            // comingFrom into the view model; the empty branch never sets it.
            val comingFrom = selectedState.value.comingFrom
            viewModel.setComingFrom(comingFrom)
        }
    }
}
