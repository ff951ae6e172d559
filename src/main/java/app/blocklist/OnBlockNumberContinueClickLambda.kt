/*
 * Submits the number typed into the block sheet: it resolves the input through the phone number
 * filter, observes call-detail events for that number and maps each event onto the sheet state and
 * the events channel. Success closes and clears the sheet and sends a success event with the full
 * number; a ReportCallEvent keeps the sheet open with an invalid-number error; any other event
 * closes and clears the sheet and sends ErrorEvent.
 */
package app.blocklist

import androidx.lifecycle.viewModelScope
import app.calldetails.CallDetailsEvent
import app.blocknumber.calllog.BlockNumbersEvent
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.contactlist.BlockedContact
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OnBlockNumberContinueClickLambda(private val viewModel: MyBlockListViewModel) : Function0<Unit> {
    public override operator fun invoke() {
        viewModel.viewModelScope.launch {
            val number: HiyaPhoneNumber =
                viewModel.phoneNumberInteractor.lookupPhoneNumber(viewModel.phoneNumberInput, true)
            with(viewModel.blockNumberInteractor) { observeCallDetails(number, "") }.collectLatest { result ->
                if (result is CallDetailsEvent.BlockCallSuccessEvent) {
                    viewModel.isBlockNumberSheetShown = false
                    viewModel.phoneNumberInput = ""
                    viewModel.phoneNumberError = ""
                    viewModel.updateBlockNumberState()
                    viewModel.events.trySend(
                        BlockNumbersEvent.BlockNumbersSuccessEvent(BlockedContact(1, number = number.getFullNumber()))
                    )
                } else if (result is CallDetailsEvent.ReportCallEvent) {
                    viewModel.phoneNumberError =
                        viewModel.resourceProvider.getString(R.string.calls_block_number_invalid_number)
                    viewModel.updateBlockNumberState()
                } else {
                    viewModel.isBlockNumberSheetShown = false
                    viewModel.phoneNumberInput = ""
                    viewModel.phoneNumberError = ""
                    viewModel.updateBlockNumberState()
                    viewModel.events.trySend(BlockNumbersEvent.ErrorEvent)
                }
                // Every event, errors included, starts another block list collection in
                // viewModelScope.
                viewModel.observeBlockListItems()
            }
        }
    }
}
