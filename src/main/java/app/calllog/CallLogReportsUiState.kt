/*
 * Holds visibility flags, title and items for a reports section.
 */
package app.calllog

internal data class CallLogReportsUiState(
    val isSegmentVisible: Boolean,
    val isViewAllVisible: Boolean,
    val reportTitle: String?,
    val reportItems: List<HiyaReportItemUiState>?,
)
