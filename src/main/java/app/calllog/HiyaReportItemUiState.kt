/*
 * One report entry's id, title and preformatted date.
 */
package app.calllog

data class HiyaReportItemUiState(
    val id: String,
    val titleText: String?,
    val formattedDate: String?,
)
