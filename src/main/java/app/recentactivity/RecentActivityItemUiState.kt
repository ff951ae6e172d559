/*
 * Holds the display strings for one recent-activity row plus its status flags; every field
 * defaults to null.
 */
package app.recentactivity

data class RecentActivityItemUiState(
        val id: String? = null,
        val callTypeText: String? = null,
        val callLabelText: String? = null,
        val timeText: String? = null,
        val dateText: String? = null,
        val recentActivityCallLogItemStatus: MivonixSettings? = null
)
