/*
 * Lays out the phone details card body: an optional name row and then the phone number row, with a
 * Dimens.Dp24 spacer before each and one after the number. The number row shows the masked or full
 * number depending on hidePhoneNumber, and its clicks go through PhoneNumberClickAction.
 */
package app.phonedetails

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.ui2.Dimens
import app.ui2.SecretFieldRow

import com.att.mobilesecurity.R

@Composable
private fun PhoneDetailsCardContent(
  state: PhoneDetailsUiState,
  onEditClick: () -> Unit,
  onDeleteClick: () -> Unit
) {
  // An empty name drops both the row and its spacer.
  if (state.phoneName.isNotEmpty()) {
    Spacer(Modifier.height(Dimens.Dp24))
    SecretFieldRow(
        testTagPrefix = "PhoneDetailsScreenPhoneName",
        fieldName = stringResource(R.string.name),
        fieldValue = state.phoneName,
        clickable = false
    )
  }
  Spacer(Modifier.height(Dimens.Dp24))
  // Example: hidden, with masked code "1" and masked number "55XX", gives "*155XX"; shown, with
  // code "1" and number "5551234", gives "+15551234".
  val fieldValue = if (state.hidePhoneNumber) {
      "*${state.maskedPhoneCountryCode}${state.maskedPhoneNumber}"
    } else {
      "+${state.phoneCountryCode}${state.phoneNumber}"
    }
  SecretFieldRow(
      testTagPrefix = "PhoneDetailsScreenPhoneNumber",
      fieldName = stringResource(R.string.phone_number),
      fieldValue = fieldValue,
      clickable = true,
      hidden = state.hidePhoneNumber,
      onClick = remember(state, onEditClick, onDeleteClick) {
          PhoneNumberClickAction(state, onEditClick, onDeleteClick)
      }
  )
  Spacer(Modifier.height(Dimens.Dp24))
}
