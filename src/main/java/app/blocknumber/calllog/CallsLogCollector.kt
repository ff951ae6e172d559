/*
 * Copies each call-log emission into the view model as a new list and republishes the screen
 * state.
 */
package app.blocknumber.calllog

class CallsLogCollector(private val viewModel: BlockFromCallsLogViewModel) {
    suspend operator fun invoke(result: CallLogRepository.CallLogResult) {
        viewModel.callsLog = result.allCalls.toMutableList()
        viewModel.updateState()
    }
}
