/*
 * Holds the email list screen's state: the monitored addresses, action button source and text,
 * delete dialog visibility, and the selected email with its document id.
 */
package personalinfo

import alerts.SingletonSource
import app.monitoring.items.BaseMonitoredItem

data class EmailUiState(
    var emailAddressList: List<BaseMonitoredItem> = ArrayList(),
    val emailActionButtonState: SingletonSource = SingletonSource.FirstImpl,
    val emailActionButtonText: String = "",
    val showEmailDeleteDialog: Boolean = false,
    val currentEmail: String = "",
    val currentDocumentId: String = ""
)
