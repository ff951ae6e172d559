/*
 * Turns a block report into a UI event, logs analytics, then resets the selection and restarts
 * call-log observation. The order matters: the event is queued first, then the blocked list is
 * re-read from the cache for the analytics count, and only then is the selection cleared and the
 * state rebuilt.
 */
package app.blocknumber.calllog

import androidx.lifecycle.viewModelScope
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.contactlist.BlockedContact
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import rxflow.asFlow

class BlockContactsCollector(
    private val viewModel: BlockFromCallsLogViewModel,
    private val countSelected: Int
) {
    suspend operator fun invoke(item: CallsBlockingInteractor.CallReportResult) {
        // Zero blocked sends an error. Exactly one sends a success carrying the resolved name. Two
        // or more, or a negative count, send a success with blank names.
        when (item.countBlockedNumbers) {
            0 -> viewModel.eventChannel.trySend(BlockNumbersEvent.ErrorEvent)
            1 -> {
                viewModel.eventChannel.trySend(
                    BlockNumbersEvent.BlockNumbersSuccessEvent(
                        BlockedContact(
                            item.countBlockedNumbers,
                            item.contactName,
                            item.contactName
                        )
                    )
                )
            }

            else -> viewModel.eventChannel.trySend(
                BlockNumbersEvent.BlockNumbersSuccessEvent(
                    BlockedContact(
                        item.countBlockedNumbers,
                        "",
                        ""
                    )
                )
            )
        }
        val currentBlockList =
            viewModel.callLogRepository.getBlockedNumbers(cache = true).asFlow()
                .first().result?.size ?: 0
        // The status is 200 when at least one number was blocked and 404 otherwise; for example, 3
        // blocked gives 200 and 0 gives 404.
        viewModel.blockListUpdatedEvent(
            countSelectedFromCallsLog = countSelected,
            countBlockedFromCallsLog = item.countBlockedNumbers,
            currentBlockList = currentBlockList,
            statusCode = if (item.countBlockedNumbers > 0) 200 else 404
        )

        viewModel.selectedItems.clear()
        viewModel.updateState()
        viewModel.viewModelScope.launch {
            ObserveCallsLogItems(viewModel).observe(this)
        }
    }
}
