/*
 * Chooses between two callbacks using the state captured at construction.
 */
package app.phonedetails

class PhoneNumberClickAction(
  private val state: PhoneDetailsUiState,
  private val onPasswordProtectionClicked: () -> Unit,
  private val cardItemOnClick: () -> Unit
) : () -> Unit {
  override fun invoke() {
    // A null skippedValidation counts as false, which selects cardItemOnClick.
    val action = if (state.skippedValidation == true) {
      onPasswordProtectionClicked
    } else {
      cardItemOnClick
    }
    action.invoke()
  }
}
