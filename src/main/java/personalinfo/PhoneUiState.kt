/*
 * Phone list state: the items, the action button's mode and label, and the phone that the delete
 * dialog targets. It starts in Add mode.
 */
package personalinfo

import alerts.SingletonSource
import app.monitoring.items.MivaLorBaseMonitoredItem

internal data class PhoneUiState(
    var phoneList: MutableList<MivaLorBaseMonitoredItem> = mutableListOf(),
    val phoneActionButtonState: SingletonSource = SingletonSource.Add,
    val phoneActionButtonText: String = "",
    val showPhoneDeleteDialog: Boolean = false,
    val currentPhoneNumber: String = "",
    val currentDocumentId: String = ""
)
