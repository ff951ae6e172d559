/*
 * Immutable monitored-services screen state; defaults mean idle, not editing, nothing selected, no
 * errors.
 */
package app.monitor.ui

data class MonitoredServiceUiState(
    val selectedItemsCount: Int = 0,
    val isProgress: Boolean = false,
    val isEditState: Boolean = false,
    val comingFrom: String = "",
    val isServiceDeleteFailed: Boolean = false,
    val showNoNetwork: Boolean = false
)
