package insight

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Fetches the monitored ids, then starts the scan on the view model's IO dispatcher.
 */
class InsightViewModelInit(
	private val viewModel: SummaryViewModel
) {
	suspend fun start() {
		// This call finishes before the scan job is launched.
		viewModel.fetchMonitoredIds()

		viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
			coroutineScope {
				// The scan only runs for premium users.
				if (viewModel.hasPremium) {
					DarkWebRecordScanCoroutine(viewModel).execute()
				}
			}
		}
	}
}
