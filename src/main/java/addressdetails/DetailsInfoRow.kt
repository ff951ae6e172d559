/*
 * Wires the shared edit and delete buttons to the address view model. Both actions check
 * connectivity first and, when offline, call setDialogVisible(true) instead of going on. When
 * online, edit sends a navigation event carrying the document id, and delete opens the
 * confirmation dialog by changing the view model's state.
 */
package addressdetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.att.mobilesecurity.R
import app.ui2.EditDeleteButtons
import resources.AppUtils
import app.account.AppScreen

@Composable
public fun RowScope.DetailsInfoRow(
    uiState: State<AddressDetailsUiState>,
    viewModel: AddressDetailsViewModel,
    onEvent: (AddressDetailsEvent) -> Unit,
) {
    // isDeleteInProgress and isEdit are always opposite, since both come from the same
    // isDeleteProgress flag.
    EditDeleteButtons(
        itemName = AppUtils.getString(R.string.address),
        currentScreen = "AddressDetailsScreen",
        isDeleteInProgress = uiState.value.isDeleteProgress,
        isEdit = !uiState.value.isDeleteProgress,
        onEdit = {
            if (!viewModel.connectivityObserver.isConnected()) viewModel.setDialogVisible(true) else {
                // The edit tap is tracked only after the connectivity check passes, so offline
                // edit taps are not recorded.
                viewModel.trackButtonTap(
                    buttonNameSuffix = "Edit",
                    buttonSuffix = "edit address details screen"
                )
                // Passes the current state's document id along with the navigation event.
                onEvent(AddressDetailsEvent.NavigateToEdit(uiState.value.documentId))
            }
        },
        onDelete = {
            viewModel.trackButtonTap(
                buttonNameSuffix = "Delete",
                buttonSuffix = "delete address confirmation prompt"
            )

            if (!viewModel.connectivityObserver.isConnected()) viewModel.setDialogVisible(true) else {
                // Unlike edit, the delete tap above is tracked before the connectivity check, so
                // it is recorded offline too. This page view for the prompt is logged only when
                // connected.
                val page = AppScreen.ADDRESS_DETAILS.getValue()
                viewModel.analyticsEvent.trackPageView(
                    page,
                    "delete address confirmation prompt",
                    null
                )
                // Writes a copy with showDeleteDialog set straight into the view model's state
                // instead of going through onEvent. All other fields keep their current values.
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    showDeleteDialog = true
                )
            }
        }
    )
}
