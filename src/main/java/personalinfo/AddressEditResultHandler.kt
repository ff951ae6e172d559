package personalinfo

import alerts.SingletonSource
import app.monitoring.items.CardUpdateEvent
import kotlinx.coroutines.flow.update

/**
 * Callback for a tapped address card: opens its details, or asks to delete it while the list
 * is in delete mode.
 */
class AddressEditResultHandler(
    private val viewModel: PersonalInformationViewModel
) : (CardUpdateEvent) -> Unit {
    override fun invoke(action: CardUpdateEvent) {
        val documentInfo = action.documentInfo
        val mainState = viewModel.mainState

        // Add and Edit modes both open details; only Delete mode asks for confirmation.
        if (mainState.value.addressActionButtonState != SingletonSource.Delete) {
            viewModel.sendEvent(
                NavEvent.NavigateToAddressDetailsScreen(documentInfo.documentId)
            )
        } else {
            val itemName = documentInfo.itemName
            val documentId = documentInfo.documentId

            // Stores the tapped item's name and id so the confirmation dialog and the later delete
            // share one target.
            mainState.update {
                it.copy(
                    showAddressDeleteDialog = true,
                    currentAddressName = itemName,
                    currentDocumentId = documentId,
                )
            }
        }
    }
}
