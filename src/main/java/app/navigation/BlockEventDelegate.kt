/*
 * Forwards each block-numbers event, unchanged, to the call log view model's sendBlockEvent.
 */
package app.navigation

import app.blocknumber.calllog.BlockNumbersEvent
import app.calllog4.CallLogViewModel

class BlockEventDelegate(
    private val viewModel: CallLogViewModel,
) : Function1<BlockNumbersEvent, Unit> {
    override fun invoke(event: BlockNumbersEvent) {
        viewModel.sendBlockEvent(event)
    }

}
