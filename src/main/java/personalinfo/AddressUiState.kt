/*
 * Holds the address screen's display state: the address items, the action button's state and
 * label, whether the delete dialog shows, and the selected address. Defaults are empty or hidden.
 */
package personalinfo

import alerts.SingletonSource
import app.monitoring.items.MivaLorBaseMonitoredItem

data class AddressUiState(
    val addressList: List<MivaLorBaseMonitoredItem> = ArrayList(),
    val addressActionButtonState: SingletonSource = SingletonSource.FirstImpl,
    val addressActionButtonText: String = "",
    val showAddressDeleteDialog: Boolean = false,
    val currentAddressName: String = "",
    val currentDocumentId: String = "",
)
