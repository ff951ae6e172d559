/*
 * Shows the phone-number sheet by setting the view model's visibility flag, then has it recompute
 * the number's validity.
 */
package app.navigation

import app.calllog4.CallLogViewModel

class BlockNumberSheetShowHandler(
    private val callLogViewModel: CallLogViewModel,
) : () -> Unit {
    override fun invoke() {
        callLogViewModel.phoneNumericSheetVisible = true
        callLogViewModel.updatePhoneNumberValidity()
    }
}
