/*
 * Blocks the typed phone number and handles each event the resulting flow emits. It updates the
 * input, error text and validity on the view model, and sends routing events on success or
 * failure.
 */
package app.calls.dashboard

import app.blocknumber.calllog.BlockNumbersEvent
import app.calldetails.CallDetailsEvent
import app.scan9.ComposeUtils
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.contactlist.BlockedContact
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.onBlockNumberContinueClickCoroutine(viewModel: ElroRioViewModel) {
    val number = viewModel.phoneNumberInteractor.createPhoneNumber(viewModel.phoneNumberInput, true)
    val flow = viewModel.deviceInfo.blockNumber(this, number, "")
    // Sends inside this handler can suspend collection until the channel accepts the event.
    ComposeUtils.collectResult(flow) { result: CallDetailsEvent ->
        when (result) {
            is CallDetailsEvent.ReportCallEvent -> {
                // A report event keeps the input and sets the invalid-number error string.
                viewModel.phoneNumberError = viewModel.lifecycleObserver.getString(
                    R.string.calls_block_number_invalid_number
                )
                viewModel.updatePhoneNumberValidity()
            }
            is CallDetailsEvent.BlockCallSuccessEvent -> {
                // Success clears the input and sends the blocked number in its full form with a
                // row id fixed at 1.
                viewModel.phoneNumberInput = ""
                viewModel.isPhoneNumberValid = false
                viewModel.updatePhoneNumberValidity()
                viewModel.routingEventChannel.send(
                    BlockNumbersEvent.BlockNumbersSuccessEvent(
                        BlockedContact(
                            contactRowId = 1,
                            contactNumber = number.getFullNumber()
                        )
                    )
                )
            }
            else -> {
                // Any other event clears the input like success does but sends ErrorEvent.
                viewModel.phoneNumberInput = ""
                viewModel.isPhoneNumberValid = false
                viewModel.updatePhoneNumberValidity()
                viewModel.routingEventChannel.send(
                    BlockNumbersEvent.ErrorEvent
                )
            }
        }
    }
}
