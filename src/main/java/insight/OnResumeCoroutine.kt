/*
 * A suspend block that ignores its scope and asks the view model to fetch monitored IDs.
 */
package insight

import kotlinx.coroutines.CoroutineScope

class OnResumeCoroutine(
    val viewModel: InsightViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.fetchMonitoredIds()
    }
}
