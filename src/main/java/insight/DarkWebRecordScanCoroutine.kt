/*
 * Fetches breach statistics starting thirty days back through the view model's breach manager and,
 * on success, stores the total record count as dwmScannedCount in the UI state.
 */
package insight

import breach.adapter.BreachStatisticsResult
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.update

/**
 * Sums the records scanned over the last 30 days into the UI state.
 */
internal class DarkWebRecordScanCoroutine(private val viewModel: SummaryViewModel) {

    suspend operator fun invoke() {
        val breachManager = viewModel.breachManager
        val days = TimeUnit.DAYS.toMillis(30L)
        // Start of the window: thirty days is 2,592,000,000 ms, subtracted from the current time.
        val currentTimeMillis = System.currentTimeMillis() - days
        when (val result = breachManager.fetchBreach(fromDate = currentTimeMillis)) {
            is BreachStatisticsResult.SuccessResult -> {
                var recordsScanned = 0
                for (breachStatistics in result.result.mData.orEmpty()) {
                    // A null mData counts as empty and a null count adds 0, so counts 5, null and
                    // 12 give 17.
                    recordsScanned += breachStatistics.mTotalRecordCount?.toInt() ?: 0
                }
                // update applies the copy as one step, changing only dwmScannedCount.
                viewModel.mutableUiState.update { currentState ->
                    currentState.copy(dwmScannedCount = recordsScanned)
                }
            }

            is BreachStatisticsResult.ErrorResult -> {
                viewModel.logger
                result.errorCode.toString()
            }

            else -> {}
        }
    }
}
