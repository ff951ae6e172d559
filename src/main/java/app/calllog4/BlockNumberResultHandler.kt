/*
 * Applies the outcome of a block-number request to the call log view model. Success and
 * unrecognised events both hide the number sheet and clear the input and error; they then emit a
 * success event or an error event. A ReportCallEvent instead leaves the sheet and input in place
 * and shows an invalid-number message. Every branch calls updatePhoneNumberValidity after changing
 * the fields.
 */
package app.calllog4

import app.blocknumber.calllog.BlockNumbersEvent
import app.calldetails.CallDetailsEvent
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.contactlist.BlockedContact
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber

class BlockNumberResultHandler(
    val viewModel: CallLogViewModel,
    val number: HiyaPhoneNumber
) : suspend (CallDetailsEvent) -> Unit {

    override suspend fun invoke(result: CallDetailsEvent) {
        val vm = viewModel
        when (result) {
            is CallDetailsEvent.BlockCallSuccessEvent -> {
                vm.phoneNumberSheetVisible = false
                vm.phoneNumberInput = ""
                vm.phoneNumberError = ""
                vm.updatePhoneNumberValidity()
                // The id is always 1; the contact carries the parsed number's full form, not the
                // raw input.
                val contact = BlockedContact(
                    id = 1,
                    phoneNumber = number.fullNumber
                )
                vm.eventChannel2.j(BlockNumbersEvent.BlockNumbersSuccessEvent(
                        contact))
            }
            is CallDetailsEvent.ReportCallEvent -> {
                // The input is kept so the user can correct it in the still-open sheet.
                vm.phoneNumberError =
                    vm.notificationPermissions.getString((R.string.calls_block_number_invalid_number))

                vm.updatePhoneNumberValidity()
            }
            else -> {
                // Any event other than the two above is treated as a failure.
                vm.phoneNumberSheetVisible = false
                vm.phoneNumberInput = ""
                vm.phoneNumberError = ""
                vm.updatePhoneNumberValidity()
                vm.eventChannel2.j(BlockNumbersEvent.ErrorEvent)
            }
        }
    }
}
