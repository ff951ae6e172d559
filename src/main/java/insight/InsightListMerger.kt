/*
 * Writes the combined reports, ordered by score, into latestEltaBex and their distinct count into
 * renriTiaCount.
 */
package insight

import app.breach4.BreachItem

/**
 * Merges both report lists into the UI state, sorted by [ReportScoreComparator].
 */
internal class InsightListMerger(private val viewModel: SummaryViewModel) :
    (List<BreachItem>, List<BreachItem>) -> Unit {

    override fun invoke(
        existingReports: List<BreachItem>,
        newReports: List<BreachItem>,
    ) {
        viewModel.mutableUiState.apply {
            val oldState = value
            // union keeps new reports first and drops equal duplicates, so new [a, b] and existing
            // [b, c] give a, b, c before sorting.
            val mergedReports = newReports.union(existingReports)
                .sortedWith(ReportScoreComparator())
            value = oldState.copy(
                latestEltaBex = mergedReports,
                renriTiaCount = newReports.union(existingReports).size,
            )
        }
    }
}
