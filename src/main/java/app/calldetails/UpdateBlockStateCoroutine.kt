/*
 * Refreshes the caller's block state. It flags the call log for refresh, then suspends until the
 * apply-logs stream has been collected. Only after that does it observe block-status updates,
 * mirroring each one into the screen state.
 */
package app.calldetails

import app.flow2.ObservableUtils
import app.scan9.ComposeUtils
import app.util.unboxOrFalse
import calllog.CallLogDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class UpdateBlockStateCoroutine(private val viewModel: CallDetailsViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.callLogRepository.setNeedsRefresh(true)
        val repository = viewModel.callDetailsRepository
        // Because this call suspends, the block-status observation below does not start until this
        // collection returns.
        ComposeUtils.collectAll(
            ObservableUtils.asFlow(
                repository.blockStatusSource.getApplyHiyaLogs()
                    .V(repository.subscribeScheduler)
                    .I(repository.observeScheduler)
            )
        )
        val blockStatusFlow = ObservableUtils.asFlow(
            repository.blockStatusSource.observeBlockStatus()
                .V(repository.subscribeScheduler)
                .I(repository.observeScheduler)
        )
        // Each emission rewrites only showNotSpamButton. The button is shown unless the user is
        // blocked; for example, isUserBlocked true hides it, while null counts as not blocked. A
        // null callerInfo stays null.
        ComposeUtils.collectWith(vt0.o0_2(blockStatusFlow)) { details: CallLogDetails ->
            viewModel.screenState.update { currentState ->
                currentState.copy(
                    callerInfo = currentState.callerInfo?.copy(
                        showNotSpamButton = !details.isUserBlocked.unboxOrFalse()
                    )
                )
            }
        }
    }
}
