/*
 * Holds what the recent-activity section shows; EMPTY is a hidden section with no items and no
 * view-all link.
 */
package app.recentactivity

data class RecentActivitySectionUiState internal constructor(
        val isSectionVisible: Boolean = false,
        val isViewAllActivityVisible: Boolean = false,
        val items: List<RecentActivityItemUiState>
) {
    companion object {
        val EMPTY = RecentActivitySectionUiState(false, false, emptyList())
    }
}
