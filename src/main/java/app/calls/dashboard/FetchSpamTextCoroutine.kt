/*
 * Keeps the view model's spam counters in step with two data-provider flows until the collecting
 * coroutine is cancelled.
 */
package app.calls.dashboard

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import spam.storage.SpamMessageEntity

internal class FetchSpamTextCoroutine(
    private val elroRioViewModel: ElroRioViewModel
) {
    suspend fun fetchSpamText() {

        // combine emits only after both flows have produced a value, then again on each later
        // emission from either one.
        combine(
            elroRioViewModel.msgDataProvider.observeBlockingCount(),
            elroRioViewModel.msgDataProvider.observeSpamMessages(),
            FetchSpamTextCombineCoroutine()
        ).collect(NoOpFlowCollector)
    }

    private object NoOpFlowCollector : FlowCollector<Unit> {

        /** Does nothing. */
        override suspend fun emit(value: Unit) {}
    }

    private inner class FetchSpamTextCombineCoroutine : suspend (Int, List<SpamMessageEntity>) -> Unit {

        override suspend fun invoke(
            count: Int,
            spamMessages: List<SpamMessageEntity>
        ) {
            elroRioViewModel.blockingCount.value = count
            elroRioViewModel.callLogCountState.value =
                elroRioViewModel.callLogCountState.value.copy(
                    spamMsgCount = spamMessages.size,
                    newSpamMsgCount = spamMessages.filter { it.isDismissed == 0 }.size
                )
            // Runs after both counters are written.
            elroRioViewModel.refreshSpamTextState()
        }
    }
}
