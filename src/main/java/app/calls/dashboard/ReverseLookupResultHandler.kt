/*
 * Applies a reverse phone-number lookup result to the view model. When a caller id is present, it
 * records a KPI event, and if the name differs from the number it stores call details in the
 * blocking settings state. Without a caller id, it stores a localized error, disables the button
 * and logs the error.
 */
package app.calls.dashboard

import app.melrevik.ReverseNumberSearchCallDetails
import com.att.mobilesecurity.R
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import cyvero.CyveRoResult

class ReverseLookupResultHandler(
  private val viewModel: ElroRioViewModel,
) : Function1<Pair<HiyaPhoneNumber, CyveRoResult>, Unit> {

  override fun invoke(
    p1: Pair<HiyaPhoneNumber, CyveRoResult>,
  ) {
    val (phoneNumber, result) = p1

    val callerId = result.result
    if(callerId != null) {
      // The comparison ignores case, so "name not found" in any casing marks the name as missing,
      // and any other display name marks it as found.
      val isNumberOrName = !callerId.displayName.equals("Name not found", true)
      // This branch always reports status 200 with no error.
      viewModel.kpiEventCalls.trackReverseLookup(
        200,
        null,
        isNumberOrName,
      )
      // The name is compared with the national number as text. If the lookup returns the digits
      // 5551234 for national number 5551234, nothing is stored.
      if (callerId.displayName != phoneNumber.nationalNumber.toString()) {
        val callDetails = ReverseNumberSearchCallDetails(phoneNumber, callerId.displayName)

        viewModel.blockingSettingsState.value = viewModel.blockingSettingsState.value.copy(
          callDetails = callDetails,
        )
      }

    } else {
      // Only fields set here change, and any call details stored earlier stay in the state.
      viewModel.blockingSettingsState.value = viewModel.blockingSettingsState.value.copy(
        phoneNumberError = viewModel.resourceProvider.getString(R.string.call_reverse_num_search_btm_sheet_error),
        isButtonEnabled = false,
        )
      // If the error is also null, toString yields the text "null".
      viewModel.logger.error(result.error.toString())

    }
  }
}
