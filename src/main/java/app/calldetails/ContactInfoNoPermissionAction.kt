/*
 * Sets the flag that shows the no-contacts-permission bottom sheet in the view model's screen
 * state.
 */
package app.calldetails

import kotlinx.coroutines.flow.update

class ContactInfoNoPermissionAction(
    private val viewModel: CallDetailsViewModel
) : (Boolean) -> Unit {
    override fun invoke(hasContactsPermission: Boolean) {
        val atomicReference = viewModel.screenState
        // update retries the copy if the state changes at the same time, so other fields are kept.
        // The flag takes the passed value as it is.
        atomicReference.update { uiState ->
            uiState.copy(
                showNoContactsPermissionBottomSheet = hasContactsPermission
            )
        }
    }
}
