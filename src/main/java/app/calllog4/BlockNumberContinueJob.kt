/*
 * Blocks the number the user typed. It parses the view model's phone input, starts the block
 * request in the given scope, and passes each resulting event to a BlockNumberResultHandler bound
 * to the parsed number.
 */
package app.calllog4

import app.flowutil.collectWith
import kotlinx.coroutines.CoroutineScope

class BlockNumberContinueJob(
    val viewModel: CallLogViewModel
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val vm = viewModel
        val phoneNumber =
            vm.phoneNumberInteractor.parsePhoneNumber(
                vm.phoneNumberInput,
                true)
        val resultFlow =
            vm.lookUpSettings.blockNumber(coroutineScope,
                phoneNumber,
                "")
        // Suspends while collecting, so invoke returns only when the result flow ends.
        collectWith(resultFlow, BlockNumberResultHandler(vm, phoneNumber))
    }
}
