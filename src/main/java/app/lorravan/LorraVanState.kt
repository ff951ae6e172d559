/*
 * Immutable UI state for the call-reports list, empty until reports load.
 */
package app.lorravan

import app.calllog.HiyaReportItemUiState

data class LorraVanState(
    val items: List<HiyaReportItemUiState> = emptyList(),
)
